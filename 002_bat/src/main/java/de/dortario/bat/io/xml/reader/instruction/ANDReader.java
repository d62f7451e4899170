package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IAND;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LAND;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates a {@link IAND} or a {@link LAND} instruction from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class ANDReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ANDReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ANDReader instance() {
		// Created on the first call and reused afterwards for every AND element.
		if (instance == null) {
			instance = new ANDReader();
		}
		return instance;
	}

	/**
	 * Creates an {@link IAND} or a {@link LAND} instruction and inserts it into
	 * a given code attribute.
	 * 
	 * @param insElement
	 *            An {@link Element} containing an {@link IAND} or a
	 *            {@link LAND}.
	 * @param ca
	 *            A {@link Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 * @throws CompilerException
	 *             If the operand type on the stack is not supported.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;

		// The two AND operands share one type, so one popped type selects the variant. It stays
		// popped even if it is rejected.
		Type andType = layout.getNextOperandTypes().pop();

		// AND is only built for long and int. A float, double or reference operand falls through
		// to the exception.
		if (andType instanceof LongType) {
			instruction = new LAND(ca);
		} else if (andType instanceof IntType) {
			instruction = new IAND(ca);
		} else {

			// Thrown before append, so a rejected element adds nothing to ca.
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting LongType or IntType, getting "+andType);
		}

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
