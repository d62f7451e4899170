package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.util.ArrayIterator;
import de.dortario.bat.util.BATIterator;

/**
 * An instruction that may continue elsewhere than at the next instruction: the branches, GOTO,
 * JSR and the switches. A switch has its default target first, then its cases.
 */
public abstract class JumpInstruction extends Instruction {

	private final JumpTarget[] jumpTargets;

	protected JumpInstruction(Code code, Instruction prevInstruction, JumpTarget jumpTarget) {
		// A single target is kept as a one-element array.
		this(code, prevInstruction, new JumpTarget[] { jumpTarget });
	}

	protected JumpInstruction(Code code, JumpTarget jumpTarget) {
		this(code, new JumpTarget[] { jumpTarget });
	}

	protected JumpInstruction(Code code, Instruction prevInstruction, JumpTarget[] jumpTargets) {
		super(code, prevInstruction);
		// The array is stored as given, so a reader can set its JumpTargets after construction.
		this.jumpTargets = jumpTargets;
	}

	protected JumpInstruction(Code code, JumpTarget[] jumpTargets) {
		super(code);
		this.jumpTargets = jumpTargets;
	}

	/** Whether the jump depends on a condition. */
	public abstract boolean isConditional();

	/** Whether control may go on with the next instruction. */
	public abstract boolean canFallThrough();

	public BATIterator<JumpTarget> getJumpTargets() {
		return new ArrayIterator<JumpTarget>(jumpTargets);
	}

	public int getJumpTargetsLength() {
		return jumpTargets.length;
	}

	/**
	 * The instructions the targets point at, in target order.
	 */
	public BATIterator<Instruction> getTargetInstructions() {
		Instruction[] targets = new Instruction[jumpTargets.length];
		for (int i = 0; i < targets.length; i++) {
			// Read at call time, so targets set after construction are seen; a target not yet set
			// gives null.
			targets[i] = jumpTargets[i].getTargetInstruction();
		}
		return new ArrayIterator<Instruction>(targets);
	}
}
