/*
 * Computes the operand types after comparing two long values. Both topmost operand types must be
 * LongType, and they are replaced by a single INT on a copy of the incoming stack. The heap passes
 * through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class CMPLayout extends AbstractInstructionLayout implements InstructionLayout {

	public CMPLayout(Element instructionElement) {		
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
	
		one = (Type)oTypes.pop();
		two = (Type)oTypes.pop();
		
		// The test uses instanceof LongType rather than push types, so [LONG, INT], for example,
		// raises wrongOperandTypes with both types in the message.
		if (one instanceof LongType && two instanceof LongType)
					oTypes.push(Type.INT);
		else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting LongType, getting " + one + " and " + two);
		}
		
		return oTypes;
	}
}
