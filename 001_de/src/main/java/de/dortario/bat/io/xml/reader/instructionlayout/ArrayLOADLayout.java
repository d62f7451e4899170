/*
 * Computes the operand types after loading an array element. The index and the array reference are
 * popped from a copy of the incoming stack, and the element type is pushed in their place. The
 * heap passes through unchanged.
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

public class ArrayLOADLayout extends AbstractInstructionLayout implements InstructionLayout {

	public ArrayLOADLayout(Element instructionElement) {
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
							
		Type two = null;
		Type one = null;
		Stack<Type> oTypes = this.getOperandTypes();
			
		// The index is on top and the array reference lies beneath it.
		two = (Type)oTypes.pop();
		one = (Type)oTypes.pop();
			
		// arrayref is NullType -> look up its array type 
		if(one instanceof NullType)
					 
			one = HeapAnalyzer.searchArrayType(oTypes.size(), this);

		// Whatever the lookup returns must be an ArrayType, and the index must push as INT_TYPE.
		if (!(one instanceof ArrayType && two.getPushType() == ValueType.INT_TYPE)) {
			throw CompilerException.wrongOperandTypes(this.instructionElement,
					"building instruction's operand stack: expecting ArrayType and IntType, getting " + one + " and " + two);
		}

		ArrayType arrayType = (ArrayType) one;
		Type tempType = arrayType.getBaseType();
		int dimension = arrayType.getDimension();
		// One dimension is peeled off: an int[][] reference loads int[], while an int[] reference
		// loads the base type int.
		if (dimension > 1) {
				tempType = Type.getArrayType(tempType, dimension - 1);
		}

		// values loaded as int (e.g. byte or boolean) are pushed as int
		//XXX: is this really necessary?
		if(tempType.getPushType() == ValueType.INT_TYPE) 
			oTypes.push(Type.INT);
		else 
			oTypes.push(tempType);	
		return oTypes;
	}

}
