/*
 * Builds a field-store instruction from an XML element. The declaring class, field name and type
 * attributes become a field reference, and the staticField attribute picks PUTSTATIC or PUTFIELD.
 * The result is appended to the code and then registered with the resolver under its element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTFIELD;
import de.dortario.bat.instruction.PUTSTATIC;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

public class PutReader implements InstructionReader {
	
	private static PutReader instance;
	
	/**
	 * Creates the shared reader on first use and returns the same one on every later call.
	 */
	public static PutReader instance ( ) {
		if ( PutReader.instance == null )
			PutReader.instance = new PutReader ( );
		return PutReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code,
			                  InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver ) {
		// get potentially needed values
		ObjectType declaringClass = Type.getObjectType( instructionElem.getAttributeValue ( "declaringClassName" ) );
		String fieldName = instructionElem.getAttributeValue ( "fieldName" );
		Type type = Type.parse ( instructionElem.getAttributeValue ( "type" ) );
		// The reference is built before the static flag is read, so both branches share one
		// FieldRef.
		FieldRef fieldRef = ReferenceFactory.createFieldRef ( declaringClass , fieldName , type );
		// parseBoolean yields true only for "true" in any letter case; a missing attribute or any
		// other text gives PUTFIELD.
		boolean is_static = Boolean.parseBoolean ( instructionElem.getAttributeValue ( "staticField" ) );
		
		Instruction instruc = null;
		
		if ( is_static )
			instruc = new PUTSTATIC ( code , fieldRef );
		else
			instruc = new PUTFIELD  ( code , fieldRef );
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
	}
	
}
