package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LRETURNWriter implements InstructionWriter {

    private static LRETURNWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LRETURNWriter instance() {
        if (LRETURNWriter.instance == null) {
            LRETURNWriter.instance = new LRETURNWriter();
        }
        return LRETURNWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 173 (0xad)
        out.writeByte(173);
        return 1;
    }
}
