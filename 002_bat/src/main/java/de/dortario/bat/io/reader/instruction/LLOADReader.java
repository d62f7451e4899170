/*
 * Reads the opcodes that produce an LLOAD instruction carrying an index; one opcode takes its
 * index from the stream, while four others fix the index at 0 to 3 in the opcode itself. The
 * returned count tells the caller how many bytes were consumed. instance() supplies a shared
 * reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LLOAD;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LLOADReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new LLOADReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        // Starts at 1 for the short forms that have no operand; only the explicit-index case
        // raises it.
        int nbyte = 1;
        int index;
        switch (opcode) {
            case 0x16:
                // With the wide flag the index is two bytes and the size 3, otherwise one unsigned
                // byte and size 2, so indexes above 255 need the flag; e.g. bytes 0x01 0x00 under
                // wide give index 256.
                if (wide) {
                    index = in.readUnsignedShort();
                    nbyte = 3;
                } else {
                    index = in.readUnsignedByte();
                    nbyte = 2;
                }
                break;
            // 0x1e through 0x21 map to indexes 0, 1, 2 and 3 with no operand bytes; the wide flag
            // has no effect on them.
            case 0x1e:
                index = 0;
                break;
            case 0x1f:
                index = 1;
                break;
            case 0x20:
                index = 2;
                break;
            case 0x21:
                index = 3;
                break;
            default:
                throw new IllegalStateException("Cannot handle opcode "
                        + opcode);
        }
        new LLOAD(code, previousInstruction, index);
        return nbyte;
    }
}
