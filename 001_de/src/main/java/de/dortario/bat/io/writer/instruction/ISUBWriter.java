/*
 * Writes isub, which subtracts two ints, as the lone opcode byte 100. The constant pool and the
 * jump list are left untouched.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * Implements a <code>ISUB</code> writer.
 */
public class ISUBWriter implements InstructionWriter {
    private static ISUBWriter instance;

    static public ISUBWriter instance() {
        if (instance == null)
            instance = new ISUBWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // Nothing from the instruction is needed, so the same byte is written for every ISUB and 1
        // is returned.
        out.writeByte(100);
        return 1;
    }
}
