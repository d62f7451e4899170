package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARRAYLENGTH;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link ARRAYLENGTH} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class ARRAYLENGTHReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ARRAYLENGTHReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ARRAYLENGTHReader instance() {
		// Created on the first call and reused afterwards for every ARRAYLENGTH element.
		if (instance == null) {
			instance = new ARRAYLENGTHReader();
		}
		return instance;
	}

	/**
	 * Creates an {@link ARRAYLENGTH} instruction and inserts it into a given
	 * code attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.ARRAYLENGTH}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver) {

		// No operand type is popped or checked here. The instruction is built from ca alone.
		Instruction instruction = new ARRAYLENGTH(ca);

		// Appended before resolving, so the resolver always gets an instruction that is already in
		// ca.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
