package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Creates a {@link DCONST} instruction from an XML element and inserts the
 * instruction into a given code attribute.
 */
public class DCONSTReader implements InstructionReader {

	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static DCONSTReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static DCONSTReader instance() {
		// Created on the first call and reused afterwards for every DCONST element.
		if (instance == null) {
			instance = new DCONSTReader();
		}
		return instance;
	}

	/**
	 * Creates a {@link DCONST} instruction and inserts it into a given code
	 * attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.DCONST}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver) {

		// If the "value" child is missing, getChild returns null and the next line throws a
		// NullPointerException.
		Element ele = insElement.getChild("value", Constants.BAT_NAMESPACE);
		// parseDouble accepts forms such as "1.5", "-0.0", "NaN" or "Infinity". Any other text
		// throws a NumberFormatException before anything is appended.
		double value = Double.parseDouble(ele.getText());

		// The layout is not read. The value alone defines the constant.
		Instruction instruction = new DCONST(ca, value);
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
