/*
 * Turns an array-load XML element into one of the JVM's typed array load instructions (AALOAD,
 * BALOAD, CALOAD, DALOAD, FALOAD, IALOAD, LALOAD, SALOAD). It reads the operand types from the
 * InstructionLayout: the index is on top and the array reference is beneath it. If the reference
 * slot holds a NullType, the array type is looked up through HeapAnalyzer. The element type then
 * decides which instruction to use. The instruction is appended to the Code and then handed to the
 * resolver with its XML element. A single shared instance is created lazily and reused.
 */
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

public class ArrayLOADReader implements InstructionReader {

	private static ArrayLOADReader instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ArrayLOADReader instance() {

		if (instance == null) {
			instance = new ArrayLOADReader();
		}

		return instance;
	}

	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver)
			throws CompilerException {
		Instruction instruction = null;

		// operand stack is not empty: reading the Types ...
		Stack<Type> operands = instructionLayout.getOperandTypes();

		// Pops in reverse push order: the index is on top, so it comes off first, then the array
		// reference.
		Type indexType = operands.pop();
		Type arrayRefType = operands.pop();
		if (arrayRefType instanceof NullType) {
			// After both pops, operands.size() equals the stack position the array reference
			// occupied. For example, a stack of three types, with the reference at position 1 and
			// the index at position 2, has size 1 after the pops, and 1 is passed.
			arrayRefType = HeapAnalyzer.searchArrayType(operands.size(), instructionLayout);
		}

		Type type = null;

		// ... and computing the appropriate array load Instruction
		if ((arrayRefType instanceof ArrayType) && (indexType.getPushType() == ValueType.INT_TYPE)) {

			ArrayType arrayType = (ArrayType) arrayRefType;

			Type baseType = arrayType.getBaseType();

			int arrayDimension = arrayType.getDimension();

			// A multi-dimensional array loads an array one dimension smaller; for int[][] the
			// element is int[] rather than int, and it is matched against the branches below as
			// that array type.
			if (arrayDimension > 1) {
				type = Type.getArrayType(baseType, arrayDimension - 1);

			} else {
				type = baseType;
			}

			if (type instanceof ReferenceType) {
				instruction = new AALOAD(code);
			} else if (type instanceof LongType) {
				instruction = new LALOAD(code);
			} else if (type instanceof ByteType) {
				// Byte and boolean elements both map to BALOAD because the JVM has one load
				// instruction for both.
				instruction = new BALOAD(code);
			} else if (type instanceof BooleanType) {
				instruction = new BALOAD(code);
			} else if (type instanceof CharType) {
				instruction = new CALOAD(code);
			} else if (type instanceof IntType) {
				instruction = new IALOAD(code);
			} else if (type instanceof ShortType) {
				instruction = new SALOAD(code);
			} else if (type instanceof DoubleType) {
				instruction = new DALOAD(code);
			} else if (type instanceof FloatType) {
				instruction = new FALOAD(code);
			} else {
				// Reached when the element type matches none of the branches above, so no
				// instruction is created.
				throw CompilerException.wrongOperandTypes(element, "deserializing element: array on operand stack "
						+ " has unexpected basetype " + type);
			}
		} else {
			throw CompilerException.wrongOperandTypes(element,
					"deserializing instruction: expecting ArrayType and IntType" + "on operand stack, getting " + arrayRefType + " and "
							+ indexType);
		}

		// Appending first places the instruction in the code before resolve links the XML element
		// to it.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}
}
