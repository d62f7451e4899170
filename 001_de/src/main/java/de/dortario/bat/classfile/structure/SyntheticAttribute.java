/*
 * Marker for a Synthetic attribute; the interface adds no members.
 */
package de.dortario.bat.classfile.structure;

public interface SyntheticAttribute extends Attribute {
}
