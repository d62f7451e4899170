package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LLOAD;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LLOADWriter implements InstructionWriter {

    private static LLOADWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LLOADWriter instance() {
        if (LLOADWriter.instance == null) {
            LLOADWriter.instance = new LLOADWriter();
        }
        return LLOADWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        LLOAD lload = (LLOAD) instruction;

        int localIndex = lload.getVariableIndex();

        // Indexes 0 to 3 have dedicated opcodes 30 to 33 that encode the slot in the opcode
        // itself, so no operand byte follows.
        if (localIndex == 0) {
            // opc = 30 (0x1e)
            out.writeByte(30);
            return 1;
        }
        if (localIndex == 1) {
            // opc = 31 (0x1f)
            out.writeByte(31);
            return 1;
        }
        if (localIndex == 2) {
            // opc = 32 (0x20)
            out.writeByte(32);
            return 1;
        }
        if (localIndex == 3) {
            // opc = 33 (0x21)
            out.writeByte(33);
            return 1;
        }
        // Indexes 4 to 255 fit in the one-byte operand, for example index 10 gives bytes 22, 10
        // and a length of 2.
        if (localIndex <= 255) {
            // opc = 22 (0x16)
            out.writeByte(22);
            out.writeByte(localIndex);
            return 2;
        }

        // opc = 196 (0xc4)
        // opc = 22 (0x16)
        out.writeByte(196);
        out.writeByte(22);
        out.writeShort(localIndex);
        return 4;
    }
}
