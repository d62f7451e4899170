/*
 * Writes a string constant as a "stringconst" element whose child "value" element holds the string
 * after escaping. The element is attached to the parent, then handed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.xml.UTF16EncoderDecoder;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class STRINGCONSTWriter extends AbstractInstructionWriter {

	private static STRINGCONSTWriter instance;

	public static STRINGCONSTWriter instance() {
		if (instance == null)
			instance = new STRINGCONSTWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("stringconst", XMLClassFileWriter.NAMESPACE);

		StringCONST stringConst = (StringCONST) currentInstruction;

		// The text goes through UTF16EncoderDecoder.encodeAsEscapedUTF16 rather than being set
		// raw, so a reader must apply the matching decoding to get the original string back.
		element.addContent(new Element("value", XMLClassFileWriter.NAMESPACE).setText(UTF16EncoderDecoder.encodeAsEscapedUTF16(stringConst.getValue())));

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
