/*
 * Writes ixor, the bitwise exclusive or of two ints, as opcode 130, one byte long.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>IXOR</code> writer.
 */
public class IXORWriter implements InstructionWriter {
    /**
     * Created on the first instance() call and returned unchanged on every later call. The write
     * method stores nothing in it.
     */
    private static IXORWriter instance;

    static public IXORWriter instance() {
        if (instance == null)
            instance = new IXORWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // Every argument except the stream is unused, and only the opcode byte goes out.
        out.writeByte(130);
        return 1;
    }
}
