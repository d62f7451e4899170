/*
 * Records the locked object of a monitor entry as a use of the stack variable that
 * calcStackValuesAfterEval selects for the instruction. It falls through to the next statement.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.MONITORENTER;

public class MonitorEnter extends NormalControlFlowStatement {
	private Use use;

	protected MonitorEnter(MONITORENTER monitorenter, CodeElement previousElement, Code code) {
		super(monitorenter.getLineNumber(), previousElement, code);
		use = new Use(StackBasedLocalVariable.get(calcStackValuesAfterEval(monitorenter)));
	}

	public void accept(QuadruplesVisitor visitor) {
		visitor.visitMonitorEnter(this);
	}
	
	public Use getUse() {
		return use;
	}
}
