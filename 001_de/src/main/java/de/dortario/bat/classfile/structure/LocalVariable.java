package de.dortario.bat.classfile.structure;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.Type;

/**
 * A local variable over the instructions from start (inclusive) to end (exclusive; the anchor
 * stands for the end of the code). Its parent is a Code or a LocalVariableTableAttribute; after
 * Code.resolveAttributes() it is the Code.
 */
public interface LocalVariable extends ClassFileElement {

	public ClassFileElement getParent();

	public String getName();

	public void setName(String name);

	public Type getType();

	public void setType(Type type);

	public int getVariableIndex();

	/**
	 * The slot index; a long or double variable also takes the next slot.
	 */
	public void setVariableIndex(int index);

	public Instruction getStartInstruction();

	public void setStartInstruction(Instruction start);

	public Instruction getEndInstruction();

	/**
	 * Pass the code's anchor to keep the variable in scope up to the end of the code.
	 */
	public void setEndInstruction(Instruction end);

	/**
	 * The generic signature of the variable's type (from a LocalVariableTypeTable), or null.
	 */
	public String getSignature();

	public void setSignature(String signature);
}
