/*
 * Turns a dup element, described by a count and a pushDown attribute, into one concrete dup-family
 * instruction by checking the operand types popped from the instruction layout's stack. Int-like,
 * float and reference values count as one slot, while long and double count as two. Together with
 * pushDown, these widths decide the opcode. The chosen instruction is appended to the code and
 * then passed to the resolver together with its element.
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
	
	/**
	 * Created on the first call to instance() and reused afterwards.
	 */
	private static DUPReader instance;
	
	public static DUPReader instance() {
		if (instance == null) {
			instance = new DUPReader();
		}
		return instance;
	}
	
	
	@SuppressWarnings("unchecked")
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		
		// Integer.parseInt throws NumberFormatException if either attribute is missing or not
		// numeric.
		int count = Integer.parseInt(element.getAttributeValue("count"));
		int pushDown = Integer.parseInt(element.getAttributeValue("pushDown"));
		Instruction instruction = null;
		// Each pop takes the topmost tracked operand type. Popping more entries than the stack
		// holds throws EmptyStackException.
		Stack<Type> stack = instructionLayout.getOperandTypes();
		
		// A count of 1 means one value is duplicated, though a two-slot value still maps to the
		// DUP2 family. Any other count falls to the else branch.
		if (count == 1) {
			Type lower = stack.pop();
			
			// For a one-slot top value, the opcode depends on the pushDown depth and on the width
			// of the values beneath.
			if (lower.getPushType() == ValueType.INT_TYPE || lower instanceof FloatType || lower instanceof ReferenceType) {
				if (pushDown == 0) { // DUP
					instruction = new DUP(code);
				} else if (pushDown == 1) { // DUP_X1
					// With one value beneath, its width matters. For example, with an int on top
					// of a double, the copy must go below two slots, so DUP_X2 is chosen instead
					// of DUP_X1.
					Type middle = stack.pop();
					if (middle.getPushType() == ValueType.INT_TYPE || middle instanceof FloatType || middle instanceof ReferenceType) 
						instruction = new DUP_X1(code);
					else if (middle instanceof LongType || middle instanceof DoubleType) {
						instruction = new DUP_X2(code);
					} else throw CompilerException.create(element, "unexpected type on operand stack: " + middle);
				} else { // DUP_X2
					// Any pushDown other than 0 or 1 lands here, including negative values. A long
					// or double among the two entries beneath raises a CompilerException.
					Type middle = stack.pop();
					Type upper = stack.pop();
					if (middle instanceof LongType || middle instanceof DoubleType || upper instanceof LongType || upper instanceof DoubleType) {
						throw CompilerException.create(element, "wrong type on operand stack: getting " +  middle + " and " + upper + ". Double and long are not allowed.");
					}
					instruction = new DUP_X2(code);
				}
			} else if (lower instanceof LongType || lower instanceof DoubleType) {
				if (pushDown == 0) { // DUP2
					instruction = new DUP2(code);
				} else if (pushDown == 1) { // DUP2_X1
					// The same width rule as above applies: a long or double beneath a two-slot
					// top value gives DUP2_X2, not DUP2_X1.
					Type middle = stack.pop();
					if (middle.getPushType() == ValueType.INT_TYPE || middle instanceof FloatType || middle instanceof ReferenceType) 
						instruction = new DUP2_X1(code);
					else if (middle instanceof LongType || middle instanceof DoubleType) {
						instruction = new DUP2_X2(code);
					} else throw CompilerException.create(element, "unexpected type on operand stack: " + middle);
				} else { // DUP2_X2
						Type middle = stack.pop();
						Type upper = stack.pop();
						if (middle instanceof LongType || middle instanceof DoubleType || upper instanceof LongType || upper instanceof DoubleType) {
							throw CompilerException.create(element, "wrong type on operand stack: getting " +  middle + " and " + upper + ". Double and long are not allowed.");
						}
						instruction = new DUP2_X2(code);
				}
			} else {
				throw CompilerException.create(element, "unexpected type on operand stack: " + lower);
			}
			
		} else {
			// Two values are duplicated here. Their types are popped but not inspected, and only
			// the entries beneath them decide the opcode.
			Type lower = stack.pop();
			Type upper = stack.pop();
			
			if (pushDown == 0) { // DUP2
				instruction = new DUP2(code);
			} else if (pushDown == 1) { // DUP2_X1
				Type middle = stack.pop();
				if (middle.getPushType() == ValueType.INT_TYPE || middle instanceof FloatType || middle instanceof ReferenceType) 
					instruction = new DUP2_X1(code);
				else if (middle instanceof LongType || middle instanceof DoubleType) {
					instruction = new DUP2_X2(code);
				} else throw CompilerException.create(element, "unexpected type on operand stack: " + middle);
			} else { // DUP2_X2
					Type middle = stack.pop();
					Type upper2 = stack.pop();
					if (middle instanceof LongType || middle instanceof DoubleType || upper2 instanceof LongType || upper2 instanceof DoubleType) {
						throw CompilerException.create(element, "wrong type on operand stack: getting " +  middle + " and " + upper2 + ". Double and long are not allowed.");
					}
					instruction = new DUP2_X2(code);
			}
		}
		
		// Every branch above either assigns instruction or throws, so append never receives null.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
