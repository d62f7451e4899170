/*
 * Pairs a JumpTarget with the absolute bytecode offset it must point to, as recorded by
 * instruction readers.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.instruction.JumpTarget;

public final class UninitializedJumpTarget {
	public final JumpTarget jumpTarget;
	public final int targetOffset;

	public UninitializedJumpTarget(JumpTarget jumpTarget, int targetOffset) {
		this.jumpTarget = jumpTarget;
		this.targetOffset = targetOffset;
	}
}
