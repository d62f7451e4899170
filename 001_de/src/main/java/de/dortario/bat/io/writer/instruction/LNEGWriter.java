package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LNEGWriter implements InstructionWriter {

    private static LNEGWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LNEGWriter instance() {
        if (LNEGWriter.instance == null) {
            LNEGWriter.instance = new LNEGWriter();
        }
        return LNEGWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 117 (0x75)
        out.writeByte(117);
        return 1;
    }
}
