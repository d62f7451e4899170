package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for all bytecode DUP instructions
 */
public class DUPLayout extends AbstractInstructionLayout implements InstructionLayout {
	public DUPLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the DUPx instruction
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// attributes count and pushdown of the actual instruction
		int count = Integer.parseInt(this.instructionElement
				.getAttributeValue("count"));
		// count is how many entries are copied (1 or 2), and pushDown is how many further entries
		// the copy goes beneath (0, 1 or 2). parseInt throws NumberFormatException on a missing or
		// non-numeric attribute.
		int pushdown = Integer.parseInt(this.instructionElement
				.getAttributeValue("pushDown"));
		// the operandTypes of the previous instruction
		Stack<Type> stack = getOperandTypes();
		if (count == 1) {
			// DUPLICATE a 1-word Type on the operand stack
			Type operandTypeold = stack.pop();
			if (pushdown == 0) {
				// pushDown == 0 => DUP
				stack.push(operandTypeold);
				stack.push(operandTypeold);
			} else {
				// pushDown == 1 => DUP_X1
				if (pushdown == 1) {
					// DUP_X1: [a, b] becomes [b, a, b].
					Type operandTypenew = stack.pop();
					stack.push(operandTypeold);
					stack.push(operandTypenew);
					stack.push(operandTypeold);
				} else {
					// pushDown == 2 => DUP_X2
					if (pushdown == 2) {
						// DUP_X2: [a, b, c] becomes [c, a, b, c].
						Type operandTypeintermediate = stack.pop();
						Type operandTypenew = stack.pop();
						stack.push(operandTypeold);
						stack.push(operandTypenew);
						stack.push(operandTypeintermediate);
						stack.push(operandTypeold);
					} else {
						CompilerException
								.create(this.instructionElement,
										"found undefined value for the attribute \"pushDown\"");
					}
				}
			}
		} else {
			// DUPLICATE a 2-word Type on the operand stack
			if (count == 2) {
				Type operandTypeold = stack.pop();
				// Every value takes one entry here, so count 2 copies the top two entries. A long
				// or double among them would be a single two-word value, which this model cannot
				// copy, so such operands are rejected.
				Type operandTypenew = stack.pop();
				/*
				 * the two topmost Type objects on the stack must not be of type
				 * LongType or DoubleType
				 */
				if ((operandTypeold instanceof DoubleType)
						|| (operandTypeold instanceof LongType)
						|| (operandTypenew instanceof DoubleType)
						|| (operandTypenew instanceof LongType)) {
					throw CompilerException
							.create(this.instructionElement,
									"building instruction's operand stack: the two topmost values must not be "
											+ "DoubleType or LongType, "
											+ "getting "
											+ operandTypeold
											+ " and "
											+ operandTypenew);
				} else {
					if (pushdown == 0) {
						// pushDown == 0 => DUP2
						stack.push(operandTypenew);
						// DUP2: [a, b] becomes [a, b, a, b].
						stack.push(operandTypeold);
						stack.push(operandTypenew);
						stack.push(operandTypeold);
					} else {
						if (pushdown == 1) {
							// pushDown == 1 => DUP2_X1
							Type operandTypeintermediate = stack.pop();
							// DUP2_X1: [x, a, b] becomes [a, b, x, a, b].
							stack.push(operandTypenew);
							stack.push(operandTypeold);
							stack.push(operandTypeintermediate);
							stack.push(operandTypenew);
							stack.push(operandTypeold);
						} else {
							// pushDown == 2 => DUP2_X2
							Type operandTypeintermediate = stack.pop();
							Type operandTypeintermediate2 = stack.pop();
							// Any pushDown other than 0 or 1 takes this branch. DUP2_X2: [x, y, a,
							// b] becomes [a, b, x, y, a, b].
							stack.push(operandTypenew);
							stack.push(operandTypeold);
							stack.push(operandTypeintermediate2);
							stack.push(operandTypeintermediate);
							stack.push(operandTypenew);
							stack.push(operandTypeold);
						}
					}
				}
			} else {
				CompilerException
						.create(this.instructionElement,
								"found undefined value for the attribute \"count\"");
			}
		}
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the DUPx instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
