package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LXORWriter implements InstructionWriter {

    private static LXORWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LXORWriter instance() {
        if (LXORWriter.instance == null) {
            LXORWriter.instance = new LXORWriter();
        }
        return LXORWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 131 (0x83)
        out.writeByte(131);
        return 1;
    }
}
