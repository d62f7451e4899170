/*
 * A RuntimeInvisibleAnnotations attribute, holding the annotations it lists.
 */
package de.dortario.bat.classfile.structure;

import de.dortario.bat.util.BATIterator;

public interface RuntimeInvisibleAnnotationsAttribute extends Attribute {

	public BATIterator<Annotation> getAnnotations();
}
