package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LUSHRWriter implements InstructionWriter {

    private static LUSHRWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LUSHRWriter instance() {
        if (LUSHRWriter.instance == null) {
            LUSHRWriter.instance = new LUSHRWriter();
        }
        return LUSHRWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 125 (0x7d)
        out.writeByte(125);
        return 1;
    }
}
