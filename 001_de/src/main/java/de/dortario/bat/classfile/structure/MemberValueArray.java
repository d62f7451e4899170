package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * An array element value; its elements are made by the BATFactory member value methods with this
 * array as parent.
 */
public interface MemberValueArray extends MemberValue {

	/**
	 * The values come in declared order, and equivalence compares them in that order.
	 */
	public BATIterator<MemberValue> getValues();
}
