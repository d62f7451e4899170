package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.AASTORE;
import de.dortario.bat.instruction.BASTORE;
import de.dortario.bat.instruction.CASTORE;
import de.dortario.bat.instruction.DASTORE;
import de.dortario.bat.instruction.FASTORE;
import de.dortario.bat.instruction.IASTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LASTORE;
import de.dortario.bat.instruction.SASTORE;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.executiongraph.HeapAnalyzer;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.BooleanType;
import de.dortario.bat.type.ByteType;
import de.dortario.bat.type.CharType;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.ShortType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

/**
 * Creates an instruction from the {@link AASTORE} family from an XML element
 * and inserts the instruction into a given code attribute.
 */
public class ArraySTOREReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ArraySTOREReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ArraySTOREReader instance() {
		if (instance == null) {
			instance = new ArraySTOREReader();
		}
		return instance;
	}

	/**
	 * Creates an instruction from the {@link AASTORE} family and inserts it
	 * into a given code attribute.
	 * 
	 * @param insElement
	 *            An {@link Element} containing an {@link AASTORE}.
	 * @param ca
	 *            A {@link Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 * @throws CompilerException
	 *             If the operand types on the stack are not supported.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;

		// The value is on top, then the index, then the array reference, so they come off in that
		// order.
		Stack<Type> operandStack = layout.getOperandTypes();

		// pop the three operands from the stack
		Type valueType = operandStack.pop();
		Type indexType = operandStack.pop();
		Type arrayrefType = operandStack.pop();

		// if ArrayRef Type is null, we have to resolve the right type in the
		// Heap
		if (arrayrefType instanceof NullType) {
			// get bat number of current operand stack
			int currentNumber = operandStack.size();
			// After the three pops, the stack size equals the zero-based slot the array reference
			// held. For [arrayref, index, value] it is 0.
			arrayrefType = HeapAnalyzer.searchArrayType(currentNumber,
					layout);
		}

		if (arrayrefType instanceof ArrayType
				&& indexType.getPushType() == ValueType.INT_TYPE) {

			ArrayType arraytype = (ArrayType) arrayrefType;
			Type baseType = arraytype.getBaseType();
			int dimension = arraytype.getDimension();

			if (dimension > 1) {
				// Storing into int[][] (dimension 2) stores an int[], so the element type becomes
				// that one-dimension-smaller array.
				baseType = Type.getArrayType(baseType, dimension - 1);
			}

			// The value must fit the element type. Reference goes with reference, and double,
			// float and long must match exactly. Byte, boolean, char, int and short elements
			// accept any int-pushed value.
			if (baseType instanceof ReferenceType
					&& valueType instanceof ReferenceType) {
				instruction = new AASTORE(ca);
			} else if (baseType instanceof DoubleType
					&& valueType.getPushType() == ValueType.DOUBLE_TYPE) {
				instruction = new DASTORE(ca);
			} else if (baseType instanceof FloatType
					&& valueType.getPushType() == ValueType.FLOAT_TYPE) {
				instruction = new FASTORE(ca);
			} else if (baseType instanceof LongType
					&& valueType.getPushType() == ValueType.LONG_TYPE) {
				instruction = new LASTORE(ca);
			} else if ((baseType instanceof ByteType || baseType instanceof BooleanType)
					&& valueType.getPushType() == ValueType.INT_TYPE) {
				// Byte and boolean arrays share BASTORE.
				instruction = new BASTORE(ca);
			} else if (baseType instanceof CharType
					&& valueType.getPushType() == ValueType.INT_TYPE) {
				instruction = new CASTORE(ca);
			} else if (baseType instanceof IntType
					&& valueType.getPushType() == ValueType.INT_TYPE) {
				instruction = new IASTORE(ca);
			} else if (baseType instanceof ShortType
					&& valueType.getPushType() == ValueType.INT_TYPE) {
				instruction = new SASTORE(ca);
			} else {
				// Also reached when the element type is valid but the value does not fit, for
				// example a long into int[]. The message names only the element type.
				throw CompilerException.wrongOperandTypes(insElement,
						"deserializing element: unexpected type " + baseType
								+ "on operand stack");
			}

		} else {

			// All three operand types are already popped, and nothing has been appended to ca.
			throw CompilerException.wrongOperandTypes(insElement,
					"building instruction's operand stack: "
							+ "expecting ArrayType and IntType, getting "
							+ arrayrefType + " and " + indexType);
		}

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
