/*
 * Computes the operand types after binary arithmetic. The two topmost operand types are popped
 * from a copy of the incoming stack and replaced by one result of their common push type: INT,
 * LONG, DOUBLE or FLOAT. The heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ArithmeticInstructionLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ArithmeticInstructionLayout(Element instructionElement) {
		super(instructionElement);
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextHeap()
	 */
	public Vector getNextHeap() {
		
		return this.getHeap();
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextOperandTypes()
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {

		Type two = null;
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();

		// The top entry is the second operand. The check below is symmetric, so the order only
		// shows in the error text.
		one = (Type)oTypes.pop();
		// Matching uses getPushType, so any two types whose push type is INT_TYPE combine. For
		// example, [INT, INT] becomes [INT], while [FLOAT, DOUBLE] raises wrongOperandTypes.
		two = (Type)oTypes.pop();
		// Int + Int
		if ((one.getPushType() == ValueType.INT_TYPE) && (two.getPushType() == ValueType.INT_TYPE))
			oTypes.push(Type.INT);
		// Long + Long
		else if ((one.getPushType() == ValueType.LONG_TYPE) && (two.getPushType() == ValueType.LONG_TYPE))
			oTypes.push(Type.LONG);
		// Double + Double
		else if ((one.getPushType() == ValueType.DOUBLE_TYPE) && (two.getPushType() == ValueType.DOUBLE_TYPE))
			oTypes.push(Type.DOUBLE);
		// Float + Float
		else if ((one.getPushType() == ValueType.FLOAT_TYPE) && (two.getPushType() == ValueType.FLOAT_TYPE))
			oTypes.push(Type.FLOAT);
		else
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting IntType, DoubleType, LongType or FloatType, getting " + one + " and " + two);

		return oTypes;
	}

}
