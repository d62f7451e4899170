package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LREMWriter implements InstructionWriter {

    private static LREMWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LREMWriter instance() {
        if (LREMWriter.instance == null) {
            LREMWriter.instance = new LREMWriter();
        }
        return LREMWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 113 (0x71)
        out.writeByte(113);
        return 1;
    }
}
