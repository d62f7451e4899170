package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * String constant (ldc of a String).
 */
public final class StringCONST extends Const {
	private String value;

	public StringCONST(String value){
		this.value = value;
	}

	public Type getType(){
		return Type.getObjectType("java.lang.String");
	}

	/**
	 * The text as a Java string literal, for example a"b gives "a\"b". Quote and backslash are
	 * escaped with a backslash, control characters as three octal digits and characters past
	 * 0x7E as unicode escapes.
	 */
	public String getValue() {
		StringBuilder literal = new StringBuilder("\"");
		for (char c : value.toCharArray())
			if (c == '"' || c == '\\')
				literal.append('\\').append(c);
			else if (c < 0x20)
				literal.append(String.format("\\%03o", (int) c));
			else
				literal.append(c < 0x7f ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return literal.append('"').toString();
	}

}
