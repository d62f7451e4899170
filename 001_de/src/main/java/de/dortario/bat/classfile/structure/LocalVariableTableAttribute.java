package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * A LocalVariableTable attribute; its entries are made by BATFactory.createLocalVariable.
 */
public interface LocalVariableTableAttribute extends Attribute {

	/**
	 * Code.resolveAttributes() moves these into Code.getLocalVariables() and removes this
	 * attribute.
	 */
	public BATIterator<LocalVariable> getLocalVariables();
}
