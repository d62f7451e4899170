/*
 * Models returning an int from a method. The return value is popped and nothing is pushed, which
 * is why the push type is VOID_TYPE.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

public class IRETURN
    extends ReturnFromMethod {

    final static short opcode = 118;

    final static String mnemonic = "ireturn";

    /**
     * The one int removed here is the value handed back to the caller.
     */
    final static byte stackChange = -1;

    public IRETURN(Code codeAttribute, Instruction prevInstruction)
    {
        super(codeAttribute, prevInstruction);
    }

    public IRETURN(Code codeAttribute)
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

    public boolean isRet() { return  false; }

    public ValueType getPushType() { return  ValueType.VOID_TYPE;  }

    /**
     * Pushes minus pops, 0 - 1 = -1, which agrees with getStackChange. Keep these counts
     * consistent when editing.
     */
    public int getValueChange() { return  -1; }

    public int getValuePushs() { return  0; }

    public int getValuePops() { return 1; }
}
