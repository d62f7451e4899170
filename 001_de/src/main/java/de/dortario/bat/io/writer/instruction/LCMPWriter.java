package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LCMPWriter implements InstructionWriter {

    private static LCMPWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LCMPWriter instance() {
        if (LCMPWriter.instance == null) {
            LCMPWriter.instance = new LCMPWriter();
        }
        return LCMPWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 148 (0x94)
        out.writeByte(148);
        return 1;
    }
}
