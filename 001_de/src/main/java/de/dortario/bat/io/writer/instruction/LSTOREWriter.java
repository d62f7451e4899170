package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LSTOREWriter implements InstructionWriter {

    private static LSTOREWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LSTOREWriter instance() {
        if (LSTOREWriter.instance == null) {
            LSTOREWriter.instance = new LSTOREWriter();
        }
        return LSTOREWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        LSTORE lstore = (LSTORE) instruction;

        int localIndex = lstore.getVariableIndex();

        // Indexes 0 to 3 have dedicated opcodes 63 to 66 that encode the slot in the opcode
        // itself, so no operand byte follows.
        if (localIndex == 0) {
            // opc = 63 (0x3f)
            out.writeByte(63);
            return 1;
        }
        if (localIndex == 1) {
            // opc = 64 (0x40)
            out.writeByte(64);
            return 1;
        }
        if (localIndex == 2) {
            // opc = 65 (0x41)
            out.writeByte(65);
            return 1;
        }
        if (localIndex == 3) {
            // opc = 66 (0x42)
            out.writeByte(66);
            return 1;
        }
        // Indexes 4 to 255 fit in the one-byte operand, for example index 10 gives bytes 55, 10
        // and a length of 2.
        if (localIndex <= 255) {
            // opc = 55 (0x37)
            out.writeByte(55);
            out.writeByte(localIndex);
            return 2;
        }

        // opc = 196 (0xc4)
        // opc = 55 (0x37)
        out.writeByte(196);
        out.writeByte(55);
        out.writeShort(localIndex);
        return 4;
    }
}
