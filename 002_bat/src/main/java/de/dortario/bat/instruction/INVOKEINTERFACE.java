/*
 * Models an interface method call. The callee comes as a MethodRef, a reflective
 * java.lang.reflect.Method or a class-file Method, and each constructor hands it on to
 * MethodInvocation. Stack effects are read from the method signature and corrected by one for the
 * receiver object, which the call pops in addition to the arguments.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;

import java.lang.reflect.Method;

public class INVOKEINTERFACE
    extends MethodInvocation {

    final static short opcode = 93;

    final static String mnemonic = "invokeinterface";

    public INVOKEINTERFACE(Code codeAttribute, Instruction prevInstruction, MethodRef methodRef)
    {
        super(codeAttribute, prevInstruction, methodRef);
    }

    public INVOKEINTERFACE(Code codeAttribute, MethodRef methodRef)
    {
        super(codeAttribute, methodRef);
    }

    public INVOKEINTERFACE(Code codeAttribute, Instruction prevInstruction, Method javaMethod)
    {
        super(codeAttribute, prevInstruction, javaMethod);
    }

    public INVOKEINTERFACE(Code codeAttribute, Method javaMethod)
    {
        super(codeAttribute, javaMethod);
    }

    /**
     * The class-file Method is fully qualified because the imported name Method already refers to
     * the reflective type.
     */
    public INVOKEINTERFACE(Code codeAttribute, Instruction prevInstruction, de.dortario.bat.classfile.structure.Method classFileMethod)
    {
        super(codeAttribute, prevInstruction, classFileMethod);
    }

    public INVOKEINTERFACE(Code codeAttribute, de.dortario.bat.classfile.structure.Method classFileMethod)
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

    /**
     * Subtracts one for the popped receiver; if the signature reports a change of 0, this call
     * yields -1.
     */
    public int getStackChange()
    {
        return this.getMethodSignature().getStackChange() - 1;
    }

    public boolean isInterface() { return  true; }

    public boolean isSpecial() { return  false; }

    public boolean isStatic() { return  false; }

    /**
     * Adds the receiver to the signature's pops, so a signature popping 2 gives 3.
     */
    public int getValuePops() { return this.getMethodSignature().getValuePops() + 1; }

}
