/*
 * Writes a local-variable store as a "store" element whose "index" attribute is the variable slot
 * taken from the instruction. The element is attached to the parent before commonSerialize
 * receives it.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LocalVariableInstruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class StoreWriter extends AbstractInstructionWriter {

	private static StoreWriter instance;

	public static StoreWriter instance() {
		if (instance == null)
			instance = new StoreWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		// Every instruction routed here must be a LocalVariableInstruction; anything else fails
		// this cast with a ClassCastException.
		LocalVariableInstruction lvInstruction = (LocalVariableInstruction) currentInstruction;
		int localIndex = lvInstruction.getVariableIndex();

		Element element = new Element("store", XMLClassFileWriter.NAMESPACE);
		// Only the slot number is written, as decimal text: slot 2 gives index="2".
		element.setAttribute("index", Integer.toString(localIndex));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}
}
