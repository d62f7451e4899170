/*
 * Appends an INSTANCEOF test against the type named by the element's type attribute, rejecting any
 * parsed type that is not a reference type. The operand stack in the instruction layout is not
 * consulted, so only the target type from the XML is checked.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

public class INSTANCEOFReader implements InstructionReader {

	// singleton
	private static INSTANCEOFReader instance;
	public static INSTANCEOFReader instance() {
		if(instance == null) {
			instance = new INSTANCEOFReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		Instruction instruction = null;
		Type type = Type.parse(element.getAttributeValue("type"));
		// Reference types are the only ones instanceof can test; any other parsed type raises a
		// CompilerException naming that type.
		if (type instanceof ReferenceType) {
			instruction = new INSTANCEOF(code, (ReferenceType) type);
		} else {
			throw CompilerException.wrongOperandTypes(element, "deserializing element: expecting ReferenceType, getting "+type+" from XML file");
		}
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}
}
