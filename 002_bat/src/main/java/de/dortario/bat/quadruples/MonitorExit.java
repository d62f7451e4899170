/*
 * Records the object released by a monitor exit as a use of the stack variable that
 * calcStackValuesAfterEval selects. It falls through sequentially.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.MONITOREXIT;

public class MonitorExit extends NormalControlFlowStatement {
	private Use use;

	public Use getUse() {
		return use;
	}

	protected MonitorExit(MONITOREXIT monitorexit, CodeElement previousElement, Code code) {
		super(monitorexit.getLineNumber(), previousElement, code);
		use = new Use(StackBasedLocalVariable.get(calcStackValuesAfterEval(monitorexit)));
	}

	public void accept(QuadruplesVisitor visitor) {
		visitor.visitMonitorExit(this);
	}
	
}
