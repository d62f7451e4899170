/*
 * Serializes an IINC instruction as a bat:inc element. Its index attribute holds the local
 * variable index and its value child holds the increment constant. The element is then attached to
 * the parent and passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction IINC.
 * 
 */
public class IINCWriter extends AbstractInstructionWriter {

	private static IINCWriter instance;

	public static IINCWriter instance() {
		if (instance == null)
			instance = new IINCWriter();
		return instance;
	}

	/**
	 * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element,
	 *      InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
	 */
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration configuration) {
		// create new DOM element
		Element element = new Element("inc", Constants.BAT_NAMESPACE);

		// The cast fails with a ClassCastException if an instruction that is not an IINC is passed
		// in.
		IINC iinc = (IINC) currentInstruction;

		element.setAttribute("index", Integer.toString(iinc.getVariableIndex()));

		// constant value
		Element value = new Element("value", Constants.BAT_NAMESPACE);
		// Example: incrementing local 3 by -1 yields index="3" and a value child with the text
		// "-1", since Integer.toString writes signed decimal.
		value.setText(Integer.toString(iinc.getConstant()));
		element.addContent(value);

		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
