package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class CHECKCASTLayout extends AbstractInstructionLayout implements InstructionLayout {

	public CHECKCASTLayout(Element instructionElement) {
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
					
		Type cast = null;
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
		
		// pop the object reference to perform the cast on
		one = (Type)oTypes.pop();
		try {
			// get the actual type of the cast
			cast = Type.parse(this.instructionElement.getAttributeValue("type"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		
		if (one instanceof ReferenceType) 
					
			// push the actual cast type to the stack 
			oTypes.push(cast);
		else 
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting ReferenceType, getting " + one);

		return oTypes;
	}

}
