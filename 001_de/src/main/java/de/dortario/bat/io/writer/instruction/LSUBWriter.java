package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LSUBWriter implements InstructionWriter {

    private static LSUBWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LSUBWriter instance() {
        if (LSUBWriter.instance == null) {
            LSUBWriter.instance = new LSUBWriter();
        }
        return LSUBWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 101 (0x65)
        out.writeByte(101);
        return 1;
    }
}
