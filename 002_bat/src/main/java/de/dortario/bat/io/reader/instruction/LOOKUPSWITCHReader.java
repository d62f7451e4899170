/*
 * Decodes a lookup-switch: skips alignment padding, reads a default offset and a list of match and
 * offset pairs, and builds a LOOKUPSWITCH whose targets are empty JumpTarget objects. Each of
 * those is also added to the caller's jumpTargets list together with the absolute byte offset it
 * refers to, and the returned size covers the whole variable-length instruction.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LOOKUPSWITCHReader implements InstructionReader{

    /**
     * Unique class instance.
     */
    private static InstructionReader instance = null;

    @Override
    public int read(Code code, Instruction previousInstruction, int opcode,
            int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        // Operands must start on a multiple of four; after the opcode byte at offset, these
        // padding bytes bring the position up, e.g. offset 5 gives 3 - 1 = 2 padding bytes so
        // operands start at 8, and offset 3 gives none.
        int padding = 3 - (offset % 4);
        for (int i = 0; i < padding; i++) {
            in.readByte();
        }
        int defaultIndex = in.readInt();
        // Stored offsets are relative to the opcode, so offset is added to make them absolute,
        // e.g. an opcode at 10 with a default of 20 records 30.
        JumpTarget defaultJumpTarget = new JumpTarget();
        jumpTargets.add(new UninitializedJumpTarget(defaultJumpTarget, offset
                + defaultIndex));
        int number_of_pairs = in.readInt();
        // A negative pair count makes this allocation throw NegativeArraySizeException.
        int[] matches = new int[number_of_pairs];
        // Slot 0 holds the default target and slot i + 1 the target for matches[i], so this array
        // is one longer than matches.
        JumpTarget[] jumpTargets2 = new JumpTarget[number_of_pairs + 1];
        jumpTargets2[0] = defaultJumpTarget;
        for (int i = 0; i < number_of_pairs; i++) {
            matches[i] = in.readInt();
            int index = in.readInt();
            jumpTargets2[i + 1] = new JumpTarget();
            jumpTargets.add(new UninitializedJumpTarget(jumpTargets2[i + 1],
                    offset + index));
        }
        new LOOKUPSWITCH(code, previousInstruction, matches, jumpTargets2);
        // Opcode byte, padding, default offset, pair count, then eight bytes per pair; e.g. offset
        // 0 with two pairs gives 1 + 3 + 4 + 4 + 16 = 28.
        return 1 + padding + 4 + 4 + number_of_pairs * 8;
    }

    /**
     * Creates the reader on the first call and returns it thereafter.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new LOOKUPSWITCHReader();
        }
        return instance;
    }
}
