/*
 * Computes the operand types after comparing two floating-point values. The two topmost operand
 * types must both be DoubleType or both be FloatType, and they are replaced by a single INT on a
 * copy of the incoming stack. The heap passes through.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class FPCMPLayout extends AbstractInstructionLayout implements InstructionLayout {

	public FPCMPLayout(Element instructionElement) {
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
		
		// The top entry is the second operand; the check is symmetric.
		one = oTypes.pop();
		two = oTypes.pop();
		
		// Mixed operands are rejected: [FLOAT, DOUBLE] raises wrongOperandTypes, while [DOUBLE,
		// DOUBLE] becomes [INT].
		if ((one instanceof DoubleType && two instanceof DoubleType) ||
			(one instanceof FloatType && two instanceof FloatType)) {
			oTypes.push(Type.INT);
			return oTypes;
		}	
		else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting DoubleType or FloatType, getting " + one + " and " + two);
		}
	}
	
}
