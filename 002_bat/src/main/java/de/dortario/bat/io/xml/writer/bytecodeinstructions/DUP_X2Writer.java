/*
 * Writes a dup-style instruction as a "dup" element whose pushDown attribute depends on how many
 * values the instruction pushes. The element is attached to the parent, then passed with the
 * parent, resolver and config to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DUP_X2Writer extends AbstractInstructionWriter {

	private static DUP_X2Writer instance;

	/**
	 * Returns the single writer, building it on the first call.
	 */
	public static DUP_X2Writer instance() {
		if (instance == null) {
			instance = new DUP_X2Writer();
		}
		return instance;
	}

	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		Element element = new Element("dup", Constants.BAT_NAMESPACE);
		
		// count is 1 in both branches and only pushDown varies: getValuePushs() of 3 yields
		// pushDown="1", while any other result, such as 4, yields pushDown="2".
		if (currentInstruction.getValuePushs() == 3) {
			element.setAttribute("count", "1");
			element.setAttribute("pushDown", "1");
		} else {
			element.setAttribute("count", "1");
			element.setAttribute("pushDown", "2");
		}
		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, config);


	}

}
