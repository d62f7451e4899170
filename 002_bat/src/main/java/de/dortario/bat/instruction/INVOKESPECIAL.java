/*
 * Models the special invocation form. It can be built from a MethodRef, a reflective Method or
 * Constructor, or a class-file Method, and every path ends in a MethodInvocation constructor. Like
 * the interface and virtual forms, it pops a receiver beyond the signature's arguments, so both
 * stack change and pops are corrected by one.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class INVOKESPECIAL
        extends MethodInvocation {

    final static short opcode = 83;

    final static String mnemonic = "invokespecial";

    public INVOKESPECIAL(Code codeAttribute, Instruction prevInstruction, MethodRef methodRef)
    {
        super(codeAttribute, prevInstruction, methodRef);
    }

    public INVOKESPECIAL(Code codeAttribute, MethodRef methodRef)
    {
        super(codeAttribute, methodRef);
    }

    public INVOKESPECIAL(Code codeAttribute, Instruction prevInstruction, Method javaMethod)
    {
        super(codeAttribute, prevInstruction, javaMethod);
    }

    public INVOKESPECIAL(Code codeAttribute, Method javaMethod)
    {
        super(codeAttribute, javaMethod);
    }

    /**
     * The class-file Method is fully qualified because the imported name Method already refers to
     * the reflective type.
     */
    public INVOKESPECIAL(Code codeAttribute, Instruction prevInstruction, de.dortario.bat.classfile.structure.Method classFileMethod)
    {
        super(codeAttribute, prevInstruction, classFileMethod);
    }

    public INVOKESPECIAL(Code codeAttribute, de.dortario.bat.classfile.structure.Method classFileMethod)
    {
        super(codeAttribute, classFileMethod);
    }

    /**
     * A reflective Constructor is not a Method, so ReferenceFactory first turns it into a
     * MethodRef, and the superclass's MethodRef constructor is used.
     */
    public INVOKESPECIAL(Code codeAttribute, Constructor javaConstructor) {
        super(codeAttribute, ReferenceFactory.createMethodRef(javaConstructor));
    }

    public INVOKESPECIAL(Code codeAttribute, Instruction prevInstruction, Constructor javaConstructor) {
        super(codeAttribute, prevInstruction, ReferenceFactory.createMethodRef(javaConstructor));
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
        // Subtracts one for the receiver; a signature reporting -1 yields -2 here.
        return this.getMethodSignature().getStackChange() - 1;
    }

    public boolean isInterface() { return  false; }

    public boolean isSpecial() { return  true; }

    public boolean isStatic() { return  false; }

    /**
     * Pops the signature's arguments plus one receiver, so a signature popping 2 gives 3.
     */
    public int getValuePops() { return this.getMethodSignature().getValuePops() + 1; }

}
