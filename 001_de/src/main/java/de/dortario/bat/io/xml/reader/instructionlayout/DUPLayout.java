/*
 * Computes the operand types after duplicating stack entries. The count attribute says how many
 * topmost entries are copied, and pushDown says how many entries below them the copies are
 * inserted under. The work happens on a copy of the incoming stack, and the heap passes through
 * unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class DUPLayout extends AbstractInstructionLayout implements InstructionLayout {

	public DUPLayout(Element instructionElement) {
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
		
		Type two = null, one = null, three = null, four = null;
		// Integer.parseInt throws NumberFormatException when an attribute is missing or not
		// numeric.
		int count = Integer.parseInt(this.instructionElement.getAttributeValue("count"));
		int pushDown = Integer.parseInt(this.instructionElement.getAttributeValue("pushDown"));
		Stack<Type> oTypes = this.getOperandTypes();							
		
		if (count == 1) {	
		
			one = oTypes.pop();
		
			if (pushDown == 0) {
				oTypes.push(one);
				oTypes.push(one);		
			}
			else if (pushDown == 1) {
				// pushDown 1: [A, B] becomes [B, A, B], with B on top.
				two = oTypes.pop();
				oTypes.push(one);
				oTypes.push(two);
				oTypes.push(one);
			}
			else if (pushDown == 2) {
				// pushDown 2: [A, B, C] becomes [C, A, B, C].
				two = oTypes.pop();
				three = oTypes.pop();
				oTypes.push(one);
				oTypes.push(three);
				oTypes.push(two);
				oTypes.push(one);		
			}
			else {
				CompilerException.create(this.instructionElement, "found undefined value for the attribute \"pushDown\"");
			}
		}
		else if (count == 2) {
		
			one = oTypes.pop();
			two = oTypes.pop();
		
			// Each entry counts as one slot here, so a LongType or DoubleType among the top two is
			// rejected.
			if ((one instanceof DoubleType) || (one instanceof LongType) || 
				(two instanceof DoubleType) || (two instanceof LongType))
				
				throw CompilerException.create(this.instructionElement,
					"building instruction's operand stack: the two topmost values must not be DoubleType or LongType, getting " + one + " and " + two);
				
			if (pushDown == 0) {
				// pushDown 0: [A, B] becomes [A, B, A, B].
				oTypes.push(two);
				oTypes.push(one);
				oTypes.push(two);
				oTypes.push(one);		
			}
			else if (pushDown == 1) {
				// pushDown 1: [C, A, B] becomes [A, B, C, A, B].
				three = oTypes.pop();
				oTypes.push(two);
				oTypes.push(one);
				oTypes.push(three);
				oTypes.push(two);
				oTypes.push(one);
			}
			else {
				// Any other pushDown value is handled like 2: [D, C, A, B] becomes [A, B, D, C, A,
				// B].
				three = oTypes.pop();
				four  = oTypes.pop();
				oTypes.push(two);
				oTypes.push(one);
				oTypes.push(four);
				oTypes.push(three);
				oTypes.push(two);
				oTypes.push(one);		
			}
		}
		else {
			CompilerException.create(this.instructionElement, "found undefined value for the attribute \"count\"");
		}
											
		return oTypes;
	}

}
