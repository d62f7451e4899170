/*
 * A SourceFile attribute, holding the source file name, readable and settable.
 */
package de.dortario.bat.classfile.structure;

public interface SourceFileAttribute extends Attribute {

	public String getSourceFile();

	public void setSourceFile(String sourceFile);
}
