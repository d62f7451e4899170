/*
 * Marker for a Deprecated attribute; the interface adds no members.
 */
package de.dortario.bat.classfile.structure;

public interface DeprecatedAttribute extends Attribute {
}
