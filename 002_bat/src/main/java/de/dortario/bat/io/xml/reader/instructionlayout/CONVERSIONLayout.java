package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for all bytecode conversion instructions
 */
public class CONVERSIONLayout extends AbstractInstructionLayout implements InstructionLayout {
	public CONVERSIONLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the conversion instructions
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getNextOperandTypes() {
		// the operandTypes of the previous instruction
		Stack<Type> stack = getOperandTypes();
		// remove the top entry...
		stack.pop();
		// The target type comes from the type attribute, and the popped source type is not
		// checked, e.g. [int] with type long becomes [long].
		String className = instructionElement.getAttributeValue("type");
		stack.push(Type.parse(className));
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the CONVERSION instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
