package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.AALOAD;
import de.dortario.bat.instruction.BALOAD;
import de.dortario.bat.instruction.CALOAD;
import de.dortario.bat.instruction.DALOAD;
import de.dortario.bat.instruction.FALOAD;
import de.dortario.bat.instruction.IALOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LALOAD;
import de.dortario.bat.instruction.SALOAD;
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
 * Creates an instruction from the {@link AALOAD} family from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class ArrayLOADReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ArrayLOADReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ArrayLOADReader instance() {
		if (instance == null) {
			instance = new ArrayLOADReader();
		}
		return instance;
	}

	/**
	 * Creates an instruction from the {@link AALOAD} family and inserts it into
	 * a given code attribute.
	 * 
	 * @param insElement
	 *            An {@link Element} containing an {@link AALOAD}.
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

		// pop the two operands from the stack
		Stack<Type> operandStack = layout.getOperandTypes();
		// The index lies on top of the array reference, so it must be popped first.
		Type indexType = operandStack.pop();
		Type arrayrefType = operandStack.pop();

		// if ArrayRef Type is null, we have to resolve the type in the Heap
		if (arrayrefType instanceof NullType) {
			// get bat number of current operand stack
			int currentNumber = operandStack.size();
			// A NullType reference carries no element type. After both pops, the stack size equals
			// the zero-based slot the array reference held. For a stack [x, arrayref, index] it is
			// 1.
			arrayrefType = HeapAnalyzer.searchArrayType(currentNumber,
					layout);
		}

		// Any index whose push type is int is accepted, so narrower int-pushed types pass as well.
		if (arrayrefType instanceof ArrayType
				&& indexType.getPushType() == ValueType.INT_TYPE) {

			ArrayType arraytype = (ArrayType) arrayrefType;
			Type baseType = arraytype.getBaseType();
			int dimension = arraytype.getDimension();

			// A multi-dimensional array loads an array of one dimension less. For example, int[][]
			// (dimension 2) loads int[], and that type picks the instruction below.
			if (dimension > 1) {
				baseType = Type.getArrayType(baseType, dimension - 1);
			}

			if (baseType instanceof ReferenceType) {
				instruction = new AALOAD(ca);
			} else if (baseType instanceof LongType) {
				instruction = new LALOAD(ca);
			} else if (baseType instanceof ByteType
					|| baseType instanceof BooleanType) {
				instruction = new BALOAD(ca);
			} else if (baseType instanceof CharType) {
				instruction = new CALOAD(ca);
			} else if (baseType instanceof IntType) {
				instruction = new IALOAD(ca);
			} else if (baseType instanceof ShortType) {
				instruction = new SALOAD(ca);
			} else if (baseType instanceof DoubleType) {
				instruction = new DALOAD(ca);
			} else if (baseType instanceof FloatType) {
				instruction = new FALOAD(ca);
			} else {

				throw CompilerException.wrongOperandTypes(insElement,
						"deserializing element: array on operand stack "
								+ " has unexpected basetype " + baseType);
			}

		} else {
			// Reached when the reference is not an array or the index does not push as int. Both
			// types are already popped, and nothing has been appended.
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing instruction: expecting ArrayType and IntType"
							+ "on operand stack, getting " + arrayrefType
							+ " and " + indexType);
		}

		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
