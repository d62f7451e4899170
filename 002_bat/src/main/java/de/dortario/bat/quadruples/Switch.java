package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.restriction.After;
import de.dortario.bat.util.BATIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A representation of a LOOKUPSWITCH or TABLESWITCH.
 * 
 */
public class Switch extends JumpStatement {

	/**
	 * A representation of a SwitchCase.
	 * 
	 */
	public class Case {

		/**
		 * The value of this case.
		 */
		private int caseValue;

		/**
		 * The target of jump-instruction.
		 */
		private Object jumpTarget;

		/**
		 * Returns the value that must match the switch value to invoke this
		 * case.
		 * 
		 * @return the value that must match the switch value to invoke this
		 *         case.
		 */
		public int getCaseValue() {
			return caseValue;
		}

		/**
		 * Returns the target statement, that is to be jumped to, if the case is
		 * selected. If this is a not-resolved Switch, it returns the target
		 * instruction, otherwise it returns the appropriate target statement.
		 * 
		 * @return the target statement, that is to be jumped to, if the case is
		 *         selected.
		 */
		public Object getJumpTarget() {
			return jumpTarget;
		}

		/**
		 * jumpTarget holds an Instruction until resolve replaces it with the mapped code element.
		 */
		Case(int caseValue, Object jumpTarget) {
			this.caseValue = caseValue;
			this.jumpTarget = jumpTarget;
		}
	}

	private Object defaultTarget;

	/**
	 * A list of {@link Case SwitchCases} that define which case is jumped to.
	 */
	private ArrayList<Case> caseTargets;

	protected Switch(LOOKUPSWITCH lookupswitch, CodeElement previousElement,
			Code code) {
		super(lookupswitch.getLineNumber(), previousElement, code);
		caseTargets = new ArrayList<>();

		int[] matchValues = lookupswitch.getMatchValues();
		int i = 0;

		BATIterator<JumpTarget> jumpTargets = lookupswitch.getJumpTargets();

		// The first jump target is the default. The remaining targets pair with the match values
		// in order.
		this.defaultTarget = jumpTargets.next().getTargetInstruction();

		// Expects one match value for each non-default target. A surplus target throws
		// ArrayIndexOutOfBoundsException.
		for (JumpTarget jumpTarget : jumpTargets) {
			caseTargets
					.add(new Case(matchValues[i++], jumpTarget.getTargetInstruction()));
		}
	}

	protected Switch(TABLESWITCH tableswitch, CodeElement previousElement,
			Code code) {
		super(tableswitch.getLineNumber(), previousElement, code);
		caseTargets = new ArrayList<>();

		// Case values count up from low. With low 5 and three case targets, the cases are 5, 6 and
		// 7.
		int caseValue = tableswitch.getLow();

		BATIterator<JumpTarget> jumpTargets = tableswitch.getJumpTargets();

		this.defaultTarget = jumpTargets.next().getTargetInstruction();

		// the default target has already been consumed from the iterator
		for (JumpTarget jumpTarget : jumpTargets) {
			caseTargets.add(new Case(caseValue++, jumpTarget.getTargetInstruction()));
		}
	}

	@Override
	public void resolve(Map<Instruction, CodeElement> instructionToCodeElement) {
		super.resolve(instructionToCodeElement);

		for (Case caseTarget : caseTargets) {
			// Targets that are not Instructions stay unchanged. Instructions without a mapping
			// become null.
			caseTarget.jumpTarget = getResolvedTarget(caseTarget.jumpTarget, instructionToCodeElement);
		}
		this.defaultTarget = getResolvedTarget(defaultTarget, instructionToCodeElement);
	}

	protected static Object getResolvedTarget(Object target, Map<Instruction, CodeElement> instructionToCodeElement) {
		if (target instanceof Instruction) {
			return instructionToCodeElement.get(target);
		}
		return target;
	}

	/**
	 * Returns a list of potential jump targets.
	 * 
	 * @return a list of potential jump targets.
	 */
	public List<Statement> getTargets() {
		// The default comes first, followed by the cases in order. A statement appears once for
		// each case that targets it.
		ArrayList<Statement> targets = new ArrayList<>(caseTargets.size() + 1);
		targets.add((Statement) defaultTarget);
		for (Case caseTarget : caseTargets) {
			targets.add((Statement) caseTarget.jumpTarget);
		}
		return targets;
	}

	@Override
	public Iterable<Statement> getRuntimeSuccessors() {
		return getTargets();
	}

	@Override
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitSwitch(this);
	}

	@After(pattern = "void resolve( Map<Instruction, CodeElement> )", rationale = "Only after executing resolve(...) is the target resolved to a statement.")
	public List<Case> getCaseTargets() {
		// This returns the internal list, so changes to it alter this switch.
		return caseTargets;
	}

	@After(pattern = "void resolve( Map<Instruction, CodeElement> )", rationale = "Only after executing resolve(...) is the target resolved to a statement.")
	public Statement getDefaultTarget() {
		return (Statement) defaultTarget;
	}

}
