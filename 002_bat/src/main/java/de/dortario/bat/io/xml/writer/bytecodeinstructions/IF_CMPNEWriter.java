/*
 * Writes an IF_ACMPNE or IF_ICMPNE instruction as an empty bat:if element with operator "cmpne"
 * and an idref to its branch target. It appends the element to the parent and then hands both
 * elements to the inherited commonSerialize. The idref may be filled in later by the resolver if
 * the target has not been serialized yet.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the two JVM instructions IF_ACMPNE and
 * IF_ICMPNE.
 * 
 */
public class IF_CMPNEWriter extends AbstractInstructionWriter {

	private static IF_CMPNEWriter instance;

	/**
	 * Lazily creates one shared writer on the first call and returns that same object on every
	 * later call.
	 */
	public static IF_CMPNEWriter instance() {
		if (instance == null)
			instance = new IF_CMPNEWriter();
		return instance;
	}

	/**
	 * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element,
	 *      InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
	 */
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("if", Constants.BAT_NAMESPACE);

		element.setAttribute("operator", "cmpne");

		JumpInstruction jmp = (JumpInstruction) currentInstruction;

		Instruction target = jmp.getTargetInstructions().next();
		// Only the first instruction the iterator yields is referenced. If the target already has
		// an element, setIDRef sets idref now; otherwise it queues this element until associate is
		// called for the target.
		instructionToIDResolver.setIDRef(element, target);

		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
