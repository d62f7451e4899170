/*
 * Decodes three array-creation opcodes into a single NewArray instruction that carries the
 * resulting array type and a dimension count. One opcode names a primitive element type by a
 * one-byte code, one names a reference type through the constant pool and gets one array level
 * added, and one names the full array type and reads how many dimensions to create. The return
 * value is the byte length the caller advances by.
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
import java.util.ArrayList;

public class NewArrayReader implements InstructionReader {

    /**
     * Unique reader instance
     */
    private static InstructionReader instance = null;

    /**
     * Static constants denoting primitive types to be included in
     * newarray-instructions. Values are taken from the JVM specification.
     */
    private final static int T_BOOLEAN = 4, T_CHARACTER = 5, T_FLOAT = 6,
            T_DOUBLE = 7, T_BYTE = 8, T_SHORT = 9, T_INT = 10, T_LONG = 11;

    /**
     * Created on the first call and returned unchanged on each later call.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new NewArrayReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        int nbyte;
        ArrayType arrayType;
        // Dimension count given to NewArray: 1 for the first two forms, read from the stream for
        // the third.
        short dimension;

        switch (opcode) {
            // One type-code byte follows the opcode, so the instruction is 2 bytes long.
            case 0xbc:
                nbyte = 2;
                int typeDesc = in.readUnsignedByte();
                Type type;
                // Codes 4 to 11 select the primitive element type; any other byte, such as 3 or
                // 12, throws IllegalStateException.
                switch (typeDesc) {
                    case T_BOOLEAN:
                        type = Type.BOOLEAN;
                        break;
                    case T_CHARACTER:
                        type = Type.CHAR;
                        break;
                    case T_FLOAT:
                        type = Type.FLOAT;
                        break;
                    case T_DOUBLE:
                        type = Type.DOUBLE;
                        break;
                    case T_BYTE:
                        type = Type.BYTE;
                        break;
                    case T_SHORT:
                        type = Type.SHORT;
                        break;
                    case T_INT:
                        type = Type.INT;
                        break;
                    case T_LONG:
                        type = Type.LONG;
                        break;
                    default:
                        throw new IllegalStateException(
                                "Illegal type code in newarray instruction: "
                                        + typeDesc);
                }
                // A one-dimensional array of the chosen type, e.g. code 10 yields an array of
                // Type.INT.
                arrayType = Type.getArrayType(type, 1);
                dimension = 1;
                break;
            // Two index bytes follow, 3 bytes in all; the constant-pool entry names the component
            // type of the new array.
            case 0xbd:
                nbyte = 3;
                int index = in.readUnsignedShort();
                // type was declared in the first case, but all cases share one switch block, so it
                // is in scope and assigned afresh here.
                type = constantPoolResolver
                        .getReferenceTypeFromShortForm(index);
                // An array component keeps its base type and gains one level instead of nesting
                // array types, e.g. base int with dimension 2 becomes base int with dimension 3; a
                // non-array type gets dimension 1.
                if (type.isArrayType()) {
                    ArrayType t = (ArrayType) type;
                    arrayType = Type.getArrayType(t.getBaseType(),
                            t.getDimension() + 1);
                } else {
                    arrayType = Type.getArrayType(type, 1);
                }
                dimension = 1;
                break;
            // A two-byte index to the full array type plus a one-byte count, 4 bytes in all;
            // unlike the other forms the type is taken as resolved and the count, 0 to 255, comes
            // from the stream.
            case 0xc5:
                nbyte = 4;
                int index2 = in.readUnsignedShort();
                arrayType = constantPoolResolver.getArrayType(index2);
                dimension = (short) in.readUnsignedByte();
                break;
            default:
                throw new IllegalStateException("Cannot handle opcode "
                        + opcode);
        }
        new NewArray(code, previousInstruction, arrayType, dimension);
        return nbyte;
    }
}
