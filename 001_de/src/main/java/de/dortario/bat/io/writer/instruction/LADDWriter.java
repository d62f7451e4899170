/*
 * Writes ladd, which adds two long values, as opcode 97 alone. Although it works on longs, it is
 * still a one-byte instruction with no operands.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>LADD</code> writer.
 */
public class LADDWriter implements InstructionWriter {
    private static LADDWriter instance;

    static public LADDWriter instance() {
        if (instance == null)
            instance = new LADDWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // Nothing but this opcode is written, so the returned length is 1.
        out.writeByte(97);
        return 1;
    }
}
