package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class MONITORENTERWriter implements InstructionWriter {

    private static MONITORENTERWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static MONITORENTERWriter instance() {
        if (MONITORENTERWriter.instance == null) {
            MONITORENTERWriter.instance = new MONITORENTERWriter();
        }
        return MONITORENTERWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 194 (0xc2)
        out.writeByte(194);
        return 1;
    }
}
