/*
 * Writes a field-read instruction as a "get" element. The element carries the declaring class,
 * field name, a static flag and the field's Java type as attributes, and it is attached to the
 * parent before commonSerialize runs.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.FieldAccess;
import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class GetWriter extends AbstractInstructionWriter {

	private static GetWriter instance;
	
	public static GetWriter instance() {
		if (instance == null) {
			instance = new GetWriter();
		}
		return instance;
	}

	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		Element element = new Element("get", Constants.BAT_NAMESPACE);

		// Each accessor used below must return non-null, because intern() and
		// getJavaRepresentation() are called directly on the results.
		FieldAccess fieldAccess = (FieldAccess) currentInstruction;

		element.setAttribute("declaringClassName", fieldAccess
				.getDeclaringClassName().intern());
		element.setAttribute("fieldName", fieldAccess.getFieldName().intern());
		// The flag depends only on the runtime class: a GETSTATIC instance yields "true" and any
		// other FieldAccess yields "false".
		element.setAttribute("staticField", String
				.valueOf(currentInstruction instanceof GETSTATIC));
		// The type is stored as the text from getJavaRepresentation and is interned like the other
		// attribute values.
		element.setAttribute("type", fieldAccess.getFieldType()
				.getJavaRepresentation().intern());

		
		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, config);
	}
	
	

}
