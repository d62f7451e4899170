package de.dortario.bat.classfile.structure;

import de.dortario.bat.classfile.impl.BATFactoryImpl;

/**
 * Creates the elements of the class file model, each registered in the parent it is given. The
 * static create methods are inherited from BATFactoryImpl: createClassFile, createInnerClass,
 * createField, createMethod, createMethodSignature, createCode, createLocalVariable,
 * createExceptionHandler, createLineNumber, create...Attribute for every attribute kind,
 * createParameterAnnotation, createAnnotation, createMemberValuePair and createMemberValueConstant,
 * -Enum, -Class, -Annotation, -Array.
 */
public final class BATFactory extends BATFactoryImpl {

	/**
	 * Private, and the class is final: only the inherited static methods are used.
	 */
	private BATFactory() {
	}
}
