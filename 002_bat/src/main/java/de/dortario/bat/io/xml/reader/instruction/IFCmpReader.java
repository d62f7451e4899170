/*
 * Turns an if element into one of the JVM conditional branch instructions, chosen by the operator
 * attribute and the operand types in the instruction layout. The operators cmpeq to cmple pop two
 * types: int-like pairs get the IF_ICMP form and reference pairs the IF_ACMP form. The null and
 * nonnull operators pop one reference, and every other operator pops one int-like value for the
 * single-operand IF form. Each branch gets a fresh empty JumpTarget, which the resolver later
 * links to the instruction named by the element's idref.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IFEQ;
import de.dortario.bat.instruction.IFGE;
import de.dortario.bat.instruction.IFGT;
import de.dortario.bat.instruction.IFLE;
import de.dortario.bat.instruction.IFLT;
import de.dortario.bat.instruction.IFNE;
import de.dortario.bat.instruction.IFNONNULL;
import de.dortario.bat.instruction.IFNULL;
import de.dortario.bat.instruction.IF_ACMPEQ;
import de.dortario.bat.instruction.IF_ACMPNE;
import de.dortario.bat.instruction.IF_ICMPEQ;
import de.dortario.bat.instruction.IF_ICMPGE;
import de.dortario.bat.instruction.IF_ICMPGT;
import de.dortario.bat.instruction.IF_ICMPLE;
import de.dortario.bat.instruction.IF_ICMPLT;
import de.dortario.bat.instruction.IF_ICMPNE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

public class IFCmpReader implements InstructionReader {

	// singleton
	private static IFCmpReader instance;
	public static IFCmpReader instance() {
		if(instance == null) {
			instance = new IFCmpReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		// Types are popped from the layout's operand stack; a stack with too few entries makes
		// Stack.pop throw EmptyStackException.
		Stack<Type> stack = instructionLayout.getOperandTypes();
		String operator = element.getAttributeValue("operator");
		Instruction instruction = null;
		// These six operators compare two stack values; the bare forms without the cmp prefix are
		// handled in the last branch and compare one value.
		if (operator.equals("cmpeq") || operator.equals("cmpne") || operator.equals("cmplt") || operator.equals("cmpge") || operator.equals("cmpgt") || operator.equals("cmple")) {
			// firstOperand is the top of the stack, that is the value pushed last; the opcode
			// choice does not depend on that order.
			Type firstOperand = stack.pop();
			Type secondOperand = stack.pop();
			// getPushType groups int-like types together, so any two values whose push type is int
			// are compared with an IF_ICMP form; for example, operator cmplt with two int-like
			// entries gives IF_ICMPLT.
			if (firstOperand.getPushType() == ValueType.INT_TYPE && secondOperand.getPushType() == ValueType.INT_TYPE) {
				if (operator.equals("cmpeq")) instruction = new IF_ICMPEQ(code, new JumpTarget());
				else if (operator.equals("cmpne")) instruction = new IF_ICMPNE(code, new JumpTarget());
				else if (operator.equals("cmplt")) instruction = new IF_ICMPLT(code, new JumpTarget());
				else if (operator.equals("cmpge")) instruction = new IF_ICMPGE(code, new JumpTarget());
				else if (operator.equals("cmpgt")) instruction = new IF_ICMPGT(code, new JumpTarget());
				else if (operator.equals("cmple")) instruction = new IF_ICMPLE(code, new JumpTarget());
			} else if ((firstOperand instanceof ArrayType && secondOperand instanceof ArrayType) 
					|| ((firstOperand instanceof ObjectType || firstOperand instanceof NullType) && (secondOperand instanceof ObjectType || secondOperand instanceof NullType))
					|| (firstOperand instanceof ArrayType && (secondOperand instanceof NullType || secondOperand.getJavaRepresentation().equals("java.lang.Object")))
					|| ((firstOperand instanceof NullType || firstOperand.getJavaRepresentation().equals("java.lang.Object")) && secondOperand instanceof ArrayType)) {
				// Reference equality covers two arrays, two objects or nulls, or an array paired with null
				// or java.lang.Object. The ACMP family has only eq and ne forms.
				if (operator.equals("cmpne")) instruction = new IF_ACMPNE( code, new JumpTarget());
				else if (operator.equals("cmpeq")) instruction = new IF_ACMPEQ( code, new JumpTarget());
			} else {
				// Any other pairing, such as an int-like value with a reference, is rejected with
				// a CompilerException naming both types.
				throw CompilerException.wrongOperandTypes(element, "deserializing instruction: expecting two IntTypes, ArrayTypes or ObjectTypes, getting "+firstOperand+" and "+secondOperand);
			}

		}
		else if (operator.equals("nonnull") || operator.equals("null")){
			Type firstOperand = stack.pop();
				// Any ReferenceType passes, which covers object and array types; IFNULL and
				// IFNONNULL test the single value against null.
				if (firstOperand instanceof ReferenceType) {
				if (operator.equals("nonnull")) instruction = new IFNONNULL( code, new JumpTarget());
				else if (operator.equals("null")) instruction = new IFNULL( code, new JumpTarget());
			} else {
				throw CompilerException.wrongOperandTypes(element, "deserializing instruction: expecting ReferenceType, getting "+firstOperand);
			}
		}
		
		else { // = "ne", "lt", "le", "gt", "ge", "eq"
			// Operators not matched above reach this branch; the JVM compares the single value
			// with zero, so eq and ne also serve as boolean tests.
			Type firstOperand = stack.pop();
			if (firstOperand.getPushType() == ValueType.INT_TYPE) {
				if (operator.equals("ne")) instruction = new IFNE(code, new JumpTarget());
				else if (operator.equals("lt")) instruction = new IFLT( code, new JumpTarget());
				else if (operator.equals("le")) instruction = new IFLE( code, new JumpTarget());
				else if (operator.equals("gt")) instruction = new IFGT( code, new JumpTarget());
				else if (operator.equals("ge")) instruction = new IFGE( code, new JumpTarget());
				else if (operator.equals("eq")) instruction = new IFEQ( code, new JumpTarget());
			} else {
				throw CompilerException.wrongOperandTypes(element, "deserializing instruction: expecting IntType, getting "+firstOperand);
			}
		}
		
		// Every branch appends the instruction before the resolver links its jump target.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}
}
