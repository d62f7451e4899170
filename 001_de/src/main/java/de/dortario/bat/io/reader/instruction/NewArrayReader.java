/*
 * Decodes the three array-creating opcodes into one NewArray form built from an ArrayType and a
 * dimension count. newarray maps a one-byte primitive type code, anewarray resolves a reference
 * type from the constant pool and adds one dimension to it, and multianewarray reads the full
 * array type plus the number of dimensions to allocate. Each branch records its own byte length,
 * which is returned so the caller can advance.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NewArray;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * InstructionReader for "newarray", "anewarray" and "multianewarray"
 * instructions
 */
public class NewArrayReader implements InstructionReader {

	private static InstructionReader instance;

	@Override
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver constantPoolResolver)
			throws IOException {

		// ArrayType to create by this instruction
		ArrayType type;
		// Dimension of the new array
		short dimension;

		int bytesRead;
		// bytesRead counts the opcode plus operands: 2 for newarray (type code), 3 for anewarray
		// (pool index), and 4 for multianewarray (pool index and dimension byte).
		switch (opcode) {
		case 0xBC:
			// NEWARRAY
			// *********************************************************************
			bytesRead = 2;
			// Only codes 4 to 11 are accepted; any other value throws, so a bad operand stops
			// decoding instead of producing an array type.
			int typeCode = in.readUnsignedByte();
			Type elementType;
			switch (typeCode) {
			case T_BOOLEAN:
				elementType = Type.BOOLEAN;
				break;
			case T_CHARACTER:
				elementType = Type.CHAR;
				break;
			case T_FLOAT:
				elementType = Type.FLOAT;
				break;
			case T_DOUBLE:
				elementType = Type.DOUBLE;
				break;
			case T_BYTE:
				elementType = Type.BYTE;
				break;
			case T_SHORT:
				elementType = Type.SHORT;
				break;
			case T_INT:
				elementType = Type.INT;
				break;
			case T_LONG:
				elementType = Type.LONG;
				break;
			default:
				throw new IllegalStateException("Illegal type code in newarray instruction: " + typeCode);
			}
			// newarray always creates a one-dimensional array of the chosen primitive type.
			type = Type.getArrayType(elementType, 1);

			dimension = 1;
			break;
		case 0xBD:
			// ANEWARRAY
			// *********************************************************************
			bytesRead = 3;

			int constantPoolIndex = in.readUnsignedShort();
			// The resolved type is the element type, which may already be an array type.
			Type baseType = constantPoolResolver.getReferenceTypeFromShortForm(constantPoolIndex);

			// If the base type is an array type, we have to use getArrayType()
			// to get ONE special array type for the whole array-dimension>1
			if (baseType.isArrayType()) {
				// Folding keeps one array type per base type and total depth; for example a
				// resolved int[][] (base int, dimension 2) yields the type with base int and
				// dimension 3, not an array of int[][].
				type = Type.getArrayType(((ArrayType) baseType).getBaseType(), ((ArrayType) baseType).getDimension() + 1);
			} else {
				type = Type.getArrayType(baseType, 1);
			}
			dimension = 1;
			break;
		case 0xC5:
			// MULTIANEWARRAY
			// *********************************************************************
			bytesRead = 4;

			int index = in.readUnsignedShort();

			// For multianewarray the pool entry already names the complete array type.
			type = constantPoolResolver.getArrayType(index);

			// Number of dimensions to allocate, read as an unsigned byte, so it lies between 0 and
			// 255 and fits a short without sign change.
			dimension = (short) in.readUnsignedByte();

			break;
		default:
			throw new IllegalStateException("Cannot handle opcode " + opcode);
		}

		// The created instruction is not stored; only the length is returned.
		new NewArray(code, previousInstruction, type, dimension);

		return bytesRead;
	}

	public static InstructionReader instance() {
		if (instance == null) {
			instance = new NewArrayReader();
		}

		return instance;
	}

	/**
	 * Primitive type codes of the newarray operand as defined by the JVM specification, running
	 * from 4 to 11.
	 */
	private static final int T_BOOLEAN = 4;

	private static final int T_CHARACTER = 5;

	private static final int T_FLOAT = 6;

	private static final int T_DOUBLE = 7;

	private static final int T_BYTE = 8;

	private static final int T_SHORT = 9;

	private static final int T_INT = 10;

	private static final int T_LONG = 11;

}
