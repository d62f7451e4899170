package de.dortario.bat.quadruples;

import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

/**
 * Class constant (ldc of a class or array type).
 */
public final class ClassCONST extends Const {
	private ReferenceType value;

	public ClassCONST(ReferenceType value){
		this.value = value;
	}

	public Type getType(){
		// Whatever type is named, an ldc of it pushes a java.lang.Class object.
		return Type.getObjectType("java.lang.Class");
	}

	/**
	 * The class literal, for example "java.lang.String.class" or "int[].class".
	 */
	public String getValue() {
		return value.getJavaRepresentation() + ".class";
	}

}
