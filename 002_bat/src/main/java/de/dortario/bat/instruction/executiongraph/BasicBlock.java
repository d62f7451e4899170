package de.dortario.bat.instruction.executiongraph;

import de.dortario.bat.instruction.Instruction;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of instructions that is entered only at its first instruction and left only after its
 * last one. Successors are the blocks normal control flow may go on with (the ExitBlock after a
 * return or throw); exception flow is told by the try blocks of the ExecutionGraph.
 */
public class BasicBlock {

	private final Instruction firstInstruction;

	/**
	 * Not final: ExecutionGraph.split moves it forward as it adds instructions to the block.
	 */
	Instruction lastInstruction;

	private final List<BasicBlock> predecessors = new ArrayList<BasicBlock>();

	private final List<BasicBlock> successors = new ArrayList<BasicBlock>();

	BasicBlock(Instruction firstInstruction) {
		this.firstInstruction = firstInstruction;
		this.lastInstruction = firstInstruction;
	}

	public Instruction getFirstInstruction() {
		return firstInstruction;
	}

	public List<BasicBlock> getPredecessors() {
		return predecessors;
	}

	public List<BasicBlock> getSuccessors() {
		return successors;
	}

	/**
	 * Each successor is listed once, and the predecessor entry is added in the same step, so both
	 * lists stay mirrored.
	 */
	void addSuccessor(BasicBlock successor) {
		if (!successors.contains(successor)) {
			successors.add(successor);
			successor.predecessors.add(this);
		}
	}

	@Override
	public String toString() {
		return "BasicBlock [" + firstInstruction + " .. " + lastInstruction + "]";
	}
}
