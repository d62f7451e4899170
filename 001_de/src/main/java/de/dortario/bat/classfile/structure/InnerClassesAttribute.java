package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * An InnerClasses attribute; its entries are made by BATFactory.createInnerClass.
 */
public interface InnerClassesAttribute extends Attribute {

	/**
	 * Each entry's parent is this attribute until it is resolved into the class file.
	 */
	public BATIterator<InnerClass> getInnerClasses();
}
