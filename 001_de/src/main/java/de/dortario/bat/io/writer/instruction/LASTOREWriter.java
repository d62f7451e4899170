package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LASTOREWriter implements InstructionWriter {

    private static LASTOREWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LASTOREWriter instance() {
        if (LASTOREWriter.instance == null) {
            LASTOREWriter.instance = new LASTOREWriter();
        }
        return LASTOREWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 80 (0x50)
        out.writeByte(80);
        return 1;
    }
}
