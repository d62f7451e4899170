/*
 * Reads a float constant element into an FCONST instruction, appends it to the code and registers
 * it with the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;

public class FCONSTReader implements InstructionReader {

	private static FCONSTReader instance;
	
	public static FCONSTReader instance() {
		if (instance == null) {
			instance = new FCONSTReader();
		}
		return instance;
	}
	
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver) {

		// The value child is looked up in the writer's namespace. If it is absent, getChild
		// returns null and getText throws a NullPointerException. Float.parseFloat also accepts
		// text such as NaN and Infinity.
		Element float_value = element.getChild("value",
				XMLClassFileWriter.NAMESPACE);

		float value = Float.parseFloat(float_value.getText());

		Instruction instruction = new FCONST(code, value);
		code.append(instruction);
		
		instrucResolver.resolve(element, instruction);
	}

}
