package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LSHRWriter implements InstructionWriter {

    private static LSHRWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LSHRWriter instance() {
        if (LSHRWriter.instance == null) {
            LSHRWriter.instance = new LSHRWriter();
        }
        return LSHRWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 123 (0x7b)
        out.writeByte(123);
        return 1;
    }
}
