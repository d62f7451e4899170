package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DDIV;
import de.dortario.bat.instruction.FDIV;
import de.dortario.bat.instruction.IDIV;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LDIV;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates an instruction from the DIV family from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class DIVReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static DIVReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static DIVReader instance() {
		// Created on the first call and reused afterwards for every DIV element.
		if (instance == null) {
			instance = new DIVReader();
		}
		return instance;
	}

	/**
	 * Creates an instruction from the DIV family and inserts it into a
	 * given code attribute.
	 * 
	 * @param insElement
	 *            An {@link Element} containing an instruction of the DIV family.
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

		// Both DIV operands share one type, so one popped type selects the variant. The pop stays
		// in effect even if the type is rejected.
		Type divType = layout.getNextOperandTypes().pop();

		// Each checked type maps to one instruction: double to DDIV, float to FDIV, long to LDIV
		// and int to IDIV.
		if (divType instanceof DoubleType) {
			instruction = new DDIV(ca);
		} else if (divType instanceof FloatType) {
			instruction = new FDIV(ca);
		} else if (divType instanceof LongType) {
			instruction = new LDIV(ca);
		} else if (divType instanceof IntType) {
			instruction = new IDIV(ca);
		} else {

			// Any type not matched above ends here. It is thrown before append, so ca is
			// unchanged.
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting DoubleType, FloatType, LongType or IntType, getting "+divType);
		}

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
