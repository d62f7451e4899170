package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LANDWriter implements InstructionWriter {

    private static LANDWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LANDWriter instance() {
        if (LANDWriter.instance == null) {
            LANDWriter.instance = new LANDWriter();
        }
        return LANDWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 127 (0x7f)
        out.writeByte(127);
        return 1;
    }
}
