package de.dortario.bat.testhelper;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.SourceFileAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.lang.reflect.Modifier;

/**
 * Builds the same small class file and parts of it on every instance, so that two providers give
 * equivalent results. The add...Attribute methods add raw attributes that resolveAttributes folds
 * into the model; each carries content, so that resolving has something to move.
 */
public class ClassFileProvider {

    /**
     * INNER and OUTER are shared by addInnerClass and addInnerClassesAttribute, so a resolved
     * attribute gives the same inner class as one built directly.
     */
    private static final ObjectType INNER = Type.getObjectType("test.Provided$Inner");

    private static final ObjectType OUTER = Type.getObjectType("test.Provided");

    private static final ObjectType EXCEPTION = Type.getObjectType("java.io.IOException");

    /**
     * The code of the last Code attribute made; the local variable table covers its (empty) range.
     */
    private Code code;

    /**
     * A new class file on every call, with java.lang.Object as its superclass.
     */
    public ClassFile createClassFile() {
        return BATFactory.createClassFile("test.Provided", Type.getObjectType("java.lang.Object"));
    }

    public Field addField(ClassFile classFile) {
        return BATFactory.createField(classFile.getFields(), Modifier.PRIVATE, Type.INT, "field");
    }

    public Method addMethod(ClassFile classFile) {
        Method method = BATFactory.createMethod(classFile.getMethods(), Modifier.PUBLIC, "method");
        // The descriptor (I)V gives one int parameter and a void return. Since the method is not
        // static, slot 0 is this and slot 1 the int.
        BATFactory.createMethodSignature(method, "(I)V");
        return method;
    }

    public void addInterface(ClassFile classFile) {
        classFile.addInterface(Type.getObjectType("java.lang.Runnable"));
    }

    public void setSourceFile(ClassFile classFile) {
        classFile.setSourceFile("Provided.java");
    }

    public InnerClass addInnerClass(ClassFile classFile) {
        // The same four values as the entry in addInnerClassesAttribute.
        return BATFactory.createInnerClass(classFile, INNER, OUTER, "Inner", Modifier.PUBLIC);
    }

    public void addThrownException(Method method) {
        method.addException(EXCEPTION);
    }

    /** (The name is spelled as its callers call it.) */
    public DeprecatedAttribute addDeprecatedAttribuet(Attributes attributes) {
        // A Deprecated attribute is a marker; having the attribute is all it records.
        return BATFactory.createDeprecatedAttribute(attributes);
    }

    public InnerClassesAttribute addInnerClassesAttribute(Attributes attributes) {
        InnerClassesAttribute attribute = BATFactory.createInnerClassesAttribute(attributes);
        BATFactory.createInnerClass(attribute, INNER, OUTER, "Inner", Modifier.PUBLIC);
        return attribute;
    }

    public SourceFileAttribute addSourceFileAttribute(Attributes attributes) {
        return BATFactory.createSourceFileAttribute(attributes, "Provided.java");
    }

    public SyntheticAttribute addSyntheticAttribute(Attributes attributes) {
        // Like Deprecated, a marker with no content of its own.
        return BATFactory.createSyntheticAttribute(attributes);
    }

    public ConstantValueAttribute addConstantValueAttribute(Attributes attributes) {
        // An Integer, so it matches the constant of an int field such as the one from addField.
        return BATFactory.createConstantValueAttribute(attributes, Integer.valueOf(42));
    }

    public ExceptionsAttribute addExceptionsAttribute(Attributes attributes) {
        ExceptionsAttribute attribute = BATFactory.createExceptionsAttribute(attributes);
        // The same type that addThrownException adds, so resolving this attribute gives the same
        // thrown exceptions.
        attribute.addException(EXCEPTION);
        return attribute;
    }

    /**
     * The attribute holds an empty code at once.
     */
    public CodeAttribute addCodeAttribute(Attributes attributes) {
        CodeAttribute attribute = BATFactory.createCodeAttribute(attributes);
        // Replaced on each call; addLocalVariableTableAttribute uses the most recent code.
        code = BATFactory.createCode(attribute);
        return attribute;
    }

    public LineNumberTableAttribute addLineNumberTableAttribute(Attributes attributes) {
        // The table has no entries.
        return BATFactory.createLineNumberTableAttribute(attributes);
    }

    /**
     * One int variable in slot 1 over the empty code of the last addCodeAttribute, whose attributes
     * these must be.
     */
    public LocalVariableTableAttribute addLocalVariableTableAttribute(Attributes attributes) {
        LocalVariableTableAttribute attribute = BATFactory.createLocalVariableTableAttribute(attributes);
        // addCodeAttribute must come first, or code is still null here. With empty code, the
        // anchor is both start and end, so the variable covers no instruction.
        Instruction end = code.getAnchorInstruction();
        // Slot 1 is the int parameter of a non-static method with descriptor (I)V, as made by
        // addMethod.
        BATFactory.createLocalVariable(attribute, "local", Type.INT, end, end, 1);
        return attribute;
    }
}
