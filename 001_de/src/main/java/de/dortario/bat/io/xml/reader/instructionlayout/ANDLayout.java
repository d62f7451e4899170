/*
 * Computes the operand types after an instruction that combines two integer values. The two
 * topmost operand types are popped from a copy of the incoming stack and replaced by one INT or
 * LONG result, so this layout's own stack stays intact. The heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ANDLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ANDLayout(Element instructionElement) {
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
	public Stack<Type> getNextOperandTypes() throws CompilerException{
		
		Type two = null;
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
		
		one = oTypes.pop();
		two = oTypes.pop();

		// Both operands must share a push type: INT with INT gives INT, and LONG with LONG gives
		// LONG. A mix such as INT over LONG raises wrongOperandTypes.
		if ((one.getPushType() == ValueType.INT_TYPE) && (two.getPushType() == ValueType.INT_TYPE))
			oTypes.push(Type.INT);

		else if ((one.getPushType() == ValueType.LONG_TYPE) && (two.getPushType() == ValueType.LONG_TYPE))
			oTypes.push(Type.LONG);

		else
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting IntType or LongType, getting " + one + " and " + two);

		return oTypes;
	}

}
