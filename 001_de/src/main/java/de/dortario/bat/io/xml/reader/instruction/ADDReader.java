/*
 * Turns an XML add element into one of four typed add instructions. The choice rests only on the
 * operand type popped from the layout, not on the element itself. The chosen instruction is
 * appended to the code and is then handed, together with the element, to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DADD;
import de.dortario.bat.instruction.FADD;
import de.dortario.bat.instruction.IADD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LADD;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

public class ADDReader implements InstructionReader {
	
	private static ADDReader instance;
	
	/** Return the singleton instance of the {@link ADDReader}. */
	public static ADDReader instance() {
		if(instance==null) {
			instance = new ADDReader();
		}
		return instance;
	}
	
	public void deserialize(Element instrucElement, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		Instruction instruction = null;
		// The pop removes this type from the layout's next operand types, so each call uses up one
		// entry. For example, a DoubleType gives DADD, a LongType LADD, a FloatType FADD and an
		// IntType IADD.
		Type type = instructionLayout.getNextOperandTypes().pop();
		if (type instanceof DoubleType) {
			instruction = new DADD(code);
		} else if (type instanceof LongType) {
			instruction =new LADD(code);
		} else if (type instanceof FloatType) {
			instruction = new FADD(code);
		} else if (type instanceof IntType) {
			instruction = new IADD(code);
		} else {
			// Any other type ends here with a CompilerException, before anything is appended to
			// the code or passed to the resolver.
			throw CompilerException.wrongOperandTypes(instrucElement, "deserializing element: expecting DoubleType, LongType, FloatType or IntType, getting "+type);
		}
		code.append(instruction);
		instrucResolver.resolve(instrucElement, instruction);
	}
}
