/*
 * Models int negation. One int is popped and its negated value is pushed, so the stack depth stays
 * the same.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class INEG
    extends ArithmeticInstruction {

    final static short opcode = 62;

    final static String mnemonic = "ineg";

    final static byte stackChange = 0;

    public INEG(Code codeAttribute, Instruction prevInstruction)
    {
        super(codeAttribute, prevInstruction);
    }

    public INEG(Code codeAttribute)
    {
        super(codeAttribute);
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
        return ValueType.INT_TYPE;
    }

    /**
     * Pushes minus pops gives 1 - 1 = 0, which agrees with the stack change of 0. Keep these
     * counts consistent when editing.
     */
    public int getValueChange() { return  0; }

    public int getValuePushs() { return  1; }

    public int getValuePops() { return 1; }
}
