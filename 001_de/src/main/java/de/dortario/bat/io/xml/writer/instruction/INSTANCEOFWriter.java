/*
 * Writes an INSTANCEOF instruction as an "instanceof" element whose "type" attribute holds the
 * Java representation of the instruction's type. It then appends the element and calls
 * commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

/**
 * @see de.dortario.bat.instruction.INSTANCEOF
 */
public class INSTANCEOFWriter extends AbstractInstructionWriter {
	private static INSTANCEOFWriter instance;

	/**
	 * Returns the one stored writer, creating it the first time.
	 */
	public static INSTANCEOFWriter instance() {
		if (instance == null) {
			instance = new INSTANCEOFWriter();
		}
		return instance;
	}

	public void serialize(Parent parent,
			InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("instanceof",
				XMLClassFileWriter.NAMESPACE);
		INSTANCEOF instanceofInst = (INSTANCEOF) currentInstruction;
		
		// The attribute takes whatever getJavaRepresentation() returns for the type; no other type
		// data is written.
		String javaRep = instanceofInst.getType().getJavaRepresentation();
		
		element.setAttribute("type", javaRep);
		
		parent.addContent(element);
		commonSerialize(parent, element, instructionToIDResolver,
				currentInstruction);
	}
}
