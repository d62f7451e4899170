package de.dortario.bat.classfile.structure;

import de.dortario.bat.instruction.Instruction;

/**
 * An entry of a LineNumberTable: the source line that starts at an instruction.
 */
public interface LineNumber extends ClassFileElement {

	public ClassFileElement getParent();

	public Instruction getStartInstruction();

	/**
	 * This line holds from the start instruction up to the next entry's start in code order.
	 */
	public int getLineNumber();
}
