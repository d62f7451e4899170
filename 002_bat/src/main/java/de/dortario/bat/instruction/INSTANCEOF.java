/*
 * Models the type test against a reference type. It pops one reference and pushes an int result,
 * and it carries the tested ReferenceType, which toString shows in braces.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.ValueType;

public class INSTANCEOF
    extends ConstantPoolInstruction {

    final static short opcode = 87;

    final static String mnemonic = "instanceof";

    final static byte stackChange = 0;

    /**
     * Set only through setType, so both constructors also go through the null check.
     */
    private ReferenceType type;

    public INSTANCEOF(Code codeAttribute, Instruction prevInstruction, ReferenceType type)
    {
        super(codeAttribute, prevInstruction);
        this.setType(type);
    }

    public INSTANCEOF(Code codeAttribute, ReferenceType type)
    {
        super(codeAttribute);
        this.setType(type);
    }

    public ReferenceType getType()
    {
        return type;
    }

    public void setType(ReferenceType type) {

        // Null is rejected only when assertions are enabled; without them a null type is stored as
        // given.
        assert type != null;

        this.type = type;
    }

    public short getVirtualOpcode()
    {
        return opcode;
    }

    public String getVirtualMnemonic()
    {
        return mnemonic;
    }

    public int getStackChange()
    {
        return stackChange;
    }

    public String toString()
    {
        return super.toString() + " { " + this.getType() + " } ";
    }

    /**
     * The test result is reported as an int push, not as a separate boolean type.
     */
    public ValueType getPushType()
    {
        return ValueType.INT_TYPE;
    }

    /**
     * Pushes minus pops, 1 - 1 = 0, matching the stack change of 0.
     */
    public int getValueChange() { return  0; }

    public int getValuePushs() { return  1; }

    public int getValuePops() { return 1; }
}
