/*
 * Writes an iload, which pushes an int local, choosing among three forms by index. Indices 0 to 3
 * use the one-byte opcodes 26 to 29, larger ones use opcode 21 with a one-byte index, and the
 * largest use the wide-prefixed form with a two-byte index. The return value reports the length of
 * whichever form was chosen.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>ILOAD</code> writer.
 */
public class ILOADWriter implements InstructionWriter {
    private static ILOADWriter instance;

    static public ILOADWriter instance() {
        if (instance == null)
            instance = new ILOADWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        ILOAD i = (ILOAD) instruction;
        int localIdx = i.getVariableIndex();
        if (localIdx == 0) {
            out.writeByte(26);
            return 1;
        }
        else if (localIdx == 1) {
            out.writeByte(27);
            return 1;
        }
        else if (localIdx == 2) {
            out.writeByte(28);
            return 1;
        }
        else if (localIdx == 3) {
            out.writeByte(29);
            return 1;
        }
        else if (localIdx <= 255) {
            out.writeByte(21);
            out.writeByte(localIdx);
            return 2;
        }
        else {
            // From 256 up, prefix 196 makes the index two bytes. Index 256 writes 196, 21, 1, 0,
            // four bytes in all.
            out.writeByte(196);
            out.writeByte(21);
            out.writeShort(localIdx);
            return 4;
        }
    }
}
