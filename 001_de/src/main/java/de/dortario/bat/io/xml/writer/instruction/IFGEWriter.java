/*
 * Emits an "if" element tagged with operator "ge" for a jump instruction and points it at the jump
 * target via the resolver. It then adds the element to the parent and calls commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class IFGEWriter extends AbstractInstructionWriter {
	private static IFGEWriter instance;

	public static IFGEWriter instance() {
		if (instance == null) {
			instance = new IFGEWriter();
		}
		return instance;
	}

	public void serialize(Parent parent,
			InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("if",
				XMLClassFileWriter.NAMESPACE);
		element.setAttribute("operator", "ge");

		// The cast assumes the instruction is a JumpInstruction; next() picks only its first
		// target.
		JumpInstruction ji = (JumpInstruction) currentInstruction;
		Instruction targetInstruction = (Instruction) ji.getTargetInstructions().next();

		// If the target is not yet associated, "idref" stays unset here and associate() fills it
		// in later.
		instructionToIDResolver.setIDRef(element, targetInstruction);

		parent.addContent(element);
		commonSerialize(parent, element, instructionToIDResolver,
				currentInstruction);
	}
}
