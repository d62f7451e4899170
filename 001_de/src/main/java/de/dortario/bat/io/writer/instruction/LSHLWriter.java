package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LSHLWriter implements InstructionWriter {

    private static LSHLWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LSHLWriter instance() {
        if (LSHLWriter.instance == null) {
            LSHLWriter.instance = new LSHLWriter();
        }
        return LSHLWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 121 (0x79)
        out.writeByte(121);
        return 1;
    }
}
