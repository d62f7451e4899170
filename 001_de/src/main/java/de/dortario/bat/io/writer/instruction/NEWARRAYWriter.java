package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NewArray;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class NEWARRAYWriter implements InstructionWriter {

    private static NEWARRAYWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static NEWARRAYWriter instance() {
        if (NEWARRAYWriter.instance == null) {
            NEWARRAYWriter.instance = new NEWARRAYWriter();
        }
        return NEWARRAYWriter.instance;
    }

    /**
     * The type codes that follow the newarray opcode in the JVM instruction set, one for each
     * primitive element type.
     */
    private static final int T_BOOLEAN = 4;
    private static final int T_CHARACTER = 5;
    private static final int T_FLOAT = 6;
    private static final int T_DOUBLE = 7;
    private static final int T_BYTE = 8;
    private static final int T_SHORT = 9;
    private static final int T_INT = 10;
    private static final int T_LONG = 11;

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        NewArray newArray = (NewArray) instruction;

        ArrayType arrayType = newArray.getArrayType();
        int initializedDimension = newArray.getDimension();

        Type baseType = arrayType.getBaseType();
        int fullDimension = arrayType.getDimension();

        if (initializedDimension == 1) {
            // Only a flat primitive array such as int[] qualifies for newarray; int[][] created
            // one level deep goes to anewarray instead, because its elements are references.
            if ((fullDimension == 1) && baseType.isPrimitiveType()) {
                // opc = 188 (0xbc)
                // atype
                out.writeByte(188);
                // Type constants are compared by identity, so each primitive type is expected to
                // be a single shared Type object.
                if (baseType == Type.BOOLEAN) {
                    out.writeByte(T_BOOLEAN);
                } else if (baseType == Type.CHAR) {
                    out.writeByte(T_CHARACTER);
                } else if (baseType == Type.FLOAT) {
                    out.writeByte(T_FLOAT);
                } else if (baseType == Type.DOUBLE) {
                    out.writeByte(T_DOUBLE);
                } else if (baseType == Type.BYTE) {
                    out.writeByte(T_BYTE);
                } else if (baseType == Type.SHORT) {
                    out.writeByte(T_SHORT);
                } else if (baseType == Type.INT) {
                    out.writeByte(T_INT);
                } else if (baseType == Type.LONG) {
                    out.writeByte(T_LONG);
                }
                return 2;
            }

            // The anewarray operand names the element class, which is one dimension less than the
            // full array: for String[] it is String, and for int[][] it is Type.getArrayType(int,
            // 1), that is int[].
            Type componentType;
            if (fullDimension == 1) {
                componentType = baseType;
            } else {
                componentType = Type.getArrayType(baseType, fullDimension - 1);
            }

            // opc = 189 (0xbd)
            out.writeByte(189);
            // The cast holds because this branch is reached only for a non-primitive base type or
            // an array component.
            out.writeShort(constantPoolCreator.addClassAsName((ReferenceType) componentType));
            return 3;
        } else {
            // opc = 197 (0xc5)
            out.writeByte(197);
            out.writeShort(constantPoolCreator.addClassAsType(arrayType));
            out.writeByte(initializedDimension);
            return 4;
        }
    }
}
