/*
 * Turns one XML branch element into a JVM conditional jump, choosing the opcode from the operator
 * attribute and the operand types on the layout's type stack. The six two-operand operators pop
 * two types and yield an IF_ICMP instruction for two operands whose push type is INT_TYPE, or an
 * IF_ACMP instruction for suitable reference pairs. The null and nonnull operators pop one
 * reference type, and the remaining operators pop one int-pushing type. Each jump is built with a
 * new JumpTarget that is given no destination here. Operand types that do not fit raise
 * CompilerException before anything is appended.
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


  private static IFCmpReader instance;
  
  public static IFCmpReader instance() {
    if (IFCmpReader.instance==null)
      IFCmpReader.instance = new IFCmpReader();
    return IFCmpReader.instance;
  }
  
	public void deserialize(Element instruction, Code code,
			InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver) throws CompilerException{

		Instruction ifCmp = null;
		// type1 is taken from the top of the stack, so it is the second operand pushed and type2
		// is the first.
		Stack<Type> stack = instructionLayout.getOperandTypes();
		String condition = instruction.getAttributeValue("operator");
		Type type1, type2;
		
		if(condition.equals("cmpeq") || condition.equals("cmpne") || condition.equals("cmplt") || condition.equals("cmpge") || condition.equals("cmpgt") || condition.equals("cmple")) {
			type1 = stack.pop();
			type2 = stack.pop();
			// Int pairs are tested first. Otherwise the accepted reference pairs are two arrays,
			// two object types, or an array against NullType or java.lang.Object in either order;
			// for example int[] with NullType passes the third clause.
			if(type1.getPushType()== ValueType.INT_TYPE && type2.getPushType()==ValueType.INT_TYPE) {
			
				if(condition.equals("cmpeq")) {
					ifCmp = new IF_ICMPEQ(code,new JumpTarget());
				} else if(condition.equals("cmpne")) {
					ifCmp = new IF_ICMPNE(code,new JumpTarget());
				} else if(condition.equals("cmplt")) {
					ifCmp = new IF_ICMPLT(code,new JumpTarget());
				} else if(condition.equals("cmpge")) {
					ifCmp = new IF_ICMPGE(code,new JumpTarget());
				} else if(condition.equals("cmpgt")) {
					ifCmp = new IF_ICMPGT(code,new JumpTarget());
				} else if(condition.equals("cmple")) {
					ifCmp = new IF_ICMPLE(code,new JumpTarget());
				}
			} else if( (type1 instanceof ArrayType && type2 instanceof ArrayType) ||
								(type1 instanceof ObjectType && type2 instanceof ObjectType)  ||
								(type1 instanceof ArrayType && (type2 instanceof NullType || type2.getJavaRepresentation().equals("java.lang.Object")))	||
								((type1 instanceof NullType || type1.getJavaRepresentation().equals("java.lang.Object")) && type2 instanceof ArrayType)) {
				
				if(condition.equals("cmpne")) {
					ifCmp = new IF_ACMPNE(code,new JumpTarget());
				} else if(condition.equals("cmpeq")) {
					ifCmp = new IF_ACMPEQ(code,new JumpTarget());
				}
			} else {
				// Both types have already been popped when this throws, and nothing has been
				// appended to the code.
				throw CompilerException.wrongOperandTypes(instruction,"deserializing instruction: expecting two IntTypes, ArrayTypes or ObjectTypes, getting "+type1+" and "+type2);
			}
			
		} else if(condition.equals("nonnull") || condition.equals("null")) {
			// The null and nonnull tests take a single operand, so only one type is popped.
			type1 = stack.pop();
			
			if(type1 instanceof ReferenceType) {
				if(condition.equals("nonnull")) {
					ifCmp = new IFNONNULL(code,new JumpTarget());
				} else if(condition.equals("null")) {
					ifCmp = new IFNULL(code,new JumpTarget());
				}
			} else {
				throw CompilerException.wrongOperandTypes(instruction,"deserializing instruction: expecting ReferenceType, getting "+type1);
			}
		} else {
			// Every other operator (ne, lt, le, gt, ge, eq) compares one int-pushing value against
			// zero.
			type1 = stack.pop();
			if(type1.getPushType()==ValueType.INT_TYPE) {
				
				if(condition.equals("ne")) {
					ifCmp = new IFNE(code,new JumpTarget());
					
				} else if(condition.equals("lt")) {
					ifCmp = new IFLT(code,new JumpTarget());
					
				} else if(condition.equals("le")) {
					ifCmp = new IFLE(code,new JumpTarget());
					
				} else if(condition.equals("gt")) {
					ifCmp = new IFGT(code,new JumpTarget());
					
				} else if(condition.equals("ge")) {
					ifCmp = new IFGE(code,new JumpTarget());
					
				} else if(condition.equals("eq")) {
					ifCmp = new IFEQ(code,new JumpTarget());
					
				}
			} else {
				throw CompilerException.wrongOperandTypes(instruction,"deserializing instruction: expecting IntType, getting "+type1);
			}
		}

	// Appending only after the type checks means a failed read adds nothing to the code; resolve
	// follows the append, as in the other readers.
	code.append(ifCmp);
	instrucResolver.resolve(instruction,ifCmp);
	}

}
