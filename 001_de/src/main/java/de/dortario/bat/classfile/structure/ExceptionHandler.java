package de.dortario.bat.classfile.structure;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;

/**
 * Catches exceptions of the catch type (null: any) thrown by the instructions from start
 * (inclusive) to end (exclusive) and goes on at the handler instruction.
 */
public interface ExceptionHandler extends ClassFileElement {

	public Code getCode();

	public ObjectType getCatchType();

	public void setCatchType(ObjectType catchType);

	public Instruction getStartInstruction();

	public void setStartInstruction(Instruction start);

	public Instruction getEndInstruction();

	/**
	 * The end is exclusive; pass the code's anchor to guard every instruction up to the end of the
	 * code.
	 */
	public void setEndInstruction(Instruction end);

	public Instruction getHandlerInstruction();

	public void setHandlerInstruction(Instruction handler);
}
