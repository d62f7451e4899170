package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ATHROW;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link ATHROW} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class ATHROWReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ATHROWReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ATHROWReader instance() {
		// Created on the first call and reused afterwards for every ATHROW element.
		if (instance == null) {
			instance = new ATHROWReader();
		}
		return instance;
	}

	/**
	 * Creates an {@link ATHROW} instruction and inserts it into a given code
	 * attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.ATHROW}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver) {
		
		// The thrown reference is not type-checked here, and the layout is not read.
		Instruction instruction = new ATHROW(ca);

		// Appended before resolving, so the resolver gets an instruction already in ca.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
