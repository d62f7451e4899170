package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LORWriter implements InstructionWriter {

    private static LORWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LORWriter instance() {
        if (LORWriter.instance == null) {
            LORWriter.instance = new LORWriter();
        }
        return LORWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 129 (0x81)
        out.writeByte(129);
        return 1;
    }
}
