/*
 * Writes a return-from-subroutine instruction as a "ret" element whose "index" attribute is the
 * local variable slot it reads. The element is attached to the parent, then commonSerialize runs.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class RETWriter extends AbstractInstructionWriter {

	private static RETWriter instance;

	public static RETWriter instance() {
		if (instance == null)
			instance = new RETWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("ret", XMLClassFileWriter.NAMESPACE);

		RET ret = (RET)currentInstruction;

		// The slot is written as decimal text: slot 4 gives index="4".
		element.setAttribute("index", Integer.toString(ret.getLocalVariableIndex()));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
