package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ClassCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates a {@link ClassCONST} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class CLASSCONSTReader implements InstructionReader {

	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static CLASSCONSTReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static CLASSCONSTReader instance() {
		// Created on the first call and reused afterwards for every class constant element.
		if (instance == null) {
			instance = new CLASSCONSTReader();
		}
		return instance;
	}

	/**
	 * Creates a {@link ClassCONST} instruction and inserts it into a given code
	 * attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.ClassCONST}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver) {

		// If the "value" child is missing, getChild returns null and reading its text throws a
		// NullPointerException.
		Instruction instruction = null;

		// get value from XML File
		String value = insElement
				.getChild("value", Constants.BAT_NAMESPACE)
				.getText();

		// The value text is parsed as a type name, int[] too. The operand stack is not consulted.
		instruction = new ClassCONST(ca, (ReferenceType) Type.parse(value));

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
