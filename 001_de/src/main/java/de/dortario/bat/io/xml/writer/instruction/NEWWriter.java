/*
 * Writes an object creation as a "new" element whose "type" attribute is the created type's Java
 * representation. The element is attached to the parent, then handed with it to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class NEWWriter extends AbstractInstructionWriter {

	private static NEWWriter instance;

	public static NEWWriter instance() {
		if (instance == null)
			instance = new NEWWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("new", XMLClassFileWriter.NAMESPACE);

		// Every instruction routed here must be a NEW; anything else fails this cast with a
		// ClassCastException.
		NEW newInstr = (NEW)currentInstruction;

		element.setAttribute("type", newInstr.getType().getJavaRepresentation());

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
