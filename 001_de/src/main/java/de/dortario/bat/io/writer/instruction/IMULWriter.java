/*
 * Emits the single imul opcode byte, 104, which multiplies two ints. The write method ignores the
 * instruction, the constant pool and the jump list.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>IMUL</code> writer.
 */
public class IMULWriter implements InstructionWriter {
    /**
     * Set by instance() on its first call and returned from then on. The writer has no other
     * fields.
     */
    private static IMULWriter instance;

    static public IMULWriter instance() {
        if (instance == null)
            instance = new IMULWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        out.writeByte(104);
        return 1;
    }
}
