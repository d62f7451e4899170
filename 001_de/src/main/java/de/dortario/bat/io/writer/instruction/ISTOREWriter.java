/*
 * Writes an istore, which pops an int into a local variable, and chooses its form by index.
 * Indices 0 to 3 get the one-byte opcodes 59 to 62, indices up to 255 get opcode 54 with a
 * one-byte index, and anything larger gets the wide-prefixed form. Each branch returns its own
 * byte count.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>ISTORE</code> writer.
 */
public class ISTOREWriter implements InstructionWriter {
    private static ISTOREWriter instance;

    static public ISTOREWriter instance() {
        if (instance == null)
            instance = new ISTOREWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        ISTORE i = (ISTORE) instruction;
        int localIdx = i.getVariableIndex();
        if (localIdx == 0) {
            out.writeByte(59);
            return 1;
        }
        else if (localIdx == 1) {
            out.writeByte(60);
            return 1;
        }
        else if (localIdx == 2) {
            out.writeByte(61);
            return 1;
        }
        else if (localIdx == 3) {
            out.writeByte(62);
            return 1;
        }
        else if (localIdx <= 255) {
            out.writeByte(54);
            out.writeByte(localIdx);
            return 2;
        }
        else {
            // Above 255 the wide prefix 196 allows a two-byte index. Index 1000 writes 196, 54, 3,
            // 232, four bytes.
            out.writeByte(196);
            out.writeByte(54);
            out.writeShort(localIdx);
            return 4;
        }
    }
}
