/*
 * Serializes an LCONST instruction as a bat:lconst element holding a value child with the decimal
 * text of the long constant. It appends the element to the parent and then calls commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction LCONST.
 * 
 */
public class LCONSTWriter extends AbstractInstructionWriter {

	private static LCONSTWriter instance;

	/**
	 * Lazily creates the one shared writer and reuses it on later calls.
	 */
	public static LCONSTWriter instance() {
		if (instance == null)
			instance = new LCONSTWriter();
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
		Element element = new Element("lconst", Constants.BAT_NAMESPACE);

		LCONST lconst = (LCONST) currentInstruction;

		long value = lconst.getValue();

		// Long.toString gives signed decimal text, so a value of 1 becomes "1". The chained
		// setText returns the new value element, so that element is what addContent receives.
		element.addContent(new Element("value", Constants.BAT_NAMESPACE)
				.setText(Long.toString(value).intern()));

		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
