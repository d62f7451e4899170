/*
 * Computes the operand types after taking an array's length. One reference is popped from a copy
 * of the incoming operand types and an INT is pushed in its place, so the stack depth is
 * unchanged. The heap passes through.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ARRAYLENGTHLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ARRAYLENGTHLayout(Element instructionElement) {
		super(instructionElement);
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextHeap()
	 */
	@SuppressWarnings("unchecked")
	public Vector getNextHeap() {
		return this.getHeap();
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextOperandTypes()
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
		
		one = oTypes.pop();
		
		// NullType is accepted alongside ArrayType because a null reference carries no array type
		// here. Any other type, for example an INT, raises wrongOperandTypes.
		if(one instanceof ArrayType || one instanceof NullType )
			oTypes.push(Type.INT);
			
		else
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting ArrayType, getting " + one);

		return oTypes;
	}

}
