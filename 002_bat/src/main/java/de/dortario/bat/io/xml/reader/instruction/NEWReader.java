/*
 * Turns an element into a NEW instruction for the object type named by its type attribute, appends
 * it to the code, then passes element and instruction to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates a {@link NEW} instruction for the class named by the type attribute.
 */
public class NEWReader implements InstructionReader {

	// singleton
	private static NEWReader instance;
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static NEWReader instance() {
		if(instance == null) {
			instance = new NEWReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		Instruction instruction = new NEW(code, Type.getObjectType(element.getAttributeValue("type")));
		code.append(instruction);
		// The instruction is already in the code when the resolver gets it.
		instrucResolver.resolve(element, instruction);
	}

}
