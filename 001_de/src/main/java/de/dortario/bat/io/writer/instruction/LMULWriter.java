package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LMULWriter implements InstructionWriter {

    private static LMULWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LMULWriter instance() {
        if (LMULWriter.instance == null) {
            LMULWriter.instance = new LMULWriter();
        }
        return LMULWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 105 (0x69)
        out.writeByte(105);
        return 1;
    }
}
