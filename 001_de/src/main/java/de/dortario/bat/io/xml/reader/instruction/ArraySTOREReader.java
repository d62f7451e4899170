/*
 * Turns an array-store XML element into one of the JVM's typed array store instructions. It pops
 * the value, index and array reference types from the InstructionLayout's operand stack, in that
 * order. If the reference slot holds a NullType, the array type is looked up through HeapAnalyzer.
 * Unlike the load reader, it accepts a store only when both the array's element type and the
 * value's type fit the same instruction, and it throws CompilerException otherwise. The result is
 * appended to the Code and then handed to the resolver. A single shared instance is created lazily
 * and reused.
 */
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

public class ArraySTOREReader implements InstructionReader {

	private static ArraySTOREReader instance;

	/**
	 * Creates the instance on the first call and returns the same object on every later call.
	 */
	public static ArraySTOREReader instance() {

		if (instance == null)
			instance = new ArraySTOREReader();

		return instance;
	}

	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;

		// operand stack is not empty: reading the Types ...
		Stack<Type> operands = instructionLayout.getOperandTypes();

		// The value was pushed last, so it is popped first; then the index, then the array
		// reference.
		Type valueType = operands.pop();
		Type indexType = operands.pop();
		Type arrayRefType = operands.pop();
		if (arrayRefType instanceof NullType) {
			// After the three pops the size equals the reference's stack position; for example, a
			// stack of four types, with the reference at position 1, has size 1 after the pops,
			// and 1 is passed.
			arrayRefType = HeapAnalyzer.searchArrayType(operands.size(), instructionLayout);
		}

		Type type = null;

		// ... and computing the appropriate array store Instruction
		if ((arrayRefType instanceof ArrayType) && (indexType.getPushType() == ValueType.INT_TYPE)) {

			ArrayType arrayType = (ArrayType) arrayRefType;

			Type baseType = arrayType.getBaseType();

			int arrayDimension = arrayType.getDimension();

			if (arrayDimension > 1) {
				// For an n-dimensional array the stored element is an (n-1)-dimensional array of
				// the base type; for long[][] that is long[], which can only match the reference
				// case below.
				type = Type.getArrayType(baseType, arrayDimension - 1);

			} else {
				type = baseType;
			}

			// Depending on the element type and the value type, the matching
			// type-specific instruction has to be created
			if ((type instanceof ReferenceType) && (valueType instanceof ReferenceType)) {
				// Any reference value is accepted into any reference element type; the exact class
				// of the value is not compared with the array's element type.
				instruction = new AASTORE(code);
			} else if ((type instanceof DoubleType) && (valueType.getPushType() == ValueType.DOUBLE_TYPE)) {
				instruction = new DASTORE(code);
			} else if ((type instanceof FloatType) && (valueType.getPushType() == ValueType.FLOAT_TYPE)) {
				instruction = new FASTORE(code);
			} else if ((type instanceof LongType) && (valueType.getPushType() == ValueType.LONG_TYPE)) {
				instruction = new LASTORE(code);
			} else if (((type instanceof ByteType) || (type instanceof BooleanType)) && (valueType.getPushType() == ValueType.INT_TYPE)) {
				instruction = new BASTORE(code);
			} else if ((type instanceof CharType) && (valueType.getPushType() == ValueType.INT_TYPE)) {
				instruction = new CASTORE(code);
			} else if ((type instanceof IntType) && (valueType.getPushType() == ValueType.INT_TYPE)) {
				instruction = new IASTORE(code);
			} else if ((type instanceof ShortType) && (valueType.getPushType() == ValueType.INT_TYPE)) {
				instruction = new SASTORE(code);
			} else {
				// Reached when the element and value types don't match. For example, for an int[]
				// with a long value on the stack, the type is IntType but the push type is
				// LONG_TYPE, so every branch fails and this exception is thrown.
				throw CompilerException.wrongOperandTypes(element, "deserializing element: unexpected type " + type + "on operand stack");
			}
		} else {
			throw CompilerException.wrongOperandTypes(element,
					"building instruction's operand stack: expecting ArrayType and IntType, getting " + arrayRefType + " and " + indexType);
		}

		// The instruction is appended before resolve is called, matching the order used in the
		// load reader.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}
}
