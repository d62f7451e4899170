/*
 * Models loading an int local variable onto the operand stack. LocalVariableInstruction holds the
 * variable index, and the methods report one int pushed and nothing popped.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class ILOAD
    extends LocalVariableInstruction {

    final static short opcode = 7;

    final static String mnemonic = "iload";

    final static byte stackChange = 1;

    public ILOAD(Code codeAttribute, Instruction prevInstruction, int localVariableIndex)
    {
        super(codeAttribute, prevInstruction, localVariableIndex, 1);
    }

    public ILOAD(Code codeAttribute, int localVariableIndex)
    {
        super(codeAttribute, localVariableIndex, 1);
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
     * Appends the local variable index to the inherited text with an underscore, so index 3 gives
     * the base text followed by "_3".
     */
    public String toString()
    {
        return super.toString() + '_' + this.getVariableIndex();
    }

    public int getValueChange() { return  1; }

    public int getValuePushs() { return  1; }

    public int getValuePops() { return 0; }

    /**
     * Reads the local without writing it, the reverse of ISTORE.
     */
    public boolean isReading() { return true; }

    public boolean isWriting() { return false; }
}
