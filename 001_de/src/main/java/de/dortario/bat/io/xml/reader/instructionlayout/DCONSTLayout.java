/*
 * Computes the operand types after pushing a double constant: Type.DOUBLE goes on top of a copy of
 * the incoming operand types. The heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class DCONSTLayout extends AbstractInstructionLayout implements InstructionLayout {

	public DCONSTLayout(Element instructionElement) {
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
	public Stack<Type> getNextOperandTypes() {
			
		Stack<Type> oTypes = this.getOperandTypes();
	
		// The double occupies a single stack entry here, so [INT] becomes [INT, DOUBLE].
		oTypes.push(Type.DOUBLE);
		
		return oTypes;
	}
}
