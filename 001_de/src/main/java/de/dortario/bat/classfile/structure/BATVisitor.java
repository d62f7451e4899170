/*
 * Declares one callback per element kind of the class file model, and each element's accept passes
 * itself to the matching callback. In the shown elements accept does not descend on its own:
 * MethodImpl calls visitMethod alone, and method parameters and method references call nothing. A
 * visitor therefore reaches code, attributes or parameters through the getters of what it is
 * given.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.instruction.Instruction;

/**
 * A visitor over the class file model: one method per kind of element, called by that element's
 * accept. Attribute kinds are named after their class file name with the suffix "_attribute".
 */
public interface BATVisitor {

	public void visitClassFile(ClassFile classFile);

	public void visitFields(Fields fields);

	public void visitField(Field field);

	public void visitMethods(Methods methods);

	/**
	 * Gets the method without its code or attributes; walking on from there is up to the visitor.
	 */
	public void visitMethod(Method method);

	public void visitCode(Code code);

	public void visitInstruction(Instruction instruction);

	public void visitLocalVariable(LocalVariable localVariable);

	public void visitExceptionHandler(ExceptionHandler exceptionHandler);

	public void visitInnerClass(InnerClass innerClass);

	public void visitLineNumber(LineNumber lineNumber);

	public void visitAnnotation(Annotation annotation);

	public void visitParameterAnnotation(ParameterAnnotation parameterAnnotation);

	public void visitMemberValuePair(MemberValuePair memberValuePair);

	/**
	 * The wildcard admits constants of any value type.
	 */
	public void visitMemberValueConstant(MemberValueConstant<?> memberValueConstant);

	public void visitMemberValueEnum(MemberValueEnum memberValueEnum);

	public void visitMemberValueClass(MemberValueClass memberValueClass);

	public void visitMemberValueAnnotation(MemberValueAnnotation memberValueAnnotation);

	public void visitMemberValueArray(MemberValueArray memberValueArray);

	public void visitAttributes(Attributes attributes);

	public void visitCode_attribute(CodeAttribute codeAttribute);

	public void visitConstantValue_attribute(ConstantValueAttribute constantValueAttribute);

	public void visitSourceFile_attribute(SourceFileAttribute sourceFileAttribute);

	public void visitDeprecated_attribute(DeprecatedAttribute deprecatedAttribute);

	public void visitSynthetic_attribute(SyntheticAttribute syntheticAttribute);

	public void visitExceptions_attribute(ExceptionsAttribute exceptionsAttribute);

	/**
	 * Called for InnerClasses attributes, though the method name drops the plural of the class
	 * file name.
	 */
	public void visitInnerClass_attribute(InnerClassesAttribute innerClassesAttribute);

	public void visitLineNumberTable_attribute(LineNumberTableAttribute lineNumberTableAttribute);

	public void visitLocalVariableTable_attribute(LocalVariableTableAttribute localVariableTableAttribute);

	public void visitEnclosingMethod_attribute(EnclosingMethodAttribute enclosingMethodAttribute);

	public void visitSignature_attribute(SignatureAttribute signatureAttribute);

	/**
	 * Called for attributes kept as raw bytes under any name, as SimpleAttributeImpl holds them.
	 */
	public void visitSimple_attribute(SimpleAttribute simpleAttribute);

	public void visitAnnotationDefault_attribute(AnnotationDefaultAttribute annotationDefaultAttribute);

	/**
	 * Each annotation retention has its own callback here, though a method keeps its annotations
	 * in one list after resolveAttributes.
	 */
	public void visitRuntimeVisibleAnnotations_attribute(RuntimeVisibleAnnotationsAttribute attribute);

	public void visitRuntimeInvisibleAnnotations_attribute(RuntimeInvisibleAnnotationsAttribute attribute);

	public void visitRuntimeVisibleParameterAnnotations_attribute(
			RuntimeVisibleParameterAnnotationsAttribute attribute);

	public void visitRuntimeInvisibleParameterAnnotations_attribute(
			RuntimeInvisibleParameterAnnotationsAttribute attribute);
}
