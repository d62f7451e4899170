/*
 * Walks a method's code elements in their linear order: each visit method passes its statement to
 * visitNextCodeElement, which calls accept on the following element, and that accept dispatches
 * back into the matching visit method. The walk recurses once per element until getNextElement
 * returns null. If, Goto and Switch are also only passed on to their next element, so jump targets
 * are not followed. A subclass that overrides a visit method must call super to keep walking.
 */
package de.dortario.bat.quadruples;

public class QuadruplesTraversingVisitor implements QuadruplesVisitor {

	/**
	 * Visits the next code element if there is any.
	 * 
	 * @param codeElement
	 *            The code element whose successor is visited.
	 */
	private void visitNextCodeElement(CodeElement codeElement) {
		CodeElement nextElement = codeElement.getNextElement();
		// A null successor marks the last element and ends the recursion.
		if (nextElement != null) {
			nextElement.accept(this);
		}
	}

	@Override
	public void visitThrow(Throw throwStatement) {
		visitNextCodeElement(throwStatement);
	}

	@Override
	public void visitReturn(Return returnStatement) {
		visitNextCodeElement(returnStatement);
	}

	@Override
	public void visitSwitch(Switch switchStatement) {
		visitNextCodeElement(switchStatement);
	}

	@Override
	public void visitPut(Put putStatement) {
		visitNextCodeElement(putStatement);
	}

	@Override
	public void visitMonitorExit(MonitorExit monitorExitStatement) {
		visitNextCodeElement(monitorExitStatement);
	}

	@Override
	public void visitMonitorEnter(MonitorEnter monitorEnterStatement) {
		visitNextCodeElement(monitorEnterStatement);
	}

	@Override
	public void visitInvokeProcedure(InvokeProcedure invokeProcedureStatement) {
		visitNextCodeElement(invokeProcedureStatement);
	}

	@Override
	public void visitIf(If ifStatement) {
		visitNextCodeElement(ifStatement);
	}

	@Override
	public void visitGoto(Goto gotoStatement) {
		visitNextCodeElement(gotoStatement);
	}

	@Override
	public void visitDef(Def defStatement) {
		visitNextCodeElement(defStatement);
	}

	@Override
	public void visitArrayStore(ArrayStore arrayStoreStatement) {
		visitNextCodeElement(arrayStoreStatement);
	}

}
