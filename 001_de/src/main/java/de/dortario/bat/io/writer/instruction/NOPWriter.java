package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class NOPWriter implements InstructionWriter {

    private static NOPWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static NOPWriter instance() {
        if (NOPWriter.instance == null) {
            NOPWriter.instance = new NOPWriter();
        }
        return NOPWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 0 (0x0)
        out.writeByte(0);
        return 1;
    }
}
