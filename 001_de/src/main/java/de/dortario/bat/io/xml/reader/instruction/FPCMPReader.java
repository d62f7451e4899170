/*
 * Builds a floating-point compare instruction from the two operand types on top of the tracked
 * stack and the element's ifNaN attribute. Both operands must be double or both must be float.
 * Mixed or other types raise a CompilerException.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DCMPG;
import de.dortario.bat.instruction.DCMPL;
import de.dortario.bat.instruction.FCMPG;
import de.dortario.bat.instruction.FCMPL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

public class FPCMPReader implements InstructionReader {
	
	private static FPCMPReader instance;
	
	public static FPCMPReader instance(){
		if (instance == null) {
			instance = new FPCMPReader();
		}
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	public void deserialize(Element element, Code code,
			InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver) throws CompilerException {
		
		Instruction instruction = null;
		
		//Pop Operands
		Stack<Type> stack = instructionLayout.getOperandTypes();
		// type1 is the top entry and type2 the one beneath it. Both are popped before the type
		// check.
		Type type1 = stack.pop();
		Type type2 = stack.pop();
		
		// Only the exact text 1 selects the G variant, which pushes 1 when either operand is NaN.
		// A missing attribute or any other value gives the L variant, which pushes -1.
		String ifNaN = element.getAttributeValue("ifNaN");
		
		//Double or FloatType is allowed
		if (type1 instanceof DoubleType && type2 instanceof DoubleType) {
			if ("1".equals(ifNaN)) {
				instruction = new DCMPG(code);
			} 
			else {
				instruction = new DCMPL(code);
			}
		} 
		else if (type1 instanceof FloatType && type2 instanceof FloatType) {
			if ("1".equals(ifNaN)) {
				instruction = new FCMPG(code);
			} 
			else {
				instruction = new FCMPL(code);
			}
		}
		else throw CompilerException.wrongOperandTypes(element,
				"deserializing element: expecting DoubleType or FloatType, getting " + type1 + " and " + type2);
		
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
		
		
	}


}
