/*
 * Writes irem, the int remainder, as opcode 112 with no operand bytes, so write returns 1 whatever
 * instruction it is given.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * Implements a <code>IREM</code> writer.
 */
public class IREMWriter implements InstructionWriter {
    private static IREMWriter instance;

    static public IREMWriter instance() {
        if (instance == null)
            instance = new IREMWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // The instruction argument is never cast or read, so its concrete type does not affect the
        // output.
        out.writeByte(112);
        return 1;
    }
}
