package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DADD;
import de.dortario.bat.instruction.FADD;
import de.dortario.bat.instruction.IADD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LADD;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates an instruction from the ADD family from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class ADDReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ADDReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ADDReader instance() {
		// Created on the first call and reused afterwards. Every ADD element goes through this one
		// object.
		if (instance == null) {
			instance = new ADDReader();
		}
		return instance;
	}

	/**
	 * Creates an instruction from the ADD family and inserts it into a
	 * given code attribute.
	 * 
	 * @param insElement
	 *            An {@link Element} containing an instruction of the ADD family.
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

		// Both ADD operands share one type, so a single popped type is enough to pick the variant.
		// The pop changes the layout's stack even when the type is rejected below.
		Type addType = layout.getNextOperandTypes().pop();

		// Each checked type maps to one instruction: double to DADD, long to LADD, float to FADD
		// and int to IADD.
		if (addType instanceof DoubleType) {
			instruction = new DADD(ca);
		} else if (addType instanceof LongType) {
			instruction = new LADD(ca);
		} else if (addType instanceof FloatType) {
			instruction = new FADD(ca);
		} else if (addType instanceof IntType) {
			instruction = new IADD(ca);
		} else {

			// Any type not matched above ends here. The exception is thrown before anything is
			// appended, so ca is unchanged.
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting DoubleType, LongType, FloatType or IntType, getting "+addType);
		}

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
