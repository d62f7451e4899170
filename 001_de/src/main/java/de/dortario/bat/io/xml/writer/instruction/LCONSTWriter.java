/*
 * Writes a long constant as an "lconst" element whose child "value" element holds the constant as
 * decimal text. The element is attached to the parent, then passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class LCONSTWriter extends AbstractInstructionWriter {

	private static LCONSTWriter instance;

	public static LCONSTWriter instance() {
		if (instance == null)
			instance = new LCONSTWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("lconst", XMLClassFileWriter.NAMESPACE);

		LCONST lconst = (LCONST) currentInstruction;
		long value = lconst.getValue();

		// Long.toString gives plain decimal with a leading minus for negatives, so a constant of 1
		// becomes "1" and -5 becomes "-5".
		element.addContent(new Element("value", XMLClassFileWriter.NAMESPACE).setText(Long.toString(value)));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
