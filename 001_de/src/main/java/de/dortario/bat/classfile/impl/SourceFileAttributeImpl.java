/*
 * Carries a SourceFile attribute's file name, null until setSourceFile runs, and reports itself to
 * visitSourceFile_attribute. ClassFile.resolveAttributes folds this kind into the class file and
 * removes it from the attributes list.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.SourceFileAttribute;

public class SourceFileAttributeImpl extends AttributeImpl implements SourceFileAttribute {

	private String sourceFile;

	protected SourceFileAttributeImpl(Attributes attributes) {
		super(attributes);
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public String getName() {
		return "SourceFile";
	}

	public void accept(BATVisitor visitor) {
		visitor.visitSourceFile_attribute(this);
	}
}
