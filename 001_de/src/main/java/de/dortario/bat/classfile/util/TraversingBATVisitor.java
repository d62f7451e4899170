/*
 * Walks a class file's element tree depth-first by calling accept(this) on each child, so a
 * subclass can override only the visit methods it needs. To keep descending, an override calls
 * super. The walk goes from the class file to its fields, methods, attributes and inner classes.
 * Methods lead to each method's attributes and code, and code leads to its local variables,
 * exception handlers, attributes and then the instruction chain. The class keeps no state; the
 * visiting order comes only from the order of calls inside each method.
 */
package de.dortario.bat.classfile.util;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.util.BATIterator;

/**
 * This is a an implementation of the Visitor pattern, that
 * let's you easily walk the component structure.
 */
public abstract class TraversingBATVisitor implements BATVisitor{

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitLineNumberTable_attribute(de.dortario.bat.classfile.structure.LineNumberTableAttribute)
	 */
	public void visitLineNumberTable_attribute(
		LineNumberTableAttribute lineNumberTable_attribute) {
		// Each line number entry is handed back to this visitor through its own accept, in
		// iterator order.
		BATIterator<LineNumber> children = lineNumberTable_attribute.getLineNumbers();
		for(;children.hasNext();){
			LineNumber child = children.next();
			child.accept(this);
		}
	}
	

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitLocalVariableTable_attribute(de.dortario.bat.classfile.structure.LocalVariableTableAttribute)
	 */
	public void visitLocalVariableTable_attribute(
		LocalVariableTableAttribute localVariableTable_attribute) {
		// These are the local variables held by the table attribute; visitCode separately visits
		// the Code object's own local variable list.
		BATIterator<LocalVariable> children = localVariableTable_attribute.getLocalVariables();
		for(;children.hasNext();){
			LocalVariable child = children.next();
			child.accept(this);
		}
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitAttributes(de.dortario.bat.classfile.structure.Attributes)
	 */
	public void visitAttributes(Attributes attributes) {
		// Attributes are visited one at a time through their own accept, so the kind of each
		// attribute decides which visit method runs next.
		BATIterator<Attribute> children = attributes.getAttributes();
		for(;children.hasNext();){
			Attribute child = children.next();
			child.accept(this);
		}
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitCode(de.dortario.bat.classfile.structure.Code)
	 */
	public void visitCode(Code code) {
		// Code is visited in a fixed order: local variables, exception handlers, attributes, then
		// instructions. A subclass that expects to see handlers before instructions depends on
		// this order.
		for(LocalVariable child : code.getLocalVariables()){
			child.accept(this);
		}
		for(ExceptionHandler child : code.getExceptionHandlers()){
			child.accept(this);
		}
		code.getAttributes().accept(this);
        // The anchor instruction only marks the start and is not visited itself. The loop follows
        // getNextInstruction until it reaches an element whose isNoInstruction is true, which ends
        // the chain.
        for (Instruction currentInstruction = code.getAnchorInstruction().getNextInstruction();
				  ! currentInstruction.isNoInstruction();
				  currentInstruction = currentInstruction.getNextInstruction()){
			currentInstruction.accept(this);
		} 
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitClassFile(de.dortario.bat.classfile.structure.ClassFile)
	 */
	public void visitClassFile(ClassFile classFile) {
        // Fields are visited before methods, and the class attributes and inner classes after
        // both.
        classFile.getFields().accept(this);
        classFile.getMethods().accept(this);
        classFile.getAttributes().accept(this);
        // These inner classes come from classFile.getInnerClasses, apart from any InnerClasses
        // attribute already reached through the attribute walk above.
        BATIterator<InnerClass> children = classFile.getInnerClasses();
		for(;children.hasNext();){
			InnerClass child = children.next();
			child.accept(this);
		}                  
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitCode_attribute(de.dortario.bat.classfile.structure.CodeAttribute)
	 */
	public void visitCode_attribute(CodeAttribute code_attribute) {
		// Delegates to the wrapped Code object, so visitCode performs the actual descent.
		code_attribute.getCode().accept(this);
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitField(de.dortario.bat.classfile.structure.Field)
	 */
	public void visitField(Field field) {
		// Only the field's attributes are visited; a field has no further children here.
		field.getAttributes().accept(this);
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitFields(de.dortario.bat.classfile.structure.Fields)
	 */
	public void visitFields(Fields fields) {
		// Only declared fields are walked, so fields inherited from superclasses are not visited.
		BATIterator<Field> children = fields.getDeclaredFields();
		for(;children.hasNext();){
			Field child = children.next();
			child.accept(this);
		}
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitInnerClass_attribute(de.dortario.bat.classfile.structure.InnerClassesAttribute)
	 */
	public void visitInnerClass_attribute(
		InnerClassesAttribute innerClasses_attribute) {
		BATIterator<InnerClass> children = innerClasses_attribute.getInnerClasses();
		for(;children.hasNext();){
			InnerClass child = children.next();
			child.accept(this);
		}
	}

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitMethod(de.dortario.bat.classfile.structure.Method)
	 */
	public void visitMethod(Method method) {
        // Attributes are visited before the code.
        method.getAttributes().accept(this);
		// getCode may return null for a method without code, so it is checked before accept is
		// called.
		if (method.getCode() != null){
			method.getCode().accept(this);
		}
	} 

	/**
	 * @see de.dortario.bat.classfile.structure.BATVisitor#visitMethods(de.dortario.bat.classfile.structure.Methods)
	 */
	public void visitMethods(Methods methods) {
		// getStaticInitializer returns null when the class has none, so the static initializer is
		// visited first only when it exists. Declared constructors come next, then declared
		// methods.
		Method staticInit = methods.getStaticInitializer();
		if (staticInit != null)
			staticInit.accept(this);
		
		BATIterator<Method> constructors = methods.getDeclaredConstructors();
		for(;constructors.hasNext();){
			Method method = constructors.next();
			method.accept(this);
		}
		// Uses getDeclaredMethods rather than getMethods, so methods of superclasses are not
		// visited as part of this class.
		BATIterator<Method> mthds = methods.getDeclaredMethods();
		for(;mthds.hasNext();){
			Method method = mthds.next();
			method.accept(this);
		}		
	}

}
