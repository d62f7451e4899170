/*
 * Turns one XML instruction element into a field read. The declaringClassName, fieldName and type
 * attributes become a field reference built by ReferenceFactory, and the staticField attribute
 * chooses GETSTATIC or GETFIELD. The new instruction is appended to the code and handed, together
 * with its element, to the resolver. A single shared reader is served by instance().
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

  private static GetReader instance;
  
  public static GetReader instance() {
    // The reader is created on the first call; every later call returns that same object.
    if (GetReader.instance==null)
      GetReader.instance = new GetReader();
    return GetReader.instance;
  }
  
  @Override
	public void deserialize(Element instruction, Code code,
			InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver)  {
		ObjectType declaringClass = Type.getObjectType(instruction.getAttributeValue("declaringClassName"));
		String fieldName = instruction.getAttributeValue("fieldName");
		Type type = Type.parse(instruction.getAttributeValue("type"));
    
    FieldRef field = ReferenceFactory.createFieldRef(declaringClass,fieldName,type);
    
    Instruction newInstruction = null;
    // Only the exact string "true" selects GETSTATIC; "false", "TRUE" or any other value gives
    // GETFIELD, and a missing attribute makes equals throw NullPointerException.
    if(instruction.getAttributeValue("staticField").equals("true")) {
      newInstruction = new GETSTATIC(code,field);
    } else {
      newInstruction = new GETFIELD(code,field);
    }
    
    code.append(newInstruction);
		instrucResolver.resolve(instruction,newInstruction);
	}

}
