package de.dortario.bat.io.xml.reader.type;

import de.dortario.bat.type.ObjectType;

/**
 * The type of the exception a catch-any handler (a finally block) catches: any throwable.
 */
public class AnyType extends ObjectType {

	public AnyType() {
		// Every thrown value is a Throwable, so a catch-any handler receives one.
		super("java.lang.Throwable");
	}
}
