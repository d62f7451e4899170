package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ACONST_NULL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link ACONST_NULL} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class ACONST_NULLReader implements InstructionReader {

	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ACONST_NULLReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ACONST_NULLReader instance() {
		// Created on the first call and reused afterwards. Every element goes through this one
		// object, and it keeps no fields between calls.
		if (instance == null) {
			instance = new ACONST_NULLReader();
		}
		return instance;
	}

	/**
	 * Creates an {@link ACONST_NULL} instruction and inserts it into a given
	 * code attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.ACONST_NULL}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver) {
		// ACONST_NULL takes no operand, so neither the element nor the layout is read to build it.
		Instruction instruction = new ACONST_NULL(ca);
		// The instruction is appended before it is passed to the resolver, so the resolver always
		// receives an instruction that is already in ca.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
