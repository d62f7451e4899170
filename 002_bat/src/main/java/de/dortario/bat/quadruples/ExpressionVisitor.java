/*
 * Lists the callbacks that an expression traversal must implement, one per expression class, so a
 * new expression kind needs a method here and an implementation in every visitor. Passing a
 * visitor to an expression's accept yields a call typed to its concrete class, so visitors need no
 * casts.
 */
package de.dortario.bat.quadruples;

/**
 * This ExpressionVisitor offers methods to visit the different expressions. Each expression calls
 * the method named after its class from accept.
 */
public interface ExpressionVisitor {

	public void visitAdd(Add addExpression);

	public void visitAnd(And andExpression);

	public void visitArrayLength(ArrayLength arrayLengthExpression);

	public void visitArrayLoad(ArrayLoad arrayLoadExpression);

	public void visitCheckCast(CheckCast checkCastExpression);

	public void visitCmp(Cmp cmpExpression);

	/**
	 * Called for primitive conversions; getFromType and getToType give the source and target
	 * types.
	 */
	public void visitConversion(Conversion conversionExpression);

	public void visitDiv(Div divExpression);

	public void visitGet(Get getExpression);

	public void visitInstanceOf(InstanceOf instanceOfExpression);

	public void visitInvokeFunction(InvokeFunction invokeFunctionExpression);

	public void visitMul(Mul mulExpression);

	public void visitNeg(Neg negExpression);

	public void visitNew(New newExpression);

	public void visitNewArray(NewArray newArrayExpression);

	public void visitOr(Or orExpression);

	public void visitRem(Rem remExpression);

	public void visitShl(Shl shlExpression);

	public void visitShr(Shr shrExpression);

	public void visitSub(Sub subExpression);

	public void visitUShr(UShr uShrExpression);

	public void visitXor(Xor xorExpression);

}
