/*
 * Models storing an int into a local variable. The top int is popped and written to the local
 * whose index LocalVariableInstruction holds, and nothing is pushed.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class ISTORE
    extends LocalVariableInstruction {

    final static short opcode = 20;

    final static String mnemonic = "istore";

    final static byte stackChange = -1;

    public ISTORE(Code codeAttribute, Instruction prevInstruction, int localVariableIndex)
    {
        super(codeAttribute, prevInstruction, localVariableIndex, 1);
    }

    public ISTORE(Code codeAttribute, int localVariableIndex)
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

    /**
     * Appends the local variable index with an underscore, so index 3 gives the base text followed
     * by "_3".
     */
    public String toString()
    {
        return super.toString() + '_' + this.getVariableIndex();
    }

    /**
     * Writes the local without reading it, the reverse of ILOAD; IINC reports both.
     */
    public boolean isReading() { return false; }

    public boolean isWriting() { return true; }

    public ValueType getPushType() { return  ValueType.VOID_TYPE; }

    /**
     * Pushes minus pops, 0 - 1 = -1, matching the stack change.
     */
    public int  getValueChange() { return -1; }

    public int getValuePushs() { return  0; }

    public int getValuePops() { return 1; }
}
