/*
 * Serializes an IINC instruction as an "inc" element whose "index" and "value" attributes hold the
 * variable index and the constant. It then attaches the element and runs commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

/**
 * @see de.dortario.bat.instruction.IINC
 */
public class IINCWriter extends AbstractInstructionWriter {
	private static IINCWriter instance;

	/**
	 * Lazily created shared writer.
	 */
	public static IINCWriter instance() {
		if (instance == null) {
			instance = new IINCWriter();
		}
		return instance;
	}

	public void serialize(Parent parent,
			InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("inc",
				XMLClassFileWriter.NAMESPACE);
		IINC iinc = (IINC) currentInstruction;
		// Both numbers are written as decimal text; index 3 with constant -1 yields index="3"
		// value="-1".
		element.setAttribute("index",
				Integer.toString(iinc.getVariableIndex()));
		element.setAttribute("value", Integer.toString(iinc.getConstant()));
		parent.addContent(element);
		commonSerialize(parent, element, instructionToIDResolver,
				currentInstruction);
	}
}
