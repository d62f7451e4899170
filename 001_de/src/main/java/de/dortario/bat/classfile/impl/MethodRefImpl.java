package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.type.ReferenceType;

/**
 * A symbolic method reference made of declaring class, name and signature. Like FieldRefImpl it
 * belongs to no class file: getClassFile returns null and accept does nothing. The signature may be
 * attached after creation (BATFactory.createMethodSignature).
 */
public class MethodRefImpl implements MethodRef {

	private final ReferenceType declaringClassType;

	private final String methodName;

	/**
	 * Not final: it is set after construction and stays null until then.
	 */
	private MethodSignature methodSignature;

	protected MethodRefImpl(ReferenceType declaringClassType, String methodName) {
		this.declaringClassType = declaringClassType;
		this.methodName = methodName;
	}

	void setMethodSignature(MethodSignature methodSignature) {
		this.methodSignature = methodSignature;
	}

	public ReferenceType getDeclaringClassType() {
		return declaringClassType;
	}

	public String getMethodName() {
		return methodName;
	}

	public MethodSignature getMethodSignature() {
		return methodSignature;
	}

	public ClassFile getClassFile() {
		return null;
	}

	public void accept(BATVisitor v) {
	}

	/**
	 * Equal if declaring class, name and signature (parameters and return type) are.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof MethodRef)) {
			return false;
		}
		MethodRef ref = (MethodRef) other;
		// A null signature equals only another null signature.
		return declaringClassType.equals(ref.getDeclaringClassType()) && methodName.equals(ref.getMethodName())
				&& (methodSignature == null ? ref.getMethodSignature() == null
						: methodSignature.equals(ref.getMethodSignature()));
	}

	public int hashCode() {
		// The signature is left out, so the hash stays the same when setMethodSignature runs
		// later; refs that differ only in signature share a hash.
		return declaringClassType.hashCode() ^ methodName.hashCode();
	}

	public String toString() {
		// Without a signature only the class and the name print.
		return declaringClassType + "." + methodName
				+ (methodSignature == null ? "" : methodSignature.getDescriptor());
	}
}
