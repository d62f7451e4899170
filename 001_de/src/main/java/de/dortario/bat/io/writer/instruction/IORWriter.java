/*
 * Writes the ior opcode, 128, a bitwise or of two ints, as a single byte with no operands.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>IOR</code> writer.
 */
public class IORWriter implements InstructionWriter {
    /**
     * The one shared writer, built lazily by instance(). Because write reads only its arguments,
     * one instance serves every call.
     */
    private static IORWriter instance;

    static public IORWriter instance() {
        if (instance == null)
            instance = new IORWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        out.writeByte(128);
        return 1;
    }
}
