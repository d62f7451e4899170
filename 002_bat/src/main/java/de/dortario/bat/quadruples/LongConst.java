/*
 * Holds a long literal typed LONG and renders it as a decimal string.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Long constant.
 */
public final class LongConst extends Const {
	private long value;

	public LongConst(long value){
		this.value = value;
	}

	public Type getType(){
		return Type.LONG;
	}

	public String getValue() {
		return String.valueOf(value);
	}

}
