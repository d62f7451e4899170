package de.dortario.bat.instruction.executiongraph;

/**
 * The sink of an execution graph: the successor of every block that leaves the method. It holds
 * no instruction.
 */
public class ExitBlock extends BasicBlock {

	ExitBlock() {
		// Holding no instruction, the inherited toString would print null at both ends.
		super(null);
	}

	@Override
	public String toString() {
		return "ExitBlock";
	}
}
