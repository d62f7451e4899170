/*
 * Checks a store into an array. The value, index and array reference are popped from a copy of the
 * incoming stack and nothing is pushed, so the stack shrinks by three entries. The heap passes
 * through unchanged.
 */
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

public class ArraySTORELayout extends AbstractInstructionLayout implements InstructionLayout {

	public ArraySTORELayout(Element instructionElement) {	
		super(instructionElement);
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextHeap()
	 */
	public Vector getNextHeap() {			
		return this.getHeap();
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout#getNextOperandTypes()
	 */
	public Stack<Type> getNextOperandTypes() throws CompilerException {
		
		Type three = null;
		Type two = null;
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
		
		// Pops run in reverse of push order: value first, then index, then array reference.
		three = (Type)oTypes.pop();
		two = (Type)oTypes.pop();
		one = (Type)oTypes.pop();
	
	
		// arrayref is NullType -> look up its array type
		if(one instanceof NullType)
			   
			one = HeapAnalyzer.searchArrayType(oTypes.size(), this);
		
		// The expected element type is derived as in ArrayLOADLayout, with one dimension removed
		// for multi-dimensional arrays.
		if (one instanceof ArrayType && two.getPushType() == ValueType.INT_TYPE) {
	
			ArrayType arrayType = (ArrayType) one;	
			Type tempType = arrayType.getBaseType();
			int dimension = arrayType.getDimension();
			if (dimension > 1) {
					tempType = Type.getArrayType(tempType, dimension - 1);
			}
			// The value is accepted in any of these cases: it equals the element type; both are
			// object types; the element type is java.lang.Object and the value is an array; or the
			// element type is an array and the value is NullType. Otherwise matching push types
			// suffice, for example an INT_TYPE value into an array whose element type also pushes
			// as INT_TYPE.
			if (tempType.equals(three) 
				|| (tempType.isObjectType() && three.isObjectType())  		
				|| (tempType.getJavaRepresentation().equals("java.lang.Object") && three.isArrayType())
				|| (tempType.isArrayType() && three instanceof NullType));
			
			else {
				// type check of basetype
				if (tempType.getPushType() == three.getPushType());
				else {
					throw CompilerException.wrongOperandTypes(this.instructionElement,
							"building instruction's operand stack: expecting " + ((ArrayType) one).getBaseType() + ", getting " + three);
				}
			}
		}
		else {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
				"building instruction's operand stack: expecting ArrayType and IntType, getting " + one + " and " + two);
		}
		return oTypes;
}
}
