/*
 * Models the bitwise exclusive OR of two ints. Both operands are popped and one int result is
 * pushed, and the instruction holds no operand of its own.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IXOR
    extends ArithmeticInstruction {

    final static short opcode = 76;

    final static String mnemonic = "ixor";

    final static byte stackChange = -1;

    public IXOR(Code codeAttribute, Instruction prevInstruction)
    {
        super(codeAttribute, prevInstruction);
    }

    public IXOR(Code codeAttribute)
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
     * Pushes minus pops, 1 - 2 = -1, which agrees with getStackChange. Keep these counts
     * consistent when editing.
     */
    public int getValueChange() { return  -1; }

    public int getValuePushs() { return  1; }

    public int getValuePops() { return 2; }
}
