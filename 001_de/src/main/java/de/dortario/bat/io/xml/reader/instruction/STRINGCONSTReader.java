/*
 * Builds a string-constant instruction from the text of the element's value child, after decoding
 * that text from its escaped UTF-16 form. The decoded string goes into a StringCONST, which is
 * appended to the code and registered with the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.xml.UTF16EncoderDecoder;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;

public class STRINGCONSTReader implements InstructionReader {

	private static STRINGCONSTReader instance;

	/**
	 * Lazily creates the shared reader and reuses it afterwards.
	 */
	public static STRINGCONSTReader instance() {
		if (STRINGCONSTReader.instance == null)
			STRINGCONSTReader.instance = new STRINGCONSTReader();
		return STRINGCONSTReader.instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element,
	 *      de.dortario.bat.classfile.structure.Code,
	 *      de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout,
	 *      de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize(Element elemInstruction, Code code,
			InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver) throws CompilerException {

		// The child is looked up in XMLClassFileWriter's namespace, so a value element outside
		// that namespace is not matched.
		Element elemInstructionValue = elemInstruction.getChild("value",
				XMLClassFileWriter.NAMESPACE);
		try {
			String value = UTF16EncoderDecoder
					.decodeEscapedUTF16(elemInstructionValue.getText());

			Instruction instruction = new StringCONST(code, value);

			code.append(instruction);
			instrucResolver.resolve(elemInstruction, instruction);
		} catch (IllegalArgumentException e) {
			// Any IllegalArgumentException raised inside the try, such as one from decoding,
			// becomes a CompilerException that quotes the raw text and keeps the cause.
			throw new CompilerException("The value ["
					+ elemInstructionValue.getText()
					+ "] is not appropriately encoded.", e);
		}
	}
}
