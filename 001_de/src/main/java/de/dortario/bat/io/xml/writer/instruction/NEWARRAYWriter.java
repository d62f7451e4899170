/*
 * Writes an array creation as a "newarray" element with a "type" attribute and an "initDimensions"
 * attribute, then attaches it to the parent and calls commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NewArray;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class NEWARRAYWriter extends AbstractInstructionWriter {

	private static NEWARRAYWriter instance;

	public static NEWARRAYWriter instance() {
		if (instance == null)
			instance = new NEWARRAYWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("newarray", XMLClassFileWriter.NAMESPACE);

		NewArray newArray = (NewArray)currentInstruction;

		// The type is written in its Java representation as produced by getJavaRepresentation().
		element.setAttribute("type", newArray.getArrayType().getJavaRepresentation());

		// The dimension count is written as decimal text, so a dimension of 2 becomes
		// initDimensions="2".
		element.setAttribute("initDimensions", Integer.toString(newArray.getDimension()));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
