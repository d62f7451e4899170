/*
 * Holds an int literal typed INT and renders it as a decimal string.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Integer constant.
 */
public final class IntConst extends Const {
	private int value;

	public IntConst(int value){
		this.value = value;
	}

	public Type getType(){
		return Type.INT;
	}

	public String getValue() {
		return String.valueOf(value);
	}

}
