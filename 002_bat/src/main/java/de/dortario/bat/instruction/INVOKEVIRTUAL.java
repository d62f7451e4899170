/*
 * Models a virtual method call on an object. The callee comes as a MethodRef, a reflective Method
 * or a class-file Method and is passed to MethodInvocation. Stack effects come from the method
 * signature and are corrected by one for the receiver, which is popped along with the arguments.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;

import java.lang.reflect.Method;

public class INVOKEVIRTUAL
    extends MethodInvocation {

    final static short opcode = 82;

    final static String mnemonic = "invokevirtual";

    public INVOKEVIRTUAL(Code codeAttribute, Instruction prevInstruction, MethodRef methodRef)
    {
        super(codeAttribute, prevInstruction, methodRef);
    }

    public INVOKEVIRTUAL(Code codeAttribute, MethodRef methodRef)
    {
        super(codeAttribute, methodRef);
    }

    public INVOKEVIRTUAL(Code codeAttribute, Instruction prevInstruction, Method javaMethod)
    {
        super(codeAttribute, prevInstruction, javaMethod);
    }

    public INVOKEVIRTUAL(Code codeAttribute, Method javaMethod)
    {
        super(codeAttribute, javaMethod);
    }

    /**
     * The class-file Method is fully qualified because the imported name Method already refers to
     * the reflective type.
     */
    public INVOKEVIRTUAL(Code codeAttribute, Instruction prevInstruction, de.dortario.bat.classfile.structure.Method classFileMethod)
    {
        super(codeAttribute, prevInstruction, classFileMethod);
    }

    public INVOKEVIRTUAL(Code codeAttribute, de.dortario.bat.classfile.structure.Method classFileMethod)
    {
        super(codeAttribute, classFileMethod);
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
        // Subtracts one for the receiver; if the signature reports 0, the call yields -1.
        return this.getMethodSignature().getStackChange() - 1;
    }

    public boolean isInterface() { return  false; }

    public boolean isSpecial() { return  false; }

    public boolean isStatic() { return  false; }

    /**
     * Adds the receiver to the signature's pops, so a signature popping 1 gives 2.
     */
    public int getValuePops() { return this.getMethodSignature().getValuePops() + 1; }
}
