/*
 * Serializes an INSTANCEOF instruction as a bat:instanceof element whose type attribute is the
 * Java representation of the checked type. It appends the element to the parent and then runs the
 * shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction INSTANCEOF.
 * 
 */
public class INSTANCEOFWriter extends AbstractInstructionWriter {

	private static INSTANCEOFWriter instance;

	/**
	 * Lazily builds one writer on the first request; later calls return that same object.
	 */
	public static INSTANCEOFWriter instance() {
		if (instance == null)
			instance = new INSTANCEOFWriter();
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
		Element element = new Element("instanceof", Constants.BAT_NAMESPACE);

		INSTANCEOF instof = (INSTANCEOF) currentInstruction;

		// textual representation of the checked type
		String type = instof.getType().getJavaRepresentation().intern();

		// set the checked type
		element.setAttribute("type", type);
		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
