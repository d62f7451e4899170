/*
 * Models the int increment of a local variable. It holds a signed constant beside the variable
 * index kept by LocalVariableInstruction, and it reports no stack effect because it touches only
 * the local. Both constructors pass the constant through setConstant, so the range check also runs
 * at creation.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IINC
    extends LocalVariableInstruction {

    final static short opcode = 78;

    final static String mnemonic = "iinc";

    final static byte stackChange = 0;

    private int constant;

    public IINC(Code codeAttribute, Instruction prevInstruction, int number, int constant)
    {
        super(codeAttribute, prevInstruction, number, 1);
        this.setConstant(constant);
    }

    public IINC(Code codeAttribute, int number, int constant)
    {
        super(codeAttribute, number, 1);
        this.setConstant(constant);
    }

    public int getConstant()
    {
        return this.constant;
    }

    public void setConstant(int constant)
    {
        // Accepts only values that fit a signed 16-bit short, from -32768 to 32767. The check runs
        // only when assertions are enabled; otherwise any int is stored as given.
        assert (constant >= Short.MIN_VALUE) && (constant <= Short.MAX_VALUE) : "constant out of range: " + constant;

        this.constant = constant;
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

    public ValueType getPushType()
    {
        return ValueType.VOID_TYPE;
    }

    public int getValueChange() { return  0; }

    public int getValuePushs() { return  0; }

    public int getValuePops() { return 0; }

    /**
     * Both reading and writing are true because the same local is read, incremented and written
     * back.
     */
    public boolean isReading() { return true; }

    public boolean isWriting() { return true; }

    public String toString()
    {
        return super.toString() + '_' + this.getVariableIndex();
    }
}
