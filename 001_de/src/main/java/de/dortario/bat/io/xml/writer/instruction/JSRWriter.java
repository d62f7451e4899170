/*
 * Turns a jump-to-subroutine instruction into a "jsr" element in the writer's namespace that
 * carries an ID reference to the jump target. The element is attached to the parent before parent
 * and element are passed to the shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JSR;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class JSRWriter extends AbstractInstructionWriter {

	private static JSRWriter instance;

	public static JSRWriter instance() {
		if (instance == null)
			instance = new JSRWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("jsr", XMLClassFileWriter.NAMESPACE);
		
		JSR jsr = (JSR) currentInstruction;

		// Only the first instruction the target iterator yields is referenced; any further targets
		// are never read.
		Instruction targetInstruction = jsr.getTargetInstructions().next();

		instructionToIDResolver.setIDRef(element, targetInstruction);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
