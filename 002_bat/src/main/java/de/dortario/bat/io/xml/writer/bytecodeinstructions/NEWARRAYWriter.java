/*
 * Serializes a NEWARRAY instruction as a bat:newarray element with two attributes: the Java
 * representation of the array type and a dimension count. It appends the element to the parent and
 * then runs commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NewArray;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction NEWARRAY.
 * 
 */
public class NEWARRAYWriter extends AbstractInstructionWriter {

	private static NEWARRAYWriter instance;

	public static NEWARRAYWriter instance() {
		if (instance == null)
			instance = new NEWARRAYWriter();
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
		Element element = new Element("newarray", Constants.BAT_NAMESPACE);

		// Any NewArray instance can be written here; any other instruction type throws a
		// ClassCastException.
		NewArray newarray = (NewArray) currentInstruction;
		// The type attribute is set first. initDimensions then holds getDimension() as decimal
		// text, so a dimension of 2 becomes "2".
		element.setAttribute("type", newarray.getArrayType()
				.getJavaRepresentation());
		// new array of type X with n dimensions
		element.setAttribute("initDimensions", Integer.toString(
				newarray.getDimension()).intern());

		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
