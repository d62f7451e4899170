/*
 * Serializes an ICONST instruction as an "iconst" element carrying a "value" child. It appends
 * that element to the given parent, then hands both to the inherited commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

/**
 * @see de.dortario.bat.instruction.ICONST
 */
public class ICONSTWriter extends AbstractInstructionWriter {
	private static ICONSTWriter instance;

	/**
	 * Creates the writer on the first call and returns that same object afterwards.
	 */
	public static ICONSTWriter instance() {
		if (instance == null) {
			instance = new ICONSTWriter();
		}
		return instance;
	}

	public void serialize(Parent parent,
			InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("iconst",
				XMLClassFileWriter.NAMESPACE);
		ICONST iconst = (ICONST) currentInstruction;
		
		// Written as signed decimal text, so -1 becomes "-1".
		int value = iconst.getValue();
		element.addContent(new Element("value", XMLClassFileWriter.NAMESPACE).setText(Integer.toString(value)));
		
		parent.addContent(element);
		commonSerialize(parent, element, instructionToIDResolver,
				currentInstruction);
	}
}
