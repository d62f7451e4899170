package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCMP;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

/**
 * Creates a {@link LCMP} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class CMPReader implements InstructionReader {

	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static CMPReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static CMPReader instance() {
		// Created on the first call and reused afterwards for every compare element.
		if (instance == null) {
			instance = new CMPReader();
		}
		return instance;
	}

	/**
	 * Creates a {@link LCMP} instruction and inserts it into a given code
	 * attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.LCMP}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 * @throws CompilerException
	 *             If the operand types on the stack are not both long.
	 */	
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;

		Stack<Type> operandTypes = layout.getOperandTypes();
		// Two operands are popped, and the check below is symmetric, so their order does not
		// matter.
		Type firstType = operandTypes.pop();
		Type secondType = operandTypes.pop();
		// Only LCMP is built. Any pair that is not two longs, including float or double, is
		// rejected.
		if (firstType instanceof LongType && secondType instanceof LongType) {
			instruction = new LCMP(ca);
		} else {
			// Both types are already popped, and ca is unchanged.
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: "
							+ "expecting LongType, getting " + firstType
							+ " and " + secondType);
		}

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
