/*
 * Reads the opcodes that produce an LSTORE instruction carrying an index; one opcode reads its
 * index from the stream, while four others fix the index at 0 to 3 in the opcode itself. The
 * returned count is the number of bytes consumed. instance() supplies a shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LSTOREReader implements InstructionReader {

    /**
     * Unique reader instance
     */
    private static InstructionReader instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new LSTOREReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        // Starts at 1 for the short forms without an operand; only the explicit-index case changes
        // it.
        int nbyte = 1;
        int index;
        switch (opcode) {
            case 0x37:
                // With the wide flag the index is two bytes and the size 3, otherwise one unsigned
                // byte and size 2; e.g. bytes 0x01 0x2c under wide give index 300.
                if (wide) {
                    index = in.readUnsignedShort();
                    nbyte = 3;
                } else {
                    index = in.readUnsignedByte();
                    nbyte = 2;
                }
                break;
            // 0x3f through 0x42 map to indexes 0, 1, 2 and 3 with no operand bytes; the wide flag
            // does not affect them.
            case 0x3f:
                index = 0;
                break;
            case 0x40:
                index = 1;
                break;
            case 0x41:
                index = 2;
                break;
            case 0x42:
                index = 3;
                break;
            default:
                throw new IllegalStateException("Cannot handle opcode "
                        + opcode);
        }

        new LSTORE(code, previousInstruction, index);
        return nbyte;
    }
}
