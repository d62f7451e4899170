/*
 * Models a static method call, built from a MethodRef, a reflective Method or a class-file Method
 * and passed on to MethodInvocation. Unlike the other invocation forms it has no receiver, so the
 * stack change and pop count come from the method signature unchanged.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;

import java.lang.reflect.Method;

public class INVOKESTATIC
    extends MethodInvocation {

    final static short opcode = 92;

    final static String mnemonic = "invokestatic";

    public INVOKESTATIC(Code codeAttribute, Instruction prevInstruction, MethodRef methodRef)
    {
        super(codeAttribute, prevInstruction, methodRef);
    }

    public INVOKESTATIC(Code codeAttribute, MethodRef methodRef)
    {
        super(codeAttribute, methodRef);
    }

    public INVOKESTATIC(Code codeAttribute, Instruction prevInstruction, Method javaMethod)
    {
       super(codeAttribute, prevInstruction, javaMethod);
    }

    public INVOKESTATIC(Code codeAttribute, Method javaMethod)
    {
        super(codeAttribute, javaMethod);
    }

    /**
     * The class-file Method is fully qualified because the imported name Method already refers to
     * the reflective type.
     */
    public INVOKESTATIC(Code codeAttribute, Instruction prevInstruction, de.dortario.bat.classfile.structure.Method classFileMethod)
    {
        super(codeAttribute, prevInstruction, classFileMethod);
    }

    public INVOKESTATIC(Code codeAttribute, de.dortario.bat.classfile.structure.Method classFileMethod)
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
     * No receiver is subtracted. A signature reporting -2 gives -2 here, where the virtual form
     * would give -3.
     */
    public int getStackChange()
    {
        return this.getMethodSignature().getStackChange();
    }

    public boolean isInterface() { return  false; }

    public boolean isSpecial() { return  false; }

    public boolean isStatic() { return  true; }

    /**
     * Pops exactly the signature's arguments, with no extra receiver slot.
     */
    public int getValuePops() { return this.getMethodSignature().getValuePops(); }
}
