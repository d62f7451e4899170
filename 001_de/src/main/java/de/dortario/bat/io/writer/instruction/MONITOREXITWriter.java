package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class MONITOREXITWriter implements InstructionWriter {

    private static MONITOREXITWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static MONITOREXITWriter instance() {
        if (MONITOREXITWriter.instance == null) {
            MONITOREXITWriter.instance = new MONITOREXITWriter();
        }
        return MONITOREXITWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 195 (0xc3)
        out.writeByte(195);
        return 1;
    }
}
