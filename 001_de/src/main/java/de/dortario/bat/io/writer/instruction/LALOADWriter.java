/*
 * Emits the JVM laload instruction (load a long from an array), which has no operands, so write
 * outputs only its opcode byte and leaves the index, constant pool and jump list untouched.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LALOADWriter implements InstructionWriter {

    private static LALOADWriter instance;

    /**
     * Creates the shared writer on the first call and hands back that same object on every later
     * call.
     */
    public static LALOADWriter instance() {
        if (LALOADWriter.instance == null) {
            LALOADWriter.instance = new LALOADWriter();
        }
        return LALOADWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        // opc = 47 (0x2f)
        out.writeByte(47);
        return 1;
    }
}
