/*
 * Serializes a jump as an "if" element with operator "nonnull" and records the jump's target as an
 * idref. It then appends the element to the parent and calls commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class IFNONNULLWriter extends AbstractInstructionWriter {
	private static IFNONNULLWriter instance;

	public static IFNONNULLWriter instance() {
		if (instance == null) {
			instance = new IFNONNULLWriter();
		}
		return instance;
	}

	public void serialize(Parent parent,
			InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("if",
				XMLClassFileWriter.NAMESPACE);
		element.setAttribute("operator", "nonnull");

		JumpInstruction ji = (JumpInstruction) currentInstruction;
		// The cast requires this writer to be given only jump instructions; any other instruction
		// raises ClassCastException.
		Instruction targetInstruction = (Instruction) ji.getTargetInstructions().next();

		instructionToIDResolver.setIDRef(element, targetInstruction);

		parent.addContent(element);
		commonSerialize(parent, element, instructionToIDResolver,
				currentInstruction);
	}
}
