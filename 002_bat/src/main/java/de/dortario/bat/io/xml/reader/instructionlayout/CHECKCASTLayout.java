package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for the CHECKCAST bytecode instruction
 */
public class CHECKCASTLayout extends AbstractInstructionLayout implements InstructionLayout {
	public CHECKCASTLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the CHECKCAST instruction
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// the operandTyps of the previous instruction
		Stack<Type> stack = getOperandTypes();
		Type operandType = stack.pop();
		Type castedType = null;
		try {
			castedType = Type.parse(this.instructionElement
					.getAttributeValue("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a reference can be cast. The operand is replaced by the type from the type
		// attribute, so the depth is unchanged, e.g. [Object] becomes [String].
		if (operandType instanceof ReferenceType) {
			/*
			 * push the casted type on the operand stack
			 */
			stack.push(castedType);
			return stack;
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "ReferenceType, " + "getting " + operandType);
		}
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the CHECKCAST instruction
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
