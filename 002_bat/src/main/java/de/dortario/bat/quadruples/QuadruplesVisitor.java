package de.dortario.bat.quadruples;

/**
 * 
 * This QuadruplesVisitor offers methods to visit the different statements.
 * 
 */
public interface QuadruplesVisitor {

	/**
	 * Called by the {@link Throw}.
	 * 
	 * @param throwStatement
	 *            The throw statement that this visitor should visit.
	 */
	public void visitThrow(Throw throwStatement);

	/**
	 * Called by the {@link Return}.
	 * 
	 * @param returnStatement
	 *            The return statement that this visitor should visit.
	 */
	public void visitReturn(Return returnStatement);

	/**
	 * Called by the {@link Switch}.
	 * 
	 * @param switchStatement
	 *            The switch statement that this visitor should visit.
	 */
	public void visitSwitch(Switch switchStatement);

	/**
	 * Called by the {@link Put}.
	 * 
	 * @param putStatement
	 *            The put statement that this visitor should visit.
	 */
	public void visitPut(Put putStatement);

	/**
	 * Called by the {@link MonitorExit}.
	 * 
	 * @param monitorExitStatement
	 *            The monitor exit statement that this visitor should visit.
	 */
	public void visitMonitorExit(MonitorExit monitorExitStatement);

	/**
	 * Called by the {@link MonitorEnter}.
	 * 
	 * @param monitorEnterStatement
	 *            The monitor enter statement that this visitor should visit.
	 */
	public void visitMonitorEnter(MonitorEnter monitorEnterStatement);

	/**
	 * Called by the {@link InvokeProcedure}.
	 * 
	 * @param invokeProcedureStatement
	 *            The invoke procedure statement that this visitor should visit.
	 */
	public void visitInvokeProcedure(
			InvokeProcedure invokeProcedureStatement);

	/**
	 * Called by the {@link If}.
	 * 
	 * @param ifStatement
	 *            The if statement that this visitor should visit.
	 */
	public void visitIf(If ifStatement);

	/**
	 * Called by the {@link Goto}.
	 * 
	 * @param gotoStatement
	 *            The goto statement that this visitor should visit.
	 */
	public void visitGoto(Goto gotoStatement);

	/**
	 * Called by the {@link Def}.
	 * 
	 * @param defStatement
	 *            The def statement that this visitor should visit.
	 */
	public void visitDef(Def defStatement);

	/**
	 * Called by the {@link ArrayStore}.
	 * 
	 * @param arrayStoreStatement
	 *            The array store statement that this visitor should visit.
	 */
	public void visitArrayStore(ArrayStore arrayStoreStatement);

}
