package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates a {@link CHECKCAST} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class CHECKCASTReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static CHECKCASTReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static CHECKCASTReader instance() {
		// Created on the first call and reused afterwards for every CHECKCAST element.
		if (instance == null) {
			instance = new CHECKCASTReader();
		}
		return instance;
	}

	/**
	 * Creates a {@link CHECKCAST} instruction and inserts it into a given code
	 * attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing a
	 *            {@link de.dortario.bat.instruction.CHECKCAST} instruction.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 * @throws CompilerException
	 *             If the type given in the XML element is not a reference type.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {
		Instruction instruction = null;

		// The target type comes from the element's "type" attribute, not from the operand stack.
		// The layout is left untouched.
		Type type = Type.parse(insElement.getAttributeValue("type"));
		// Only a reference type can be a cast target. A primitive such as int is rejected before
		// anything is appended.
		if (type instanceof ReferenceType) {
			instruction = new CHECKCAST(ca, (ReferenceType) type);
		} else {
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting ReferenceType, found type "
							+ type + " in XML File");
		}

		// Appended before resolving, so the resolver gets an instruction already in ca.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
