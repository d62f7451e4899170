/*
 * Holds the fields of one local variable table entry, each of which can be changed through a
 * setter. The owner is kept in parent, so that getClassFile and the visitor hook can reach the
 * enclosing class file without the variable storing it.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.Type;

/**
 * A local variable over the instructions from start (inclusive) to end (exclusive).
 */
public class LocalVariableImpl implements LocalVariable {

	/**
	 * A Code or a LocalVariableTableAttribute; the Code once it has resolved the table.
	 */
	protected ClassFileElement parent;

	private String name;

	private Type type;

	/**
	 * The local variable slot number; toString shows it in parentheses.
	 */
	private int variableIndex;

	private Instruction startInstruction;

	private Instruction endInstruction;

	/**
	 * Not set by the constructor; it stays null until setSignature is called.
	 */
	private String signature;

	/**
	 * The arguments are stored as given, without null checks.
	 */
	protected LocalVariableImpl(ClassFileElement parent, String name, Type type,
			Instruction startInstruction, Instruction endInstruction, int variableIndex) {
		this.parent = parent;
		this.name = name;
		this.type = type;
		this.startInstruction = startInstruction;
		this.endInstruction = endInstruction;
		this.variableIndex = variableIndex;
	}

	/**
	 * Package-private, so code in this package can move the variable over to the Code once that
	 * Code has resolved the table, as described for parent.
	 */
	void setParent(ClassFileElement parent) {
		this.parent = parent;
	}

	public ClassFileElement getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public int getVariableIndex() {
		return variableIndex;
	}

	public void setVariableIndex(int variableIndex) {
		this.variableIndex = variableIndex;
	}

	public Instruction getStartInstruction() {
		return startInstruction;
	}

	public void setStartInstruction(Instruction startInstruction) {
		this.startInstruction = startInstruction;
	}

	public Instruction getEndInstruction() {
		return endInstruction;
	}

	public void setEndInstruction(Instruction endInstruction) {
		this.endInstruction = endInstruction;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public ClassFile getClassFile() {
		// Needs a non-null parent, which is dereferenced here without a check.
		return parent.getClassFile();
	}

	public void accept(BATVisitor v) {
		// The visitor's visitLocalVariable receives this object.
		v.visitLocalVariable(this);
	}

	public String toString() {
		// For name count and index 2, the result ends in " count (2)" after the type's own
		// toString; a null type prints as "null".
		return type + " " + name + " (" + variableIndex + ")";
	}
}
