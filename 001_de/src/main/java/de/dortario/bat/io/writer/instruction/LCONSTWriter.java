package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LCONSTWriter implements InstructionWriter {

    private static LCONSTWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LCONSTWriter instance() {
        if (LCONSTWriter.instance == null) {
            LCONSTWriter.instance = new LCONSTWriter();
        }
        return LCONSTWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        LCONST lconst = (LCONST) instruction;

        long value = lconst.getValue();

        if (value == 0) {
            // opc = 9 (0x9)
            out.writeByte(9);
            return 1;
        }
        if (value == 1) {
            // opc = 10 (0xa)
            out.writeByte(10);
            return 1;
        }

        // opc = 20 (0x14)
        int constantPoolIndex = constantPoolCreator.addLong(value);
        out.writeByte(20);
        out.writeShort(constantPoolIndex);
        return 3;
    }
}
