/*
 * Writes the one-byte ineg opcode, 116, which negates an int. No operands follow, so nothing is
 * looked up in the constant pool and no jump is recorded.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * Implements a <code>INEG</code> writer.
 */
public class INEGWriter implements InstructionWriter {
    private static INEGWriter instance;

    static public INEGWriter instance() {
        if (instance == null)
            instance = new INEGWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // The return value 1 is the length of what was written, the opcode byte alone.
        out.writeByte(116);
        return 1;
    }
}
