package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * A LineNumberTable attribute; its entries are made by BATFactory.createLineNumber.
 */
public interface LineNumberTableAttribute extends Attribute {

	/**
	 * Code.resolveAttributes() folds these entries into the instructions' line numbers.
	 */
	public BATIterator<LineNumber> getLineNumbers();

	public void removeLineNumber(LineNumber lineNumber);

	public int size();
}
