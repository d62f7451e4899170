/*
 * Chooses which JVM dup variant to append for a dup element, from its count and pushDown
 * attributes and the operand types in the instruction layout. It pops the top one or two entries
 * from the layout's operand type stack. It checks whether each entry is a one-slot value
 * (int-like, float or reference) or a two-slot long or double. From that it picks DUP, DUP_X1,
 * DUP_X2, DUP2, DUP2_X1 or DUP2_X2, appends it to the code and hands it to the resolver so any id
 * on the element is recorded.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DUP;
import de.dortario.bat.instruction.DUP2;
import de.dortario.bat.instruction.DUP2_X1;
import de.dortario.bat.instruction.DUP2_X2;
import de.dortario.bat.instruction.DUP_X1;
import de.dortario.bat.instruction.DUP_X2;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

public class DUPReader implements InstructionReader {

	// singleton
	private static DUPReader instance;
	/**
	 * Creates the shared reader on the first call and returns the same object afterwards; the
	 * reader keeps no state of its own.
	 */
	public static DUPReader instance() {
		if(instance == null) {
			instance = new DUPReader();
		}
		return instance;		
	}
	
	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {

		// Both attributes must hold decimal integers; a missing or malformed value makes parseInt
		// throw NumberFormatException rather than a CompilerException.
		int count 			= Integer.parseInt(element.getAttributeValue("count"));
		int pushDown		= Integer.parseInt(element.getAttributeValue("pushDown"));
		
		Stack<Type> stack = instructionLayout.getOperandTypes();
		Instruction instruction = null;
		// Any count other than 1 goes to the two-entry branch below.
		if (count == 1) {
			// Too few entries on the type stack make Stack.pop throw EmptyStackException.
			Type top = stack.pop();
			// A one-slot value is on top; with pushDown 0 it is copied in place by DUP.
			if (top.getPushType() == ValueType.INT_TYPE || top instanceof FloatType || top instanceof ReferenceType) {
				if (pushDown == 0) instruction = new DUP(code);
				else if (pushDown == 1) {
					// The copy goes below one entry. If that entry is also one slot, DUP_X1 is
					// used; if it is a long or double it fills two slots, so the copy must sit
					// under two slots and DUP_X2 is used.
					Type seccond = stack.pop();
					if (seccond.getPushType() == ValueType.INT_TYPE || seccond instanceof FloatType || seccond instanceof ReferenceType) {
						instruction = new DUP_X1(code);
					} else if (seccond instanceof LongType || seccond instanceof DoubleType) {
						instruction = new DUP_X2(code);
					} else {
						throw CompilerException.create(element, "unexpected type on operand stack: "+seccond);
					}
				} else {
					// Any pushDown other than 0 or 1 lands here: the copy goes under two one-slot
					// entries, which DUP_X2 covers only if neither is a long or double.
					Type seccond = stack.pop();
					Type third = stack.pop();
					if (third instanceof LongType || third instanceof DoubleType || seccond instanceof LongType || seccond instanceof DoubleType) {
						throw CompilerException.create(element, "wrong type on operand stack: getting "+seccond+" and "+third+". Double and long are not allowed.");
					}
					instruction = new DUP_X2(code);
				}
			} else if (top instanceof LongType || top instanceof DoubleType) {
				// A long or double fills two slots, so even a single value needs the DUP2 family;
				// for example, a long on top with pushDown 0 gives DUP2.
				if (pushDown == 0) instruction = new DUP2(code);
				else if (pushDown == 1) {
					Type seccond = stack.pop();
					if (seccond.getPushType() == ValueType.INT_TYPE || seccond instanceof FloatType || seccond instanceof ReferenceType) {
						instruction = new DUP2_X1(code);
					} else if (seccond instanceof LongType || seccond instanceof DoubleType) {
						instruction = new DUP2_X2(code);
					} else {
						throw CompilerException.create(element, "unexpected type on operand stack: "+seccond);
					}
				} else {
					// Two one-slot entries below a two-slot top value again make two slots, so
					// DUP2_X2 applies; a long or double among them is rejected.
					Type seccond = stack.pop();
					Type third = stack.pop();
					if (third instanceof LongType || third instanceof DoubleType || seccond instanceof LongType || seccond instanceof DoubleType) {
						throw CompilerException.create(element, "wrong type on operand stack: getting "+seccond+" and "+third+". Double and long are not allowed.");
					}
					instruction = new DUP2_X2(code);
				}			
			} else {
				throw CompilerException.create(element, "unexpected type on operand stack: "+top);
			}
		} else {
			// count = 2; the top two stack entries are duplicated
			Type top = stack.pop();
			stack.pop();
			if (pushDown == 0) instruction = new DUP2(code);
			else if (pushDown == 1) {
				// The copy of the top two entries goes under one entry: DUP2_X1 if that entry is
				// one slot, DUP2_X2 if it is a long or double spanning two.
				Type third = stack.pop();
				if (third.getPushType() == ValueType.INT_TYPE || third instanceof FloatType || third instanceof ReferenceType) {
					instruction = new DUP2_X1(code);
				} else if (third instanceof LongType || third instanceof DoubleType) {
					instruction = new DUP2_X2(code);
				} else {
					throw CompilerException.create(element, "unexpected type on operand stack: "+third);
				}
			} else {
				// Putting the pair under two further entries needs both of them to be one slot,
				// which gives DUP2_X2.
				Type third = stack.pop();
				Type fourth = stack.pop();
				if (third instanceof LongType || third instanceof DoubleType || fourth instanceof LongType || fourth instanceof DoubleType) {
					throw CompilerException.create(element, "wrong type on operand stack: getting "+third+" and "+fourth+". Double and long are not allowed.");
				}
				instruction = new DUP2_X2(code);
			}
		}			
		// Every branch above either assigned an instruction or threw, so a non-null instruction
		// reaches this append.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);

	}

}
