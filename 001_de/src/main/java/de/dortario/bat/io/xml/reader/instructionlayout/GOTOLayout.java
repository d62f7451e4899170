/*
 * Changes neither operand types nor heap: both go to the successor as copies, so changes a
 * successor makes leave this layout's own state untouched.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class GOTOLayout extends AbstractInstructionLayout implements InstructionLayout {

	public GOTOLayout(Element instructionElement) {
		super(instructionElement);
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextOperandTypes()
	 */
	public Stack getNextOperandTypes() {
		
		return this.getOperandTypes();
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextHeap()
	 */
	public Vector getNextHeap() {
		
		return this.getHeap();
	}
}
