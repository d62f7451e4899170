/*
 * Serializes a NEW instruction as a bat:new element whose type attribute is the interned Java
 * representation of the class being created. It then appends the element to the parent and
 * finishes with commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction NEW.
 * 
 */
public class NEWWriter extends AbstractInstructionWriter {

	private static NEWWriter instance;

	/**
	 * Creates the shared writer once, on the first call, and returns it thereafter.
	 */
	public static NEWWriter instance() {
		if (instance == null)
			instance = new NEWWriter();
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
		Element element = new Element("new", Constants.BAT_NAMESPACE);

		// Passing any instruction that is not a NEW fails here with a ClassCastException.
		NEW newInstr = (NEW) currentInstruction;
		String type = newInstr.getType().getJavaRepresentation().intern();
		element.setAttribute("type", type);
		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
