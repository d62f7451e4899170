/*
 * Writes a dup instruction as a "dup" element in the BAT namespace with fixed count and pushDown
 * attributes, attaches it to the parent, then hands both elements to the shared commonSerialize
 * step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DUP_X1Writer extends AbstractInstructionWriter {

	private static DUP_X1Writer instance;
	
	/**
	 * Creates one shared writer on the first call and returns that same object on every later
	 * call.
	 */
	public static DUP_X1Writer instance() {
		if (instance == null) {
			instance = new DUP_X1Writer();
		}
		return instance;
	}
	
	
	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction, XMLClassFileWriterConfiguration config) {
		Element element = new Element("dup", Constants.BAT_NAMESPACE);
		// Both attribute values are constants, so the instruction's own data plays no part in
		// choosing them.
		element.setAttribute("count", "1");
		element.setAttribute("pushDown", "1");
		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, config);

	}

}
