/*
 * Computes the operand types after pushing a class constant. The class name is read from the
 * element's value child and pushed as an object type onto a copy of the incoming stack. The heap
 * passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class CLASSCONSTLayout extends AbstractInstructionLayout {

	//**************************************
	//***       constructors
	//**************************************

	/**
	 * Constructor for CLASSCONSTLayout.
	 */
	public CLASSCONSTLayout(Element instructionElement) {
		super(instructionElement);
	}


	//**************************************
	//***       methods
	//**************************************

	///-------------------------------------------
	/// immutable methods
	///-------------------------------------------

	@SuppressWarnings("unchecked")
	public Stack getNextOperandTypes() {

		Stack<Type> oTypes = this.getOperandTypes();
		// JDOM's getChild returns null when no value child exists, so getText then throws a
		// NullPointerException.
		String className = this.instructionElement.getChild("value", XMLClassFileWriter.NAMESPACE).getText();

		if (className != null)
			oTypes.push(Type.getObjectType(className));
		
		return oTypes;
	}

	@SuppressWarnings("unchecked")
	public Vector getNextHeap() {
		
		return this.getHeap();
	}
}
