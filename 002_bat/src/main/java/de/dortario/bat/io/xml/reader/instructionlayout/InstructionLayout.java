package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.executiongraph.Instruction;
import de.dortario.bat.type.Type;

import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * The types on the operand stack (one entry per value, long and double included) and in the
 * local variables (the heap, one entry per slot) before and after one instruction element.
 */
public interface InstructionLayout {

	/**
	 * Takes the incoming stack and heap from the previous instructions, or from the method's
	 * signature when there are none.
	 */
	public void setInstructionLayout() throws CompilerException;

	/**
	 * The operand stack after the instruction, a new stack each call.
	 * @throws CompilerException if the incoming operand types do not fit the instruction
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException;

	/**
	 * The heap after the instruction.
	 */
	public Vector<Type> getNextHeap();

	/**
	 * A copy of the operand stack before the instruction.
	 */
	public Stack<Type> getOperandTypes();

	/**
	 * A copy of the heap before the instruction.
	 */
	public Vector<Type> getHeap();

	/**
	 * The heap before the instruction itself.
	 */
	public Vector<Type> getOrigHeap();

	/**
	 * Call this before setInstructionLayout, which reads the incoming stack and heap from these
	 * instructions. Without any, it falls back to the method's signature.
	 */
	public void addPreviousInstructions(List<Instruction> previousInstructions);

	public List<Instruction> getPreviousInstructions();
}
