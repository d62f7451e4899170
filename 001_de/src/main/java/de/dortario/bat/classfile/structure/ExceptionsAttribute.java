/*
 * An Exceptions attribute: exception types a method declares thrown, listed and added.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

public interface ExceptionsAttribute extends Attribute {

	public BATIterator<ObjectType> getExceptions();

	public void addException(ObjectType exception);
}
