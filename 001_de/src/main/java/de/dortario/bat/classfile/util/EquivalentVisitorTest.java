/*
 * Tests EquivalentVisitor, which decides whether two separately built class-file structures match,
 * and on failure exposes a cause object. Each test builds two sides with ClassFileProvider or
 * BATFactory. It then either requires equivalence, throwing the visitor's cause if it is not met,
 * or changes one property on one side, asserts inequivalence, and restores it. Paired builders
 * create the same content in reversed order, so list comparisons must ignore order. Many checks
 * run in both directions, so an element present on only one side is caught whichever side is
 * first. The single visitor field is reused within a test, and its cause is read after a failing
 * call.
 */
package de.dortario.bat.classfile.util;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.SourceFileAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IFEQ;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.testhelper.ClassFileProvider;
import de.dortario.bat.type.Type;

import junit.framework.Assert;
import junit.framework.TestCase;

public class EquivalentVisitorTest extends TestCase {

    /**
     * JUnit 3 creates a fresh TestCase instance for each test method, so every test starts with a
     * new visitor. Within one test the same visitor serves every isEquivalent call, and
     * getUnEquivalenceCause reflects the last call made.
     */
    private EquivalentVisitor visitor = new EquivalentVisitor();

    /**
     * Two providers fed identical calls must yield equivalent class files; this is the baseline
     * that every richer self-identity test below extends.
     */
    public void testMinimalClassFileSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();

        // A second provider builds the other side, so the comparison is between two independently
        // created structures rather than one object against itself.
        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();

        // The cause is thrown as is, so a failure reports the visitor's own explanation. It must
        // be unchecked, because the test method declares no exceptions.
        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    /**
     * Same pattern as the minimal class test, with one provider-made field added on each side; a
     * difference would have to come from field comparison.
     */
    public void testMinimalFieldSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        cp.addField(cf);

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        cp2.addField(cf2);

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    /**
     * Adds one provider-made method on each side, so only the method comparison path is newly
     * exercised.
     */
    public void testMinimalMethodSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        cp.addMethod(cf);

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        cp2.addMethod(cf2);

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    /**
     * Adds one provider-made interface on each side, exercising the interface list comparison with
     * a single element.
     */
    public void testClassFileWithInterfaceSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        cp.addInterface(cf);

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        cp2.addInterface(cf2);

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    public void testClassFileWithoutFieldMethodAttribute() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        // Both sides receive the same deprecated flag and modifier value, so neither can cause a
        // difference; the test checks that these properties plus source file, inner class and
        // interface compare equal together.
        cf.setDeprecated(true);
        cf.setModifiers(1025);
        cp.setSourceFile(cf);
        cp.addInnerClass(cf);
        cp.addInterface(cf);

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        cf2.setDeprecated(true);
        cf2.setModifiers(1025);
        cp2.setSourceFile(cf2);
        cp2.addInnerClass(cf2);
        cp2.addInterface(cf2);

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    public void testMethodSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        // addMethod returns the method it attached, so flags and a thrown exception can be set on
        // it after it is already part of the class file.
        Method m = cp.addMethod(cf);
        m.setDeprecated(true);
        m.setModifiers(256);
        m.setSynthetic(true);
        cp.addThrownException(m);

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        Method m2 = cp2.addMethod(cf2);
        m2.setDeprecated(true);
        m2.setModifiers(256);
        m2.setSynthetic(true);
        cp2.addThrownException(m2);

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    public void testFieldSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        // The field returned by addField is configured afterwards with a constant value,
        // deprecated and synthetic flags and a modifier value, identical on both sides.
        Field fld = cp.addField(cf);
        fld.setConstantValue(new Integer(0));
        fld.setDepreceted(true);
        fld.setModifiers(8);
        fld.setSynthetic(true);

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        Field fld2 = cp2.addField(cf2);
        fld2.setConstantValue(new Integer(0));
        fld2.setDepreceted(true);
        fld2.setModifiers(8);
        fld2.setSynthetic(true);

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    /**
     * Attributes are added directly to the attribute lists of the class, field, method and the
     * method's code, instead of through property setters. Equivalence is then checked twice: once
     * on the raw attribute lists and once after resolveAttributes has run on every structure that
     * received attributes.
     */
    public void testAttributesSelfIdent() {
        ClassFileProvider cp = new ClassFileProvider();
        ClassFile cf = cp.createClassFile();
        cp.addDeprecatedAttribuet(cf.getAttributes());
        cp.addInnerClassesAttribute(cf.getAttributes());
        cp.addSourceFileAttribute(cf.getAttributes());
        cp.addSyntheticAttribute(cf.getAttributes());
        Field fld = cp.addField(cf);
        cp.addConstantValueAttribute(fld.getAttributes());
        cp.addDeprecatedAttribuet(fld.getAttributes());
        cp.addSyntheticAttribute(fld.getAttributes());
        Method m = cp.addMethod(cf);
        cp.addDeprecatedAttribuet(m.getAttributes());
        cp.addExceptionsAttribute(m.getAttributes());
        cp.addSyntheticAttribute(m.getAttributes());
        // addCodeAttribute returns the attribute, and its getCode() supplies the attribute list
        // that receives the line number and local variable tables.
        CodeAttribute code = cp.addCodeAttribute(m.getAttributes());
        cp.addLineNumberTableAttribute(code.getCode().getAttributes());
        cp.addLocalVariableTableAttribute(code.getCode().getAttributes());

        ClassFileProvider cp2 = new ClassFileProvider();
        ClassFile cf2 = cp2.createClassFile();
        cp2.addDeprecatedAttribuet(cf2.getAttributes());
        cp2.addInnerClassesAttribute(cf2.getAttributes());
        cp2.addSourceFileAttribute(cf2.getAttributes());
        cp2.addSyntheticAttribute(cf2.getAttributes());
        Field fld2 = cp2.addField(cf2);
        cp2.addConstantValueAttribute(fld2.getAttributes());
        cp2.addDeprecatedAttribuet(fld2.getAttributes());
        cp2.addSyntheticAttribute(fld2.getAttributes());
        Method m2 = cp2.addMethod(cf2);
        cp2.addDeprecatedAttribuet(m2.getAttributes());
        cp2.addExceptionsAttribute(m2.getAttributes());
        cp2.addSyntheticAttribute(m2.getAttributes());
        CodeAttribute code2 = cp2.addCodeAttribute(m2.getAttributes());
        cp2.addLineNumberTableAttribute(code2.getCode().getAttributes());
        cp2.addLocalVariableTableAttribute(code2.getCode().getAttributes());

        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }

        // Each structure is resolved on both sides before the second comparison, so both sides are
        // in the same state when compared.
        cf.resolveAttributes();
        m.resolveAttributes();
        m.getCode().resolveAttributes();
        fld.resolveAttributes();

        cf2.resolveAttributes();
        m2.resolveAttributes();
        m2.getCode().resolveAttributes();
        fld2.resolveAttributes();

        // Second comparison, made after resolving; equivalence must survive the change from
        // attribute lists to resolved properties.
        if (!visitor.isEquivalent(cf, cf2)) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    /**
     * Two calls to the same builder give two distinct but identical class files, the simplest case
     * for list-heavy content.
     */
    public void testEquivalenceSameOrder() {
        if (!visitor.isEquivalent(getClassFileWithOrder1(), getClassFileWithOrder1())) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    /**
     * The second builder creates the same elements in reversed order at every level. Equivalence
     * here shows that inner classes, interfaces, methods, thrown exceptions, local variables and
     * fields are matched regardless of position.
     */
    public void testEquivalenceDifferentOrder() {
        if (!visitor.isEquivalent(getClassFileWithOrder1(), getClassFileWithOrder2())) {
            throw visitor.getUnEquivalenceCause();
        }
    }

    public void testUnEquivalentClassFile() {
        // The origin is built with the two-argument factory and the target with the no-argument
        // factory plus setters, so the construction route itself must not matter.
        ClassFile origin = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        origin.setDeprecated(true);
        origin.setModifiers(0);
        origin.setSynthetic(true);

        ClassFile target = BATFactory.createClassFile();
        target.setDeprecated(true);
        target.setModifiers(0);
        target.setName("Clazz");
        target.setSuperclassType(Type.getObjectType("SuperClass"));
        target.setSynthetic(true);

        // Each later block changes one property on one side, asserts inequivalence, then restores
        // it and asserts equivalence again, so every assertFalse isolates exactly one difference.
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        // Source file cases, traced: target set and origin null gives unequal; both set with
        // different strings gives unequal; target null and origin set gives unequal; equal strings
        // give equal.
        target.setSourceFile("sourceFileDiff");
        Assert.assertFalse("found source file difference", visitor.isEquivalent(origin, target));

        origin.setSourceFile("sourceFile");
        Assert.assertFalse("found source file difference", visitor.isEquivalent(origin, target));

        target.setSourceFile(null);
        Assert.assertFalse("found source file difference", visitor.isEquivalent(origin, target));

        target.setSourceFile("sourceFile");
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setDeprecated(false);
        Assert.assertFalse("found depredcated difference", visitor.isEquivalent(origin, target));

        target.setDeprecated(true);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setModifiers(1);
        Assert.assertFalse("found modifiers difference", visitor.isEquivalent(origin, target));

        target.setModifiers(0);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setName("ClazzDiff");
        Assert.assertFalse("found name difference", visitor.isEquivalent(origin, target));

        target.setName("Clazz");
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setSuperclassType(Type.getObjectType("SuperClassDiff"));
        Assert.assertFalse("found superclass difference", visitor.isEquivalent(origin, target));

        target.setSuperclassType(Type.getObjectType("SuperClass"));
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        // The final synthetic change is not restored, because nothing is compared afterwards.
        target.setSynthetic(false);
        Assert.assertFalse("found synthetic difference", visitor.isEquivalent(origin, target));
    }

    public void testUnEquivalentMethod() {
        ClassFile cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));

        Method origin = BATFactory.createMethod(cf.getMethods());
        origin.setDeprecated(true);
        origin.setModifiers(0);
        origin.setName("method");
        origin.setSynthetic(true);
        BATFactory.createMethodSignature(origin, "()V");

        cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));

        Method target = BATFactory.createMethod(cf.getMethods());
        target.setDeprecated(true);
        target.setModifiers(0);
        target.setName("method");
        target.setSynthetic(true);
        BATFactory.createMethodSignature(target, "()V");

        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setDeprecated(false);
        Assert.assertFalse("found deprecated difference", visitor.isEquivalent(origin, target));

        target.setDeprecated(true);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setModifiers(1);
        Assert.assertFalse("found modifiers difference", visitor.isEquivalent(origin, target));

        target.setModifiers(0);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setName("methodDiff");
        Assert.assertFalse("found name difference", visitor.isEquivalent(origin, target));

        target.setName("method");
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        BATFactory.createMethodSignature(target, "(I)F");
        Assert.assertFalse("found signature difference", visitor.isEquivalent(origin, target));

        BATFactory.createMethodSignature(target, "()V");
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setSynthetic(false);
        Assert.assertFalse("found synthetic difference", visitor.isEquivalent(origin, target));

        target.setSynthetic(true);
        Assert.assertTrue(visitor.isEquivalent(origin, target));
    }

    public void testUnEquivalentField() {
        ClassFile cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        // Fields are compared directly, each owned by a separately created class file, with int
        // type and matching flags.
        Field origin = BATFactory.createField(cf.getFields());
        origin.setDepreceted(true);
        origin.setModifiers(0);
        origin.setName("field");
        origin.setSynthetic(true);
        origin.setType(Type.getIntType());

        cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));

        Field target = BATFactory.createField(cf.getFields());
        target.setDepreceted(true);
        target.setModifiers(0);
        target.setName("field");
        target.setSynthetic(true);
        target.setType(Type.getIntType());

        Assert.assertTrue(visitor.isEquivalent(origin, target));

        // Constant value cases, traced: target 1 and origin null gives unequal; origin 0 and
        // target 1 gives unequal; origin 0 and target null gives unequal; both 0 gives equal.
        target.setConstantValue(new Integer(1));
        Assert.assertFalse("found constant value difference", visitor.isEquivalent(origin, target));

        origin.setConstantValue(new Integer(0));
        Assert.assertFalse("found constant value difference", visitor.isEquivalent(origin, target));

        target.setConstantValue(null);
        Assert.assertFalse("found constant value difference", visitor.isEquivalent(origin, target));

        target.setConstantValue(new Integer(0));
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setDepreceted(false);
        Assert.assertFalse("found deprecated difference", visitor.isEquivalent(origin, target));

        target.setDepreceted(true);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setModifiers(1);
        Assert.assertFalse("found modifiers difference", visitor.isEquivalent(origin, target));

        target.setModifiers(0);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setName("fieldDiff");
        Assert.assertFalse("found modifiers difference", visitor.isEquivalent(origin, target));

        target.setName("field");
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        target.setSynthetic(false);
        Assert.assertFalse("found synthetic difference", visitor.isEquivalent(origin, target));

        target.setSynthetic(true);
        Assert.assertTrue(visitor.isEquivalent(origin, target));

        // Changing only the field type from int to float must break equivalence; restoring it must
        // restore equivalence.
        target.setType(Type.getFloatType());
        Assert.assertFalse("found type difference", visitor.isEquivalent(origin, target));

        target.setType(Type.getIntType());
        Assert.assertTrue(visitor.isEquivalent(origin, target));
    }

    /**
     * Each block rebuilds target from the same builder as origin and removes exactly one element,
     * so the lists differ only in size. Asserting both directions catches a comparison that only
     * walks one side's elements and looks each up in the other.
     */
    public void testUnEquivalentLists() {
        // inner classes
        ClassFile origin = getClassFileWithOrder1();
        ClassFile target = getClassFileWithOrder1();
        // getInnerClasses returns an iterator, and next() picks its first element for removal.
        target.removeInnerClass(target.getInnerClasses().next());
        Assert.assertFalse("found inner class difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found inner class difference", visitor.isEquivalent(target, origin));

        // interface types
        target = getClassFileWithOrder1();
        target.removeInterface(target.getInterfacesTypes().next());
        Assert.assertFalse("found interface difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found interface difference", visitor.isEquivalent(target, origin));

        // method is missing
        target = getClassFileWithOrder1();
        // The method is removed through the method container; the class's declared-method iterator
        // supplies the element.
        target.getMethods().removeMethod(target.getMethods().getDeclaredMethods().next());
        Assert.assertFalse("found method difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found method difference", visitor.isEquivalent(target, origin));

        // field is missing
        target = getClassFileWithOrder1();
        target.getFields().removeField(target.getFields().getDeclaredFields().next());
        Assert.assertFalse("found field difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found field difference", visitor.isEquivalent(target, origin));

        // thrown exception missing
        target = getClassFileWithOrder1();
        // Only one thrown exception is removed from the first declared method; everything else in
        // target still matches origin.
        Method m = target.getDeclaredMethods().next();
        m.removeException(m.getExceptionTypes().next());
        Assert.assertFalse("found thrown exception difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found thrown exception difference", visitor.isEquivalent(target, origin));

        Assert.assertFalse("found line number difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found line number difference", visitor.isEquivalent(target, origin));

        target = getClassFileWithOrder1();
        // Removes one local variable from the first declared method's code, so the difference lies
        // two levels below the class file.
        Code code = target.getDeclaredMethods().next().getCode();
        code.removeLocalVariable(code.getLocalVariables().next());
        Assert.assertFalse("found local variable difference", visitor.isEquivalent(origin, target));
        Assert.assertFalse("found local variable difference", visitor.isEquivalent(target, origin));

    }

    /**
     * Builds a class with two of each kind of list element. These are two inner classes, two
     * interfaces, two fields, and two methods, each with a signature, two thrown exceptions and
     * code holding two local variables. The local variables start and end at the code's first
     * instruction and take indices 0 to 3 across the two methods.
     */
    private ClassFile getClassFileWithOrder1() {
        ClassFile cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        BATFactory.createInnerClass(cf, Type.getObjectType("InnerClass1"), Type.getObjectType("OuterClass1"), "Name1",
                0);
        BATFactory.createInnerClass(cf, Type.getObjectType("InnerClass2"), Type.getObjectType("OuterClass2"), "Name2",
                1);

        cf.addInterface(Type.getObjectType("Interface1"));
        cf.addInterface(Type.getObjectType("Interface2"));

        Method m = BATFactory.createMethod(cf.getMethods(), 0, "method1");
        BATFactory.createMethodSignature(m, "()V");
        m.addException(Type.getObjectType("Exception1"));
        m.addException(Type.getObjectType("Exception2"));
        Code code = BATFactory.createCode(m);
        BATFactory.createLocalVariable(code, "name1", Type.getObjectType("Type1"), code.getFirstInstruction(), code
                .getFirstInstruction(), 0);
        BATFactory.createLocalVariable(code, "name2", Type.getObjectType("Type2"), code.getFirstInstruction(), code
                .getFirstInstruction(), 1);

        m = BATFactory.createMethod(cf.getMethods(), 1, "method2");
        BATFactory.createMethodSignature(m, "(I)F");
        m.addException(Type.getObjectType("Exception3"));
        m.addException(Type.getObjectType("Exception4"));
        code = BATFactory.createCode(m);
        BATFactory.createLocalVariable(code, "name3", Type.getObjectType("Type3"), code.getFirstInstruction(), code
                .getFirstInstruction(), 2);
        BATFactory.createLocalVariable(code, "name4", Type.getObjectType("Type4"), code.getFirstInstruction(), code
                .getFirstInstruction(), 3);

        BATFactory.createField(cf.getFields(), 0, Type.getObjectType("FieldType1"), "field1");
        BATFactory.createField(cf.getFields(), 1, Type.getObjectType("FieldType2"), "field2");

        return cf;
    }

    /**
     * Creates exactly the same elements with the same arguments as getClassFileWithOrder1, but
     * each pair, and the methods and fields themselves, are created in reversed order. Order is
     * therefore the only thing that differs between the two builders.
     */
    private ClassFile getClassFileWithOrder2() {
        ClassFile cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        BATFactory.createInnerClass(cf, Type.getObjectType("InnerClass2"), Type.getObjectType("OuterClass2"), "Name2",
                1);
        BATFactory.createInnerClass(cf, Type.getObjectType("InnerClass1"), Type.getObjectType("OuterClass1"), "Name1",
                0);
        cf.addInterface(Type.getObjectType("Interface2"));
        cf.addInterface(Type.getObjectType("Interface1"));

        Method m = BATFactory.createMethod(cf.getMethods(), 1, "method2");
        BATFactory.createMethodSignature(m, "(I)F");
        m.addException(Type.getObjectType("Exception4"));
        m.addException(Type.getObjectType("Exception3"));
        Code code = BATFactory.createCode(m);
        BATFactory.createLocalVariable(code, "name4", Type.getObjectType("Type4"), code.getFirstInstruction(), code
                .getFirstInstruction(), 3);
        BATFactory.createLocalVariable(code, "name3", Type.getObjectType("Type3"), code.getFirstInstruction(), code
                .getFirstInstruction(), 2);

        m = BATFactory.createMethod(cf.getMethods(), 0, "method1");
        BATFactory.createMethodSignature(m, "()V");
        m.addException(Type.getObjectType("Exception2"));
        m.addException(Type.getObjectType("Exception1"));
        code = BATFactory.createCode(m);
        BATFactory.createLocalVariable(code, "name2", Type.getObjectType("Type2"), code.getFirstInstruction(), code
                .getFirstInstruction(), 1);
        BATFactory.createLocalVariable(code, "name1", Type.getObjectType("Type1"), code.getFirstInstruction(), code
                .getFirstInstruction(), 0);

        BATFactory.createField(cf.getFields(), 1, Type.getObjectType("FieldType2"), "field2");
        BATFactory.createField(cf.getFields(), 0, Type.getObjectType("FieldType1"), "field1");

        return cf;
    }

    /**
     * Ten attribute kinds are created on one list, and in reversed order on the other. The first
     * assertion therefore shows that attribute lists are compared without regard to order.
     */
    public void testAttributes() {
        ClassFile cf = BATFactory.createClassFile();
        Attributes as = cf.getAttributes();
        ClassFile cf2 = BATFactory.createClassFile();
        Attributes as2 = cf2.getAttributes();

        CodeAttribute a1 = BATFactory.createCodeAttribute(as);
        BATFactory.createCode(a1);
        ConstantValueAttribute a2 = BATFactory.createConstantValueAttribute(as, new Integer(0));
        BATFactory.createDeprecatedAttribute(as);
        BATFactory.createExceptionsAttribute(as);
        BATFactory.createInnerClassesAttribute(as);
        BATFactory.createLineNumberTableAttribute(as);
        BATFactory.createLocalVariableTableAttribute(as);
        BATFactory.createRuntimeVisibleAnnotationsAttribute(as);
        SourceFileAttribute a9 = BATFactory.createSourceFileAttribute(as, "sourceFile");
        SyntheticAttribute a10 = BATFactory.createSyntheticAttribute(as);

        SyntheticAttribute b10 = BATFactory.createSyntheticAttribute(as2);
        SourceFileAttribute b9 = BATFactory.createSourceFileAttribute(as2, "sourceFile");
        BATFactory.createRuntimeVisibleAnnotationsAttribute(as2);
        BATFactory.createLocalVariableTableAttribute(as2);
        BATFactory.createLineNumberTableAttribute(as2);
        BATFactory.createInnerClassesAttribute(as2);
        BATFactory.createExceptionsAttribute(as2);
        BATFactory.createDeprecatedAttribute(as2);
        ConstantValueAttribute b2 = BATFactory.createConstantValueAttribute(as2, new Integer(0));
        CodeAttribute b1 = BATFactory.createCodeAttribute(as2);
        BATFactory.createCode(b1);

        Assert.assertTrue("accept attributes in different order", visitor.isEquivalent(as, as2));

        // After removing the synthetic attribute from as2, the lists hold ten and nine attributes;
        // both directions must report a difference.
        as2.removeAttribute(b10);
        Assert.assertFalse("found difference in number of attributes", visitor.isEquivalent(as, as2));
        Assert.assertFalse("found difference in number of attributes", visitor.isEquivalent(as2, as));

        // A Float zero against an Integer zero must differ, so constant values are compared
        // including their boxed type, not just their numeric value. The two attributes are
        // compared directly.
        b2.setValue(new Float(0));
        Assert.assertFalse("found difference in constant value attribute", visitor.isEquivalent(a2, b2));

        b9.setSourceFile("sourceFileDiff");
        Assert.assertFalse("found difference in source file attribute", visitor.isEquivalent(a9, b9));

        // Removing the synthetic attribute from as too leaves nine attributes on each side. The
        // lists must still differ, because the constant-value and source-file attributes were
        // changed above.
        as.removeAttribute(a10);
        Assert.assertFalse("found difference in attributes", visitor.isEquivalent(as, as2));
        Assert.assertFalse("found difference in attributes", visitor.isEquivalent(as2, as));
    }

    /**
     * The three checks compare identical code, code differing only in the pushed constant (1
     * against 2), and code differing only in where the branch lands.
     */
    public void testCode() {
        Assert.assertTrue(visitor.isEquivalent(getMethodWithCode(1, false), getMethodWithCode(1, false)));
        Assert.assertFalse("found instruction difference",
                visitor.isEquivalent(getMethodWithCode(1, false), getMethodWithCode(2, false)));
        // After the failing comparison, the cause records which property differed; "Value" is what
        // the visitor reports for the changed constant.
        Assert.assertEquals("difference kept", "Value", visitor.getUnEquivalenceCause().getDifference());
        // Both methods have the same instruction sequence and operands, so the visitor must
        // compare branch destinations, not just opcodes.
        Assert.assertFalse("found jump target difference",
                visitor.isEquivalent(getMethodWithCode(1, false), getMethodWithCode(1, true)));
    }

    /**
     * Builds iload_1; ifeq L; iconst constant; ireturn, where L is the iconst or, with
     * jumpToReturn, the ireturn.
     */
    private Method getMethodWithCode(int constant, boolean jumpToReturn) {
        ClassFile cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        Method m = BATFactory.createMethod(cf.getMethods(), 0, "method");
        BATFactory.createMethodSignature(m, "(I)I");
        Code code = BATFactory.createCode(m);
        JumpTarget target = new JumpTarget();
        // Each instruction is constructed with the instruction it follows, starting from the
        // code's anchor instruction, which builds the sequence described above.
        IFEQ ifeq = new IFEQ(code, new ILOAD(code, code.getAnchorInstruction(), 1), target);
        ICONST iconst = new ICONST(code, ifeq, constant);
        IRETURN ireturn = new IRETURN(code, iconst);
        target.setTargetInstruction(jumpToReturn ? ireturn : iconst);
        return m;
    }

    /**
     * Both annotations carry two member value pairs with the same name, one holding an Integer
     * constant and one a String constant. Equivalence is checked at class-file level and at
     * annotation level.
     */
    public void testAnnotations() {
        ClassFile cf = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        Annotation a1 = BATFactory.createAnnotation(cf, Type.getObjectType("Annotation"), true);
        MemberValuePair mv1 = BATFactory.createMemberValuePair(a1);
        mv1.setName("value");
        MemberValueConstant<Integer> mcInt1 = BATFactory.createMemberValueConstant(mv1);
        mcInt1.setValue(new Integer(1));
        MemberValuePair mv2 = BATFactory.createMemberValuePair(a1);
        mv2.setName("value");
        MemberValueConstant<String> mcString1 = BATFactory.createMemberValueConstant(mv2);
        mcString1.setValue("equivalent");

        ClassFile cf2 = BATFactory.createClassFile("Clazz", Type.getObjectType("SuperClass"));
        Annotation a2 = BATFactory.createAnnotation(cf2, Type.getObjectType("Annotation"), true);
        MemberValuePair mv3 = BATFactory.createMemberValuePair(a2);
        mv3.setName("value");
        MemberValueConstant<Integer> mcInt2 = BATFactory.createMemberValueConstant(mv3);
        mcInt2.setValue(new Integer(1));
        MemberValuePair mv4 = BATFactory.createMemberValuePair(a2);
        mv4.setName("value");
        MemberValueConstant<String> mcString2 = BATFactory.createMemberValueConstant(mv4);
        mcString2.setValue("equivalent");

        Assert.assertTrue(visitor.isEquivalent(cf, cf2));
        Assert.assertTrue(visitor.isEquivalent(a1, a2));

        // Changing one constant inside the annotation makes both the annotations and their class
        // files unequal. This shows that class-file comparison descends into annotations.
        mcInt2.setValue(new Integer(2));
        Assert.assertFalse(visitor.isEquivalent(cf, cf2));
        Assert.assertFalse(visitor.isEquivalent(a1, a2));

        // test enum types
        Method m1 = BATFactory.createMethod(cf.getMethods());
        m1.setDeprecated(true);
        m1.setModifiers(0);
        m1.setName("method");
        m1.setSynthetic(true);
        BATFactory.createMethodSignature(m1, "()V");
        // Method-level annotations with enum member values are added to the class files under
        // test; the enum values and annotations are first compared directly.
        Annotation a3 = BATFactory.createAnnotation(m1, Type.getObjectType("EnumAnnotation"), true);
        MemberValuePair mv5 = BATFactory.createMemberValuePair(a3);
        mv5.setName("value");
        MemberValueEnum me1 = BATFactory.createMemberValueEnum(mv5);
        me1.setConstantName("OK");
        me1.setEnumType(Type.getObjectType("Enum"));

        Method m2 = BATFactory.createMethod(cf2.getMethods());
        m2.setDeprecated(true);
        m2.setModifiers(0);
        m2.setName("method");
        m2.setSynthetic(true);
        BATFactory.createMethodSignature(m2, "()V");
        Annotation a4 = BATFactory.createAnnotation(m2, Type.getObjectType("EnumAnnotation"), true);
        MemberValuePair mv6 = BATFactory.createMemberValuePair(a4);
        mv6.setName("value");
        MemberValueEnum me2 = BATFactory.createMemberValueEnum(mv6);
        me2.setConstantName("OK");
        me2.setEnumType(Type.getObjectType("Enum"));

        Assert.assertTrue(visitor.isEquivalent(me1, me2));
        Assert.assertTrue(visitor.isEquivalent(a3, a4));

        // Restoring the integer constant to 1 must make the class files equivalent again. Each
        // class file now also includes the method and its enum annotation.
        mcInt2.setValue(new Integer(1));
        Assert.assertTrue(visitor.isEquivalent(cf, cf2));

    }
}
