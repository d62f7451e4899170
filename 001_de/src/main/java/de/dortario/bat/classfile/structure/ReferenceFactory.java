package de.dortario.bat.classfile.structure;

import de.dortario.bat.classfile.impl.ReferenceFactoryImpl;

/**
 * Creates field and method references. The static create methods are inherited from
 * ReferenceFactoryImpl: createFieldRef(Class, String), createFieldRef(ReferenceType, String, Type),
 * createFieldRef(String, String, String), createMethodRef(String, String, String),
 * createMethodRef(ReferenceType, String), createMethodRef(Constructor),
 * createMethodRef(java.lang.reflect.Method) and createMethodRef(Method).
 */
public final class ReferenceFactory extends ReferenceFactoryImpl {

	/**
	 * This class cannot be instantiated; call the inherited static create methods on the class
	 * itself.
	 */
	private ReferenceFactory() {
	}
}
