/*
 * Models a conditional jump as a comparison of two values under one of four operators; it jumps to
 * the target when the comparison holds and otherwise falls through. Every branch instruction is
 * mapped onto this form through the shared constructor. Less-than and less-or-equal tests swap the
 * operands so they can reuse GT and GEQ. Single-operand tests compare against int zero or null,
 * and two-operand tests read two stack entries.
 */
package de.dortario.bat.quadruples;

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
import de.dortario.bat.instruction.JumpInstruction;

import java.util.ArrayList;

/**
 * Conditional jump instruction.
 */
public class If extends SimpleJumpStatement {
	/**
	 * Only four operators exist, because LT and LE are expressed as GT and GEQ with swapped
	 * operands; toString yields the source symbol.
	 */
	public static enum Operator {
		EQ("=="),
		NEQ("!="),
		GT(">"),
		GEQ(">=");
		
		private String opString;
		
		Operator(String symbol) {
			this.opString = symbol;
		}
		
		@Override
		public String toString() {
			return opString;
		}
	}

	private Operator operator;
	private Value value1;
	private Value value2;

	protected If(Value value1, Operator operator, Value value2, Object target, int lineNumber, CodeElement previousElement, Code code) {
		super(target, lineNumber, previousElement, code);
		this.value1 = value1;
		this.operator = operator;
		this.value2 = value2;
	}
	
	/**
	 * valueSwap puts the stack value second, and isCmp selects two stack operands instead of one
	 * operand against a constant. The target is the first jump target's instruction.
	 */
	protected If(JumpInstruction jmpInst, boolean valueSwap, boolean isCmp, If.Operator operator, CodeElement previousElement, Code code) {
		super(jmpInst.getJumpTargets().next().getTargetInstruction(), jmpInst.getLineNumber(), previousElement, code);
		Value firstValue, secondValue;
		if (isCmp) {
			// The deeper entry is the left operand; with stack size 4 the values are stack
			// variables 2 and 3.
			firstValue = new Use(StackBasedLocalVariable.get(jmpInst.getStackLayout().size() - 2));
			secondValue = new Use(StackBasedLocalVariable.get(jmpInst.getStackLayout().size() - 1));
		} else {
			firstValue = new Use(StackBasedLocalVariable.get(jmpInst.getStackLayout().size() - 1));
			// Null tests compare against the shared NullConst, and every other single-operand test
			// compares against int 0.
			if (jmpInst instanceof IFNONNULL || jmpInst instanceof IFNULL)
				secondValue = NullConst.INSTANCE;
			else
				secondValue = new IntConst(0);
		}
		// Swapping keeps the jump's meaning. IF_ICMPLT on variables 2 and 3 becomes value1 = 3,
		// GT, value2 = 2, that is 3 > 2, the same as 2 < 3.
		if (valueSwap) {
			value1 = secondValue;
			value2 = firstValue;
		} else {
			value2 = secondValue;
			value1 = firstValue;
		}
		this.operator = operator;
	}
	
	protected If(IF_ACMPEQ i, CodeElement previousElement, Code code){
		this(i, false, true, Operator.EQ, previousElement, code);
	}

	protected If(IF_ACMPNE i, CodeElement previousElement, Code code){
		this(i, false, true, Operator.NEQ, previousElement, code);
	}
		
	protected If(IF_ICMPEQ i, CodeElement previousElement, Code code){
		this(i, false, true, Operator.EQ, previousElement, code);
	}

	protected If(IF_ICMPGE i, CodeElement previousElement, Code code){
		this(i, false, true, Operator.GEQ, previousElement, code);
	}

	protected If(IF_ICMPGT i, CodeElement previousElement, Code code){
		this(i, false, true, Operator.GT, previousElement, code);
	}

	/**
	 * a <= b is stored as b >= a.
	 */
	protected If(IF_ICMPLE i, CodeElement previousElement, Code code){
		this(i, true, true, Operator.GEQ, previousElement, code);
	}

	protected If(IF_ICMPLT i, CodeElement previousElement, Code code){
		this(i, true, true, Operator.GT, previousElement, code);
	}

	protected If(IF_ICMPNE i, CodeElement previousElement, Code code){
		this(i, false, true, Operator.NEQ, previousElement, code);
	}

	protected If(IFEQ i, CodeElement previousElement, Code code){
		this(i, false, false, Operator.EQ, previousElement, code);
	}

	protected If(IFGE i, CodeElement previousElement, Code code){
		this(i, false, false, Operator.GEQ, previousElement, code);
	}

	protected If(IFGT i, CodeElement previousElement, Code code){
		this(i, false, false, Operator.GT, previousElement, code);
	}

	/**
	 * x <= 0 is stored as 0 >= x.
	 */
	protected If(IFLE i, CodeElement previousElement, Code code){
		this(i, true, false, Operator.GEQ, previousElement, code);
	}

	protected If(IFLT i, CodeElement previousElement, Code code){
		this(i, true, false, Operator.GT, previousElement, code);
	}
	
	protected If(IFNE i, CodeElement previousElement, Code code){
		this(i, false, false, Operator.NEQ, previousElement, code);
	}

	protected If(IFNONNULL i, CodeElement previousElement, Code code){
		this(i, false, false, Operator.NEQ, previousElement, code);
	}

	protected If(IFNULL i, CodeElement previousElement, Code code){
		this(i, false, false, Operator.EQ, previousElement, code);
	}
	
	public Operator getOperator() {
		return operator;
	}
	
	public Value getValue1() {
		return value1;
	}
	
	public Value getValue2() {
		return value2;
	}

	@Override
	public Iterable<Statement> getRuntimeSuccessors() {
		// The jump target comes first and the fall-through statement second; both are added even
		// if they are the same statement.
		ArrayList<Statement> successors = new ArrayList<Statement>(2);
		successors.add(getTarget());
		successors.add(getNextStatement());
		return successors;
	}
	
	public void accept(QuadruplesVisitor visitor) {
		visitor.visitIf(this);
	}
}
