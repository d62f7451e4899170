/*
 * Writes the ireturn opcode, 172, which returns an int from the current method, as one byte
 * without operands.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>IRETURN</code> writer.
 */
public class IRETURNWriter implements InstructionWriter {
    /**
     * Holds the writer that instance() hands out. It is created on the first call and reused
     * unchanged afterwards.
     */
    private static IRETURNWriter instance;

    static public IRETURNWriter instance() {
        if (instance == null)
            instance = new IRETURNWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        out.writeByte(172);
        return 1;
    }
}
