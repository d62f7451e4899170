package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

/**
 * One ParameterAnnotation per method parameter, in parameter order.
 */
public interface RuntimeVisibleParameterAnnotationsAttribute extends Attribute {

	/**
	 * Position in this sequence is what binds the annotations to a parameter.
	 */
	public BATIterator<ParameterAnnotation> getParameterAnnotations();
}
