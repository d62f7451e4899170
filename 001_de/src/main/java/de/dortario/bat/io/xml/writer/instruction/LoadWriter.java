/*
 * Writes a local-variable load as a "load" element whose "index" attribute is the variable slot
 * taken from the instruction. The element is attached to the parent before commonSerialize
 * receives it.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LocalVariableInstruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class LoadWriter extends AbstractInstructionWriter {

	private static LoadWriter instance;

	public static LoadWriter instance() {
		if (instance == null)
			instance = new LoadWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		// Every instruction routed here must be a LocalVariableInstruction; anything else fails
		// this cast with a ClassCastException.
		LocalVariableInstruction lvInstruction = (LocalVariableInstruction) currentInstruction;
		int localIndex = lvInstruction.getVariableIndex();

		Element element = new Element("load", XMLClassFileWriter.NAMESPACE);
		// Only the slot number is written, as decimal text: slot 3 gives index="3".
		element.setAttribute("index", Integer.toString(localIndex));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}
}
