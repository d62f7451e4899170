package de.dortario.bat.classfile.structure;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.executiongraph.ExecutionGraph;
import de.dortario.bat.util.BATIterator;

/**
 * The code of a method. Its instructions form a circular doubly linked list closed by an anchor
 * (a NoInstruction): the anchor's next is the first instruction, its previous the last one, and
 * the anchor stands for the end of the code (an exclusive end of a range may be the anchor).
 */
public interface Code extends ClassFileElement {

	/**
	 * The method this code belongs to; null while the code hangs in a Code attribute that belongs
	 * to no method.
	 */
	public Method getParent();

	/**
	 * Still holds LineNumberTable and LocalVariableTable attributes until resolveAttributes()
	 * folds them in and removes them.
	 */
	public Attributes getAttributes();

	/**
	 * The anchor is no real instruction: the last instruction's next and the first one's previous
	 * both lead to it.
	 */
	public Instruction getAnchorInstruction();

	/**
	 * The first instruction, or the anchor if the code is empty.
	 */
	public Instruction getFirstInstruction();

	/**
	 * Links an instruction made with a (Code, ...) constructor in at the end of the code.
	 */
	public void append(Instruction instruction);

	/**
	 * The exception handlers in the order of their priority.
	 */
	public BATIterator<ExceptionHandler> getExceptionHandlers();

	/**
	 * LocalVariableTable entries join these once resolveAttributes() has run.
	 */
	public BATIterator<LocalVariable> getLocalVariables();

	public void removeLocalVariable(LocalVariable localVariable);

	/**
	 * The largest operand stack depth in slots over all reachable instructions, from the stack
	 * layouts (Instruction.getStackLayout()); a handler starts with the exception on the stack.
	 */
	public int getMaxStack();

	/**
	 * True once makeExecutionGraphAvailable() has built the graph; later changes to the code are
	 * not reflected in it.
	 */
	public boolean hasExecutionGraph();

	/**
	 * Builds the execution graph (fragmented at try-block borders) unless it exists. It reflects
	 * the code as it stands then.
	 */
	public void makeExecutionGraphAvailable();

	/**
	 * The graph made by makeExecutionGraphAvailable(), or null before.
	 */
	public ExecutionGraph getExecutionGraph();

	/**
	 * Folds the LineNumberTable attributes into the instructions' line numbers (each entry up to
	 * the next one in code order) and the LocalVariableTable attributes into getLocalVariables(),
	 * and removes them from getAttributes().
	 */
	public void resolveAttributes();
}
