package de.dortario.bat.io.xml.reader;

import org.jdom.Element;

/**
 * Thrown when the XML form of a class file cannot be turned back into a class file, mostly
 * because the operand types an instruction element finds do not fit it.
 */
public class CompilerException extends Exception {

	private static final long serialVersionUID = 1L;

	public CompilerException() {
		super();
	}

	/**
	 * getMessage returns this very string, which callers may compare by reference.
	 */
	public CompilerException(String message) {
		super(message);
	}

	public CompilerException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * An exception, not thrown yet, for an instruction element whose operand types do not fit.
	 */
	public static CompilerException wrongOperandTypes(Element element, String message) {
		// The message reads "<name id="...">: wrong operand types, " followed by the given text.
		return create(element, "wrong operand types, " + message);
	}

	/**
	 * An exception, not thrown yet, whose message names the element and its id, if it has one.
	 */
	public static CompilerException create(Element element, String message) {
		// Without an id the message is just "<name>: " and the text.
		String id = element.getAttributeValue("id");
		return new CompilerException("<" + element.getName() + (id == null ? "" : " id=\"" + id + "\"") + ">: "
				+ message);
	}
}
