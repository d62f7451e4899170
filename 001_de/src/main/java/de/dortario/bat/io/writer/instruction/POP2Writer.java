package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class POP2Writer implements InstructionWriter {

    private static POP2Writer instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static POP2Writer instance() {
        if (POP2Writer.instance == null) {
            POP2Writer.instance = new POP2Writer();
        }
        return POP2Writer.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 88 (0x58)
        out.writeByte(88);
        return 1;
    }
}
