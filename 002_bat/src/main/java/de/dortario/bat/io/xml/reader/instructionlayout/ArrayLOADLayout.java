package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.executiongraph.HeapAnalyzer;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents the layout for all array bytecode load instructions
 */
public class ArrayLOADLayout extends AbstractInstructionLayout implements InstructionLayout {
	public ArrayLOADLayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method creates and returns a Stack of Types which represents the
	 * operand stack after execution of the array load instructions
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// the operand types of the previous instruction
		Stack<Type> stack = getOperandTypes();
		/*
		 * the two top Types of this stack must be arraytype and IntType
		 */
		Type operandTypeold = stack.pop();
		// The index is on top and the array reference lies beneath it.
		Type operandTypenew = stack.pop();
		// if the arrayreference has a NullType search for the right type of this
		// array;
		if (operandTypenew instanceof NullType) {
			// After both pops, stack.size() is the 0-based position of the array reference in the
			// previous stack, e.g. [String[], int] gives 0.
			operandTypenew = HeapAnalyzer.searchArrayType(stack.size(), this);
		}
		if (operandTypenew instanceof ArrayType
				&& operandTypeold.getPushType() == ValueType.INT_TYPE) {
			ArrayType arrayType = (ArrayType) operandTypenew;
			Type baseType = arrayType.getBaseType();
			int dimension = arrayType.getDimension();
			Type type;
			// Loading from an n-dimensional array yields an (n-1)-dimensional array, e.g. int[][]
			// gives int[]; only dimension 1 yields the base type itself.
			if (dimension > 1) {
				type = Type.getArrayType(baseType, dimension - 1);
			} else {
				type = baseType;
			}
			/*
			 * push a IntType onto the operand stack if we have a BaseType of
			 * Type BooleanType, ByteType, CharType, ShortType or IntType else
			 * return the Type obtained above
			 */
			if (type.getPushType() == ValueType.INT_TYPE) {
				stack.push(Type.INT);
			} else {
				stack.push(type);
			}
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "ArrayType and IntType, " + "getting "
							+ operandTypenew + " and " + operandTypeold);
		}
		return stack;
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the array load instructions
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
