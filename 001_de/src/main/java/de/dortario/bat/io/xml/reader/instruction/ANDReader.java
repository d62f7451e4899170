/*
 * Turns an XML and element into LAND or IAND. It picks the instruction from the operand type
 * popped from the layout, appends it to the code and then passes it with the element to the
 * resolver. Only long and int operands are accepted.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IAND;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LAND;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

public class ANDReader implements InstructionReader {

	private static ANDReader instance;
	
	/** Return the singleton instance of the {@link de.dortario.bat.io.xml.reader.instruction.ANDReader}. */
	public static ANDReader instance() {
		if(instance==null) {
			instance = new ANDReader();
		}
		return instance;
	}
	
	public void deserialize(Element instrucElement, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		Instruction instruction = null;
		// Each call removes one entry from the layout's next operand types. A LongType gives LAND
		// and an IntType gives IAND.
		Type type = instructionLayout.getNextOperandTypes().pop();
		if (type instanceof LongType) {
			instruction = new LAND(code);
		} else if (type instanceof IntType) {
			instruction = new IAND(code);
		} else {
			// Float, double and any other types are rejected here, and neither the code nor the
			// resolver is touched.
			throw CompilerException.wrongOperandTypes(instrucElement, "deserializing element: expecting LongType or IntType, getting "+type);
		}
		code.append(instruction);
		instrucResolver.resolve(instrucElement, instruction);
	}
}
