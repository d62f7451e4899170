/*
 * Builds a field reference from the element's declaring-class, field-name and type attributes and
 * appends a GETSTATIC or GETFIELD that reads it.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.instruction.GETFIELD;
import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

public class GetReader implements InstructionReader {

	// singleton
	private static GetReader instance;
	public static GetReader instance() {
		if(instance == null) {
			instance = new GetReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {

		ObjectType declaringClass		= Type.getObjectType(element.getAttributeValue("declaringClassName"));
		String fieldName 				= element.getAttributeValue("fieldName");
		Type type 						= Type.parse(element.getAttributeValue("type"));
		
		// The reference is obtained through ReferenceFactory rather than built here.
		FieldRef fieldRef = ReferenceFactory.createFieldRef(declaringClass, fieldName, type);
		
		// The instruction layout is not consulted here, so the object that GETFIELD takes from the
		// stack is not type-checked by this reader.
		Instruction instruction = null;
		// Only the exact string "true" selects a static read; any other value, such as "false" or
		// "TRUE", produces GETFIELD.
		if(element.getAttributeValue("staticField").equals("true")){
			instruction = new GETSTATIC(code, fieldRef);
			
		}
		else{
			instruction = new GETFIELD(code, fieldRef);

		}
		code.append(instruction);
		instrucResolver.resolve(element, instruction);

	}

}
