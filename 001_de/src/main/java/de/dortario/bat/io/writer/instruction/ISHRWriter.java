/*
 * Emits ishr, the arithmetic right shift of an int, as opcode 122, one byte long with no operands
 * to encode.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>ISHR</code> writer.
 */
public class ISHRWriter implements InstructionWriter {
    /**
     * Lazily assigned by instance() on the first request and shared by every later one.
     */
    private static ISHRWriter instance;

    static public ISHRWriter instance() {
        if (instance == null)
            instance = new ISHRWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        out.writeByte(122);
        return 1;
    }
}
