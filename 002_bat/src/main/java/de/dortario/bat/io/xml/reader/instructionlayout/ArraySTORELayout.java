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
 * This class represents the layout for all array bytecode store instructions
 */
public class ArraySTORELayout extends AbstractInstructionLayout implements InstructionLayout {
	public ArraySTORELayout(Element instructionElement) {
		super(instructionElement);
	}

	/**
	 * This method returns a Stack of Types which represents the operand stack
	 * after execution of the array store instructions
	 * 
	 * @return java.util.Stack<Type>
	 * @throws CompilerException
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		// the operand types of the previous instruction
		Stack<Type> stack = getOperandTypes();
		/*
		 * the three top Types of this stack must be the Type of the value to
		 * store, an IntType (the index) and the arraytyp
		 */
		Type operandTypeold = stack.pop();
		// Entries are popped in the order value, index, array reference; the names follow pop
		// order.
		Type operandTypenew = stack.pop();
		Type operandTypeintermediate = stack.pop();
		// if the arrayreference has a NullType search for the right type of this
		// array;
		if (operandTypeintermediate instanceof NullType) {
			// After three pops, stack.size() is the 0-based position of the array reference in the
			// previous stack.
			operandTypeintermediate = HeapAnalyzer.searchArrayType(stack
					.size(), this);
		}

		if (operandTypeintermediate instanceof ArrayType
				&& operandTypenew.getPushType() == ValueType.INT_TYPE) {
			ArrayType arrayType = (ArrayType) operandTypeintermediate;
			Type baseType = arrayType.getBaseType();
			int dimension = arrayType.getDimension();
			Type type;
			// The element type of an n-dimensional array is an (n-1)-dimensional array, or the
			// base type when n is 1.
			if (dimension > 1) {
				type = Type.getArrayType(baseType, dimension - 1);
			} else {
				type = baseType;
			}
			/*
			 * the Type object of the value to store should be of basetype Type
			 */
			if (type.equals(operandTypeold)
					|| (type.isObjectType() && operandTypeold.isObjectType())
					|| (type.getJavaRepresentation().equals("java.lang.Object") && operandTypeold
							.isArrayType())
					|| (type.isArrayType() && operandTypeold instanceof NullType)
					|| (type
							.getPushType() == operandTypeold.getPushType())) {
				// The value fits if its type matches or both are object types. It also fits if an
				// array goes into an Object element, a null goes into an array element, or the
				// push types match, so an int fits a byte[] element. Nothing is pushed, e.g. [x,
				// Object[], int, String] becomes [x].
				return stack;
			} else {
				throw CompilerException
						.wrongOperandTypes(this.instructionElement,
								"building instruction's operand stack: expecting "
										+ baseType
										+ ", "
										+ "getting "
										+ operandTypeold);
			}
		} else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting "
							+ "ArrayType and IntType, " + "getting "
							+ operandTypeintermediate + " and " + operandTypenew);
		}
	}

	/**
	 * This method returns a Vector of Types which represents the variable heap
	 * after execution of the array store instructions
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getNextHeap() {
		return getHeap();
	}
}
