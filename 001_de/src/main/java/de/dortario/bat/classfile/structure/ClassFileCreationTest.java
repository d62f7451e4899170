/*
 * Tests, written for JUnit 3, for building class-file object trees with BATFactory and the
 * ClassFileProvider helper. Each test checks that a created node is added to its container, links
 * back to its parent, reaches the root ClassFile through getClassFile(), and keeps the values
 * given to it. The tests cover the factory methods with empty and full argument lists, resolving
 * raw attributes into model properties, linking instructions around a code's anchor instruction,
 * and deriving declaring and declared classes from inner class entries. Each test builds its own
 * ClassFile, so no state is shared between tests. Inside a test the order of calls matters,
 * because a child such as a local variable can only be created once its parent, such as the Code,
 * exists.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.IADD;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.testhelper.ClassFileProvider;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Under JUnit 3 each public void test* method of this TestCase is run as its own test on a fresh
 * instance.
 */
public class ClassFileCreationTest extends TestCase {

	/**
	 * Creates every node with the no-argument factory methods and fills it only through setters.
	 * Because setSynthetic(true) is called on the class file, the field and the method, each
	 * expected modifier value is 1 | 0x1000 = 4097 rather than the plain 1 that was set.
	 */
	public void testBATFactoryNoAttributesEmptyConstructors() {
		// With no arguments the class file starts empty; name, super class and flags all come from
		// the setters below.
		ClassFile cf = BATFactory.createClassFile();

		// class file
		cf.setDeprecated(true);
		cf.setModifiers(1);
		cf.setName("Clazz");
		cf.setSourceFile("SourceFile");
		cf.setSuperclassType(Type.getObjectType("SuperClass"));
		cf.setSynthetic(true);
		Assert.assertNotNull("created class file", cf);
		Assert.assertEquals("set class file deprecated", cf.isDeprecated(),
				true);
		// setSynthetic(true) sets the ACC_SYNTHETIC bit 0x1000 in the modifiers.
		Assert
				.assertEquals("set class file modifiers", cf.getModifiers(),
						1 | 0x1000);
		Assert.assertEquals("set class file name", cf.getName(), "Clazz");
		Assert.assertEquals("set class file source file", cf.getSourceFile(),
				"SourceFile");
		Assert.assertEquals("set class file super class", cf.getSuperclassType(),
				Type.getObjectType("SuperClass"));
		Assert.assertEquals("set class file synthetic", cf.isSynthetic(), true);

		// inner class
		InnerClass ic = BATFactory.createInnerClass(cf);
		// createInnerClass(cf) puts the entry straight into the class file, so the class file is
		// both its parent and its class file. Because it is the only entry,
		// getInnerClasses().next() must return this very object.
		ic.setAccess_flags(1);
		ic.setInnerClass(Type.getObjectType("Inner"));
		ic.setName("name");
		ic.setOuterClass(Type.getObjectType("Outer"));
		Assert.assertSame("added inner class to class file", cf
				.getInnerClasses().next(), ic);
		Assert.assertSame("linked class file as parent to inner class", ic
				.getParent(), cf);
		Assert.assertSame("linked class file as class file to inner class", ic
				.getClassFile(), cf);
		Assert.assertEquals("set inner class access flags", ic
				.getAccess_flags(), 1);
		Assert.assertEquals("set inner class inner type", ic.getInnerClass(),
				Type.getObjectType("Inner"));
		Assert.assertEquals("set inner class name", ic.getName(), "name");
		Assert.assertEquals("set inner class outer type", ic.getOuterClass(),
				Type.getObjectType("Outer"));

		// interface
		cf.addInterface(Type.getObjectType("Interface"));
		// The comparison uses equals, not identity, so a Type obtained again for the same name
		// must match the one that was added.
		Assert.assertEquals("added interface to class file", cf
				.getInterfacesTypes().next(), Type.getObjectType("Interface"));

		// field
		Field f = BATFactory.createField(cf.getFields());
		// The field is created in the class file's field container, not in cf itself, and reaches
		// cf through that container. The constant value is a boxed Integer and is checked by
		// value.
		f.setConstantValue(new Integer(0));
		f.setDepreceted(true);
		f.setModifiers(1);
		f.setName("field");
		f.setSynthetic(true);
		f.setType(Type.getIntType());
		Assert.assertSame("added field to class file", cf
				.getDeclaredFields().next(), f);
		// assertSame here holds only if cf.getFields() returns the same container object on each
		// call.
		Assert.assertSame("linked parent to field", f.getFields(), cf
				.getFields());
		Assert.assertSame("linked class file to field", f.getClassFile(), cf);
		Assert.assertEquals("set field constant value", f.getConstantValue(),
				new Integer(0));
		Assert.assertEquals("set field deprecated", f.isDeprecated(), true);
		// As with the class file, setting the field synthetic adds 0x1000 to the modifiers, so 1
		// becomes 4097.
		Assert.assertEquals("set field modifiers", f.getModifiers(), 1 | 0x1000);
		Assert.assertEquals("set field name", f.getName(), "field");
		Assert.assertEquals("set field synthetic", f.isSynthetic(), true);
		Assert.assertEquals("set field type", f.getType(), Type.getIntType());

		// method
		Method m = BATFactory.createMethod(cf.getMethods());
		m.setDeprecated(true);
		m.setModifiers(1);
		m.setName("method");
		// No setter is called for the signature. The test relies on createMethodSignature
		// attaching the parsed "()V" descriptor (no parameters, void result) to m, and it discards
		// the return value.
		BATFactory.createMethodSignature(m, "()V");
		m.setSynthetic(true);
		Assert.assertSame("added method to class file", cf
				.getDeclaredMethods().next(), m);
		Assert.assertSame("linked parent to method", m.getMethods(), cf
				.getMethods());
		Assert.assertSame("linked class file to method", m.getClassFile(), cf);
		Assert.assertEquals("set method deprecated", m.isDeprecated(), true);
		Assert.assertEquals("set method modifiers", m.getModifiers(), 1 | 0x1000);
		Assert.assertEquals("set method name", m.getName(), "method");
		// A second createMethodSignature call on the same method supplies the expected value, so
		// this assertion holds only if two signatures built from "()V" are equal by value.
		Assert.assertEquals("set method signature", m.getSignature(),
				BATFactory.createMethodSignature(m, "()V"));
		Assert.assertEquals("set method synthetic", m.isSynthetic(), true);

		// method exceptions
		m.addException(Type.getObjectType("Exception"));
		// An exception type added by addException is read back through the iterator and compared
		// with equals.
		Assert.assertEquals("added exception to method", m.getExceptionTypes()
				.next(), Type.getObjectType("Exception"));

		// code
		Code code = BATFactory.createCode(m);
		// createCode(m) stores the code in the method. The code's parent is the method, and it
		// reaches the class file through that method.
		Assert.assertSame("added code to method", m.getCode(), code);
		Assert.assertSame("linked parent to code", code.getParent(), m);
		Assert.assertSame("linked class file to code", code.getClassFile(), cf);

		// local variable
		LocalVariable lv = BATFactory.createLocalVariable(code);
		// The anchor instruction is used for both start and end because the code has no other
		// instructions yet. testInstructionCreation shows that an empty code's first instruction
		// is the anchor.
		lv.setEndInstruction(code.getAnchorInstruction());
		lv.setName("name");
		lv.setStartInstruction(code.getAnchorInstruction());
		lv.setType(Type.getIntType());
		lv.setVariableIndex(1);
		Assert.assertSame("added local variable to code", code
				.getLocalVariables().next(), lv);
		Assert.assertSame("linked parent to local variable", lv.getParent(),
				code);
		Assert.assertSame("linked class file to local variable", lv
				.getClassFile(), cf);
		Assert.assertEquals("set local variable end instruction", lv
				.getEndInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set local variable name", lv.getName(), "name");
		Assert.assertEquals("set local variable start instruction", lv
				.getStartInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set local variable type", lv.getType(), Type
				.getIntType());
		Assert.assertEquals("set local variable variable index", lv
				.getVariableIndex(), 1);

		// exception handler
		ExceptionHandler eh = BATFactory.createExceptionHandler(code, 0);
		// The handler is reached through getCode(), not getParent(), and is linked to the class
		// file through that code. Start, end and handler instructions are all the anchor, since no
		// real instructions exist.
		eh.setCatchType(Type.getObjectType("Exception"));
		eh.setEndInstruction(code.getAnchorInstruction());
		eh.setHandlerInstruction(code.getAnchorInstruction());
		eh.setStartInstruction(code.getAnchorInstruction());
		Assert.assertSame("added exception handler to code", code
				.getExceptionHandlers().next(), eh);
		Assert.assertSame("linked parent to exception handler", eh.getCode(),
				code);
		Assert.assertSame("linked class file to exception handler", eh
				.getClassFile(), cf);
		Assert.assertEquals("set exception handler catch type", eh
				.getCatchType(), Type.getObjectType("Exception"));
		Assert.assertEquals("set exception handler end instruction", eh
				.getEndInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set exception handler handler instruction", eh
				.getHandlerInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set exception handler start instruction", eh
				.getStartInstruction(), code.getAnchorInstruction());
	}

	/**
	 * Repeats the first test through the factory overloads that take values directly. No
	 * setSynthetic call is made here, so the modifiers stay exactly 1.
	 */
	public void testBATFactoryNoAttributesFullConstructors() {
		// The name and the super class type come from the constructor arguments rather than from
		// setters.
		ClassFile cf = BATFactory.createClassFile("Clazz", Type
				.getObjectType("SuperClass"));
		Assert.assertNotNull("created class file", cf);
		Assert.assertEquals("set class file name", cf.getName(), "Clazz");
		Assert.assertEquals("set class file super class", cf.getSuperclassType(),
				Type.getObjectType("SuperClass"));

		// inner class
		InnerClass ic = BATFactory.createInnerClass(cf, Type
				.getObjectType("Inner"), Type.getObjectType("Outer"), "name", 1);
		// The argument order of the full createInnerClass is inner type, outer type, name, access
		// flags, as the assertions below confirm.
		Assert.assertSame("added inner class to class file", cf
				.getInnerClasses().next(), ic);
		Assert.assertSame("linked class file as parent to inner class", ic
				.getParent(), cf);
		Assert.assertSame("linked class file as class file to inner class", ic
				.getClassFile(), cf);
		Assert.assertEquals("set inner class access flags", ic
				.getAccess_flags(), 1);
		Assert.assertEquals("set inner class inner type", ic.getInnerClass(),
				Type.getObjectType("Inner"));
		Assert.assertEquals("set inner class name", ic.getName(), "name");
		Assert.assertEquals("set inner class outer type", ic.getOuterClass(),
				Type.getObjectType("Outer"));

		// field
		Field f = BATFactory
				.createField(cf.getFields(), 1, Type.getIntType(), "field");
		// The full createField takes the container, modifiers 1, type and name in that order; 196
		// to 198 check each value.
		Assert.assertSame("added field to class file", cf
				.getDeclaredFields().next(), f);
		Assert.assertSame("linked parent to field", f.getFields(), cf
				.getFields());
		Assert.assertSame("linked class file to field", f.getClassFile(), cf);
		Assert.assertEquals("set field modifiers", f.getModifiers(), 1);
		Assert.assertEquals("set field name", f.getName(), "field");
		Assert.assertEquals("set field type", f.getType(), Type.getIntType());

		// method
		Method m = BATFactory.createMethod(cf.getMethods(), 1,
				"method");
		// The full createMethod takes only modifiers and name, so the signature still has to be
		// attached by its own call.
		BATFactory.createMethodSignature(m, "()V");
		Assert.assertSame("added method to class file", cf
				.getDeclaredMethods().next(), m);
		Assert.assertSame("linked parent to method", m.getMethods(), cf
				.getMethods());
		Assert.assertSame("linked class file to method", m.getClassFile(), cf);
		Assert.assertEquals("set method modifiers", m.getModifiers(), 1);
		Assert.assertEquals("set method name", m.getName(), "method");
		Assert.assertEquals("set method signature", m.getSignature(),
				BATFactory.createMethodSignature(m, "()V"));

		// code
		Code code = BATFactory.createCode(m);
		// local variable
		LocalVariable lv = BATFactory.createLocalVariable(code, "name", Type
				.getIntType(), code.getAnchorInstruction(), code
				.getAnchorInstruction(), 1);
		// Both instruction arguments are the anchor, so this test cannot tell the start and end
		// parameters apart; only the name, type and index 1 are distinguishable.
		Assert.assertSame("added local variable to code", code
				.getLocalVariables().next(), lv);
		Assert.assertSame("linked parent to local variable", lv.getParent(),
				code);
		Assert.assertSame("linked class file to local variable", lv
				.getClassFile(), cf);
		Assert.assertEquals("set local variable end instruction", lv
				.getEndInstruction(), code.getAnchorInstruction());
		Assert
				.assertEquals("set local variable name", lv.getName(),
						"name");
		Assert.assertEquals("set local variable start instruction", lv
				.getStartInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set local variable type", lv.getType(),
				Type.getIntType());
		Assert.assertEquals("set local variable variable index", lv
				.getVariableIndex(), 1);

		// exception handler
		ExceptionHandler eh = BATFactory.createExceptionHandler(code, 0,
				code.getAnchorInstruction(), code.getAnchorInstruction(), code
						.getAnchorInstruction(), Type
						.getObjectType("Exception"));
		// The three instruction arguments are all the anchor, so the order of start, end and
		// handler is not told apart here; only the catch type and the linking are distinguishable.
		Assert.assertSame("added exception handler to code", code
				.getExceptionHandlers().next(), eh);
		Assert.assertSame("linked parent to exception handler", eh.getCode(),
				code);
		Assert.assertSame("linked class file to exception handler", eh
				.getClassFile(), cf);
		Assert.assertEquals("set exception handler catch type", eh
				.getCatchType(), Type.getObjectType("Exception"));
		Assert.assertEquals("set exception handler end instruction", eh
				.getEndInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set exception handler handler instruction", eh
				.getHandlerInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set exception handler start instruction", eh
				.getStartInstruction(), code.getAnchorInstruction());
	}

	/**
	 * Builds raw attributes with the provider, then checks that resolveAttributes turns them into
	 * model properties. Each level is resolved explicitly in turn: class, field, method, then the
	 * method's code. The Code used for the last step is taken from m.getCode() after the method
	 * has been resolved.
	 */
	public void testResolveAttributes() {
		// create
		ClassFileProvider provider = new ClassFileProvider();
		// The provider builds a base class file that the calls below extend with attributes, a
		// field and a method.
		ClassFile cf = provider.createClassFile();

		// The attribute objects returned by the provider are kept so their contents can be
		// compared with the resolved values later.
		provider.addDeprecatedAttribuet(cf.getAttributes());
		InnerClassesAttribute ic = provider.addInnerClassesAttribute(cf
				.getAttributes());
		SourceFileAttribute file = provider.addSourceFileAttribute(cf
				.getAttributes());
		provider.addSyntheticAttribute(cf.getAttributes());

		// Unlike BATFactory.createField, the provider takes the class file itself and adds the
		// field to it.
		Field f = provider.addField(cf);
		ConstantValueAttribute cv = provider.addConstantValueAttribute(f
				.getAttributes());
		provider.addDeprecatedAttribuet(f.getAttributes());
		provider.addSyntheticAttribute(f.getAttributes());

		Method m = provider.addMethod(cf);
		provider.addDeprecatedAttribuet(m.getAttributes());
		ExceptionsAttribute ex = provider.addExceptionsAttribute(m
				.getAttributes());
		provider.addSyntheticAttribute(m.getAttributes());
		CodeAttribute ca = provider.addCodeAttribute(m.getAttributes());
		// The local variable table goes into the attributes of the Code held by the code
		// attribute, not into the method's attributes.
		LocalVariableTableAttribute lvt = provider.addLocalVariableTableAttribute(ca.getCode().getAttributes());

		// resolve class attributes
		cf.resolveAttributes();
		// Deprecated and Synthetic carry no value, so their mere presence in the attribute list is
		// expected to turn the flags on.
		Assert.assertTrue("resolved deprecated in ClassFile", cf
				.isDeprecated());
		Assert.assertTrue("resolved synthetic int ClassFile", cf.isSynthetic());
		Assert.assertNotNull("resolved source file in ClassFile", cf
				.getSourceFile());
		Assert.assertEquals("resolved source file in ClassFile", cf
				.getSourceFile(), file.getSourceFile());
		// Equal totals mean every entry of the InnerClasses attribute is now listed by the class
		// file.
		Assert.assertEquals("resolved inner classes in ClassFile", cf
				.getInnerClasses().totalSize(),
				ic.getInnerClasses().totalSize());
		// Each resolved entry must have the class file as parent. In
		// testBATFactoryAttributesEmptyConstructors an entry created inside an
		// InnerClassesAttribute has that attribute as parent, so resolving is expected to
		// re-parent the entries.
		BATIterator<InnerClass> it1 = cf.getInnerClasses();
		while (it1.hasNext())
			Assert.assertSame("resolved inner classes in ClassFile", it1.next()
					.getParent(), cf);

		// resolve field attributes
		f.resolveAttributes();
		// The same presence rule for Deprecated and Synthetic applies to the field's own attribute
		// list.
		Assert.assertTrue("resolved deprecated in Field", f.isDeprecated());
		Assert.assertTrue("resolved synthetic in Field", f.isSynthetic());
		Assert.assertNotNull("resolved constant value in Field", f
				.getConstantValue());
		// The resolved constant must equal the value held by the ConstantValue attribute created
		// above.
		Assert.assertEquals("resolved constant value in Field", f
				.getConstantValue(), cv.getValue());

		// resolve method attributes
		m.resolveAttributes();
		Assert.assertTrue("resolved deprecated in Method", m.isDeprecated());
		Assert.assertTrue("resolved synthetic in Method", m.isSynthetic());
		// Only the counts are compared, so this checks that all listed exceptions were taken over,
		// not their order.
		Assert.assertEquals("resolved exceptions in Method", m
				.getExceptionTypes().totalSize(),
				ex.getExceptions().totalSize());
		Assert.assertNotNull("resolved code in Method", m.getCode());
		Assert.assertNotNull("resolved code in Method", m.getCode()
				.getParent());
		// After resolution the code must point back to the method, not to the code attribute it
		// came from.
		Assert.assertSame("resolved code in Method", m.getCode().getParent(), m);

		// resolve method code attributes
		m.getCode().resolveAttributes();
		// The counts must match, so every entry of the local variable table is expected to become
		// a local variable of the Code.
		Assert.assertEquals("resolved local variables in Code", m.getCode().getLocalVariables().totalSize(), lvt.getLocalVariables().totalSize());
		BATIterator<LocalVariable> it2 = m.getCode().getLocalVariables();
		// Each resolved local variable is expected to have the Code as parent, not the method,
		// like a variable made with createLocalVariable(code) in the first test.
		while (it2.hasNext())
			Assert.assertSame("resolved local variables in Method", it2.next()
					.getParent(), m.getCode());
	}

	/**
	 * Creates each attribute kind with the no-argument factory methods. For the container
	 * attributes it also creates one child and checks that the child's parent is the attribute.
	 */
	public void testBATFactoryAttributesEmptyConstructors() {
		ClassFile cf = BATFactory.createClassFile();
		// Every attribute below goes into the class file's own container, including kinds such as
		// Code and LineNumberTable. The test checks only linking and lookup, not which owner a
		// kind belongs to.
		de.dortario.bat.classfile.structure.Attributes attributes = cf
				.getAttributes();

		// code attribute
		CodeAttribute code = BATFactory.createCodeAttribute(attributes);
		// The Code created for the attribute is discarded and not checked here.
		BATFactory.createCode(code);
		// getAttributes looks attributes up by their class-file attribute name. Each kind is the
		// only one with its name in the container, so next() returns the object just created.
		Assert.assertSame("added code attribute to attributes", attributes
				.getAttributes("Code").next(), code);
		Assert.assertSame("linked parent to code attribute", code
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to code attribute", code
				.getClassFile(), cf);

		// constant value attribute
		ConstantValueAttribute cv = BATFactory
				.createConstantValueAttribute(attributes);
		// The value is set after creation and checked by value, like the field constant in the
		// first test.
		cv.setValue(new Integer(1));
		Assert.assertSame("added constant value attribute to attributes",
				attributes.getAttributes("ConstantValue").next(), cv);
		Assert.assertSame("linked parent to constant value attribute", cv
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to constant value attribute", cv
				.getClassFile(), cf);
		Assert.assertEquals("set constant value attribute value", cv.getValue(),
				new Integer(1));

		// deprecated attribute
		DeprecatedAttribute deprecated = BATFactory
				.createDeprecatedAttribute(attributes);
		Assert.assertSame("added deprecated attribute to attributes",
				attributes.getAttributes("Deprecated").next(), deprecated);
		Assert.assertSame("linked parent to deprecated attribute", deprecated
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to deprecated attribute",
				deprecated.getClassFile(), cf);

		// exceptions attribute
		ExceptionsAttribute exceptions = BATFactory
				.createExceptionsAttribute(attributes);
		Assert.assertSame("added exceptions attribute to attributes",
				attributes.getAttributes("Exceptions").next(), exceptions);
		Assert.assertSame("linked parent to exceptions attribute", exceptions
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to exceptions attribute",
				exceptions.getClassFile(), cf);

		// inner classes attribute
		InnerClassesAttribute innerClasses = BATFactory
				.createInnerClassesAttribute(attributes);
		Assert.assertSame("added inner classes attribute to attributes",
				attributes.getAttributes("InnerClasses").next(), innerClasses);
		Assert.assertSame("linked parent to inner classes attribute",
				innerClasses.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to inner classes attribute",
				innerClasses.getClassFile(), cf);

		// .. inner class
		InnerClass innerClass = BATFactory.createInnerClass(innerClasses);
		// Created inside the attribute, the inner class has the attribute as parent, yet
		// getClassFile() still reaches cf through it.
		Assert.assertSame("added inner class to inner classes attributes",
				innerClasses.getInnerClasses().next(), innerClass);
		Assert.assertSame("linked parent to inner class", innerClass
				.getParent(), innerClasses);
		Assert.assertSame("linked class file to inner class", innerClass
				.getClassFile(), cf);

		// line number table attribute
		LineNumberTableAttribute lineNumbers = BATFactory
				.createLineNumberTableAttribute(attributes);
		Assert.assertSame("added line number table attribute to attributes",
				attributes.getAttributes("LineNumberTable").next(), lineNumbers);
		Assert.assertSame("linked parent to line number table attribute",
				lineNumbers.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to line number table attribute",
				lineNumbers.getClassFile(), cf);

		// .. line number
		LineNumber lineNumber = BATFactory.createLineNumber(lineNumbers);
		// A line number is parented by its table attribute and reaches the class file through it.
		Assert.assertSame("added line number to line number table attribute",
				lineNumbers.getLineNumbers().next(), lineNumber);
		Assert.assertSame("linked parent to line number", lineNumber
				.getParent(), lineNumbers);
		Assert.assertSame("linked class file to line number", lineNumber
				.getClassFile(), cf);

		// local variable table attribute
		LocalVariableTableAttribute localVariables = BATFactory
				.createLocalVariableTableAttribute(attributes);
		Assert
				.assertSame(
						"added local variable table attribute to attributes",
						attributes.getAttributes("LocalVariableTable").next(),
						localVariables);
		Assert.assertSame(
				"linked parent to local variable table attribute",
				localVariables.getParentAttributes(), attributes);
		Assert.assertSame(
				"linked class file to local variable table attribute",
				localVariables.getClassFile(), cf);

		// .. local variable
		LocalVariable localVariable = BATFactory
				.createLocalVariable(localVariables);
		// Here the local variable's parent is the table attribute, whereas one made with
		// createLocalVariable(code) has the Code as parent.
		Assert.assertSame(
				"added local variable to local variable table attributes",
				localVariables.getLocalVariables().next(), localVariable);
		Assert.assertSame("linked parent to local variable", localVariable
				.getParent(), localVariables);
		Assert.assertSame("linked class file to local variable", localVariable
				.getClassFile(), cf);

		// source file attribute
		SourceFileAttribute source = BATFactory
				.createSourceFileAttribute(attributes);
		// The source file name is set afterwards and read back unchanged.
		source.setSourceFile("sourcefile");
		Assert.assertSame("added source file attribute to attributes",
				attributes.getAttributes("SourceFile").next(), source);
		Assert.assertSame("linked parent to source file attribute", source
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to source file attribute", source
				.getClassFile(), cf);
		Assert.assertEquals("set source file attribute source file", source
				.getSourceFile(), "sourcefile");

		// synthetic attribute
		SyntheticAttribute syntheic = BATFactory
				.createSyntheticAttribute(attributes);
		Assert.assertSame("added synthetic attribute to attributes", attributes
				.getAttributes("Synthetic").next(), syntheic);
		Assert.assertSame("linked parent to synthetic attribute", syntheic
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to synthetic attribute", syntheic
				.getClassFile(), cf);
	}

	/**
	 * A method and its Code are created first only so that the code's anchor instruction can serve
	 * as the instruction argument for the line number and the local variable.
	 */
	public void testBATFactoryAttributesFullConstructors() {
		ClassFile cf = BATFactory.createClassFile();
		Method m = BATFactory.createMethod(cf.getMethods());
		Code code = BATFactory.createCode(m);
		de.dortario.bat.classfile.structure.Attributes attributes = cf
				.getAttributes();

		// constant value attribute
		ConstantValueAttribute cv = BATFactory.createConstantValueAttribute(
				attributes, new Integer(1));
		// The value given to the factory is stored without a separate setter call.
		Assert.assertSame("added constant value attribute to attributes",
				attributes.getAttributes("ConstantValue").next(), cv);
		Assert.assertSame("linked parent to constant value attribute", cv
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to constant value attribute", cv
				.getClassFile(), cf);
		Assert.assertEquals("set constant value attribute value", cv.getValue(),
				new Integer(1));

		// inner classes attribute
		InnerClassesAttribute innerClasses = BATFactory
				.createInnerClassesAttribute(attributes);

		// .. inner class
		InnerClass innerClass = BATFactory.createInnerClass(innerClasses, Type
				.getObjectType("Inner"), Type.getObjectType("Outer"), "name", 1);
		// This overload mirrors the class-file one at 172: inner type, outer type, name, access
		// flags.
		Assert.assertSame("added inner class to inner classes attributes",
				innerClasses.getInnerClasses().next(), innerClass);
		Assert.assertSame("linked parent to inner class", innerClass
				.getParent(), innerClasses);
		Assert.assertSame("linked class file to inner class", innerClass
				.getClassFile(), cf);
		Assert.assertEquals("set inner class inner class", innerClass
				.getInnerClass(), Type.getObjectType("Inner"));
		Assert.assertEquals("set inner class outer class", innerClass
				.getOuterClass(), Type.getObjectType("Outer"));
		Assert.assertEquals("set inner class name", innerClass.getName(),
				"name");
		Assert.assertEquals("set inner class access flags", innerClass
				.getAccess_flags(), 1);

		// line number table attribute
		LineNumberTableAttribute lineNumbers = BATFactory
				.createLineNumberTableAttribute(attributes);
		// .. line number
		LineNumber lineNumber = BATFactory.createLineNumber(lineNumbers, code
				.getAnchorInstruction(), 1);
		Assert.assertSame("added line number to line number table attribute",
				lineNumbers.getLineNumbers().next(), lineNumber);
		Assert.assertSame("linked parent to line number", lineNumber
				.getParent(), lineNumbers);
		Assert.assertSame("linked class file to line number", lineNumber
				.getClassFile(), cf);
		Assert.assertEquals("set line number start instruction", lineNumber
				.getStartInstruction(), code.getAnchorInstruction());
		Assert.assertEquals("set line number line number", lineNumber
				.getLineNumber(), 1);

		// local variable table attribute
		LocalVariableTableAttribute localVariables = BATFactory
				.createLocalVariableTableAttribute(attributes);
		// .. local variable
		LocalVariable localVariable = BATFactory.createLocalVariable(
				localVariables, "variableName", Type.getIntType(), code
						.getAnchorInstruction(), code.getAnchorInstruction(),
				1);
		// The index 1 is passed, but no assertion below reads it back.
		Assert.assertSame(
				"added local variable to local variable table attributes",
				localVariables.getLocalVariables().next(), localVariable);
		Assert.assertSame("linked parent to local variable", localVariable
				.getParent(), localVariables);
		Assert.assertSame("linked class file to local variable", localVariable
				.getClassFile(), cf);
		Assert.assertEquals("set local variable variable name", localVariable
				.getName(), "variableName");
		Assert.assertEquals("set local variable type", localVariable.getType(),
				Type.getIntType());
		Assert.assertEquals("set local variable start instruction",
				localVariable.getStartInstruction(), code
						.getAnchorInstruction());
		Assert.assertEquals("set local variable end instruction",
				localVariable.getEndInstruction(), code.getAnchorInstruction());

		// source file attribute
		SourceFileAttribute source = BATFactory.createSourceFileAttribute(
				attributes, "sourcefile");
		// The source file name given to the factory is readable at once.
		Assert.assertSame("added source file attribute to attributes",
				attributes.getAttributes("SourceFile").next(), source);
		Assert.assertSame("linked parent to source file attribute", source
				.getParentAttributes(), attributes);
		Assert.assertSame("linked class file to source file attribute", source
				.getClassFile(), cf);
		Assert.assertEquals("set source file attribute source file", source
				.getSourceFile(), "sourcefile");
	}

	/**
	 * Links instructions into a method's code with the (Code, prev) constructors, one of them in
	 * the middle, and with the (Code) constructor and append, and checks the circular list.
	 */
	public void testInstructionCreation() {
		// A Code can only be made for a method, so the chain goes class file, method, code.
		Code code = BATFactory.createCode(BATFactory.createMethod(BATFactory
				.createClassFile().getMethods()));
		Instruction anchor = code.getAnchorInstruction();
		// In an empty code the first instruction is the anchor itself, so the anchor serves as the
		// head of the circular list.
		Assert.assertSame("empty code", code.getFirstInstruction(), anchor);
		// This constructor inserts the instruction right after the given one, so first follows the
		// anchor: anchor, first.
		Instruction first = new ICONST(code, anchor, 1);
		// third goes after first, giving anchor, first, third.
		Instruction third = new FCONST(code, first, 2f);
		// second is also inserted after first, which pushes third back: anchor, first, second,
		// third. This is the middle insertion.
		Instruction second = new ICONST(code, first, 3);
		// The one-argument constructor links nothing; append then places the instruction before
		// the anchor, at the end of the list.
		Instruction last = new IADD(code);
		code.append(last);
		Instruction previous = anchor;
		// Walks five steps from the anchor: first, second, third, last and back to anchor. The
		// last step checks that last.next is the anchor and anchor.prev is last, closing the
		// circle; it also checks that the anchor belongs to the code.
		for (Instruction i : new Instruction[] { first, second, third, last, anchor }) {
			Assert.assertSame("linked forwards", previous.getNextInstruction(), i);
			Assert.assertSame("linked backwards", i.getPrevInstruction(), previous);
			Assert.assertSame("linked to its code", i.getCode(), code);
			previous = i;
		}
	}

	/**
	 * The declaring class and the declared classes come from the inner class entries; an
	 * anonymous class (no outer class in its entry) has no declaring class.
	 */
	public void testDeclaringAndDeclaredClasses() {
		// The provider's class file gets one entry from the provider and one anonymous entry added
		// by hand.
		ClassFileProvider provider = new ClassFileProvider();
		ClassFile cf = provider.createClassFile();
		InnerClass inner = provider.addInnerClass(cf);
		// The anonymous entry has a null outer class, a null name and flags 0.
		BATFactory.createInnerClass(cf, Type.getObjectType("test.Provided$1"), null, null, 0);
		// Null is expected here even though cf has two inner class entries.
		Assert.assertNull(cf.getDeclaringClassType());
		// Exactly one declared class is expected, the provider's entry; the anonymous entry,
		// lacking an outer class, is not listed.
		BATIterator<ObjectType> declared = cf.getDeclaredClassesTypes();
		Assert.assertEquals(inner.getInnerClass(), declared.next());
		Assert.assertFalse(declared.hasNext());
		// The name is changed on the same object, and the results at 603 and 605 differ, so the
		// declaring name is derived from the current name and the stored entries on each call.
		cf.setName("test.Provided$Inner");
		Assert.assertEquals("test.Provided", cf.getDeclaringClassName());
		// Cutting "test.Provided$1" at '$' would give "test.Provided", yet null is expected. This
		// shows the result comes from the matching entry, whose outer class is null.
		cf.setName("test.Provided$1");
		Assert.assertNull(cf.getDeclaringClassName());
	}

}
