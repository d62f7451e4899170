/*
 * Base for statements with a single jump target, built from a GOTO or one of the listed
 * conditional branch instructions. Each typed constructor funnels into a private constructor that
 * records the instruction's first jump target as an Instruction. Once every instruction has a code
 * element, resolve swaps that Instruction for its element, so getTarget yields a Statement only
 * after resolve has run.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.IFEQ;
import de.dortario.bat.instruction.IFGE;
import de.dortario.bat.instruction.IFGT;
import de.dortario.bat.instruction.IFLE;
import de.dortario.bat.instruction.IFLT;
import de.dortario.bat.instruction.IFNE;
import de.dortario.bat.instruction.IFNONNULL;
import de.dortario.bat.instruction.IFNULL;
import de.dortario.bat.instruction.IF_ACMPEQ;
import de.dortario.bat.instruction.IF_ACMPNE;
import de.dortario.bat.instruction.IF_ICMPEQ;
import de.dortario.bat.instruction.IF_ICMPGE;
import de.dortario.bat.instruction.IF_ICMPGT;
import de.dortario.bat.instruction.IF_ICMPLE;
import de.dortario.bat.instruction.IF_ICMPLT;
import de.dortario.bat.instruction.IF_ICMPNE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.restriction.After;

import java.util.Map;

public abstract class SimpleJumpStatement extends JumpStatement {

	/**
	 * Holds an Instruction before resolve and the matching code element afterwards, so it is typed
	 * as Object to carry both.
	 */
	private Object target;

	/**
	 * Accepts either a code element or an Instruction; an Instruction is still mapped by a later
	 * resolve call.
	 */
	protected SimpleJumpStatement(Object target, int lineNumber,
			CodeElement previousElement, Code code) {
		super(lineNumber, previousElement, code);
		this.target = target;
	}

	protected SimpleJumpStatement(GOTO jumpInstruction,
			CodeElement previousElement, Code code) {
		// The cast binds the call to the private JumpInstruction constructor; without it the GOTO
		// overload would be picked again and the constructor would invoke itself, which does not
		// compile. Every typed constructor below uses the same cast.
		this((JumpInstruction) jumpInstruction, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ACMPEQ if_acmpeq,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_acmpeq, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ACMPNE if_acmpne,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_acmpne, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ICMPEQ if_icmpeq,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_icmpeq, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ICMPGE if_icmpge,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_icmpge, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ICMPGT if_icmpgt,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_icmpgt, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ICMPLE if_icmple,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_icmple, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ICMPLT if_icmplt,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_icmplt, previousElement, code);
	}

	protected SimpleJumpStatement(IF_ICMPNE if_icmpne,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) if_icmpne, previousElement, code);

	}

	protected SimpleJumpStatement(IFEQ ifeq, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) ifeq, previousElement, code);
	}

	protected SimpleJumpStatement(IFGE ifge, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) ifge, previousElement, code);
	}

	protected SimpleJumpStatement(IFGT ifgt, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) ifgt, previousElement, code);
	}

	protected SimpleJumpStatement(IFLE ifle, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) ifle, previousElement, code);
	}

	protected SimpleJumpStatement(IFLT iflt, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) iflt, previousElement, code);
	}

	protected SimpleJumpStatement(IFNE ifne, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) ifne, previousElement, code);
	}

	protected SimpleJumpStatement(IFNONNULL ifnonnull,
			CodeElement previousElement, Code code) {
		this((JumpInstruction) ifnonnull, previousElement, code);
	}

	protected SimpleJumpStatement(IFNULL ifnull, CodeElement previousElement,
			Code code) {
		this((JumpInstruction) ifnull, previousElement, code);
	}

	/**
	 * Private, so subclasses can only start from the listed instruction types or from an explicit
	 * target.
	 */
	private SimpleJumpStatement(JumpInstruction jumpInstruction,
			CodeElement previousElement, Code code) {
		// Only the first target from getJumpTargets is kept; any further targets in the iterator
		// are ignored here.
		this(jumpInstruction.getJumpTargets().next().getTargetInstruction(),
				jumpInstruction.getLineNumber(), previousElement, code);
	}

	@Override
	public void resolve(Map<Instruction, CodeElement> instructionToCodeElement) {
		super.resolve(instructionToCodeElement);
		// Only an unresolved Instruction is looked up, so a second call leaves a mapped target
		// alone; an Instruction missing from the map becomes null, since Map.get returns null.
		if (target instanceof Instruction) {
			target = instructionToCodeElement.get(target);
		}
	}

	/**
	 * Replaces the target without any check; an Instruction set here needs another resolve before
	 * getTarget.
	 */
	public void setTarget(Object target) {
		this.target = target;
	}

	@After(pattern = "void resolve( Map<Instruction, CodeElement> )", rationale = "Only after executing resolve(...) is the target resolved to a statement.")
	public Statement getTarget() {
		return (Statement) target;
	}

}
