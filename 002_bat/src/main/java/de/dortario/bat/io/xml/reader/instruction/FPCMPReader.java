/*
 * Picks one of four floating-point compare instructions from the top two operand types in the
 * instruction layout and the element's ifNaN attribute. Two doubles give DCMPG or DCMPL, and two
 * floats give FCMPG or FCMPL. Any other pair, including a float with a double, raises a
 * CompilerException.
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

	// singleton
	private static FPCMPReader instance;
	public static FPCMPReader instance() {
		if(instance == null) {
			instance = new FPCMPReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		Instruction instruction = null;
		Stack<Type> operandTypes = instructionLayout.getOperandTypes();
		// The top of the stack is the operand pushed last, so it is the right-hand value of the
		// comparison.
		Type seccond = operandTypes.pop();
		Type first = operandTypes.pop();
		
		// Only the exact text "1" selects the G form; "0", any other value or a missing attribute
		// selects the L form. In the JVM the two forms differ only in pushing 1 or -1 when either
		// operand is NaN.
		String cmpop = element.getAttributeValue("ifNaN");
		
		if (seccond instanceof DoubleType && first instanceof DoubleType){
			if ("1".equals(cmpop)) instruction = new DCMPG(code);
			else instruction = new DCMPL(code);
		}
		else if (seccond instanceof FloatType && first instanceof FloatType){
			if ("1".equals(cmpop)) instruction = new FCMPG(code);
			else instruction = new FCMPL(code);
		}
		else {
			throw CompilerException.wrongOperandTypes(element, "deserializing element: expecting DoubleType or FloatType, getting "+seccond+" and "+first);
		}
		
		code.append(instruction);
		instrucResolver.resolve(element, instruction);

	}

}
