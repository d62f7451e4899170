/*
 * Writes a field store as a "put" element carrying the declaring class name, field name, a static
 * flag and the field type. The element is attached to the parent before commonSerialize receives
 * it.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.FieldAccess;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTSTATIC;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

public class PutWriter extends AbstractInstructionWriter {

	private static PutWriter instance;

	public static PutWriter instance() {
		if (instance == null)
			instance = new PutWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("put", XMLClassFileWriter.NAMESPACE);

		// Every instruction routed here must be a FieldAccess; anything else fails this cast with
		// a ClassCastException.
		FieldAccess fieldAccess = (FieldAccess) currentInstruction;

		element.setAttribute("declaringClassName", fieldAccess.getDeclaringClassName());

		element.setAttribute("fieldName", fieldAccess.getFieldName());

		// The flag reads "true" only when the instruction is a PUTSTATIC and "false" for every
		// other field access.
		element.setAttribute("staticField", String.valueOf((currentInstruction instanceof PUTSTATIC)));

		// The field type is written in its Java representation as produced by
		// getJavaRepresentation().
		element.setAttribute("type", fieldAccess.getFieldType().getJavaRepresentation());

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
