package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LDIVWriter implements InstructionWriter {

    private static LDIVWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LDIVWriter instance() {
        if (LDIVWriter.instance == null) {
            LDIVWriter.instance = new LDIVWriter();
        }
        return LDIVWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 109 (0x6d)
        out.writeByte(109);
        return 1;
    }
}
