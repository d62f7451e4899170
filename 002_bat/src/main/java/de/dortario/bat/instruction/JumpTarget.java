package de.dortario.bat.instruction;

import java.io.Serializable;

/**
 * The target of a jump. A reader may create it empty and set the instruction once that exists.
 */
public class JumpTarget implements Serializable {

	/**
	 * Null until set.
	 */
	private Instruction targetInstruction;

	public Instruction getTargetInstruction() {
		return targetInstruction;
	}

	public void setTargetInstruction(Instruction targetInstruction) {
		// May be called after the jump is built; getTargetInstructions reads it at call time.
		this.targetInstruction = targetInstruction;
	}
}
