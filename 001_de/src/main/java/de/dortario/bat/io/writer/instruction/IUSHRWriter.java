/*
 * Emits iushr, the logical right shift of an int that fills with zeros, as opcode 124 in a single
 * byte.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>IUSHR</code> writer.
 */
public class IUSHRWriter implements InstructionWriter {
    /**
     * Built once by instance() and shared afterwards.
     */
    private static IUSHRWriter instance;

    static public IUSHRWriter instance() {
        if (instance == null)
            instance = new IUSHRWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // No operand bytes follow, which is why the reported length is 1.
        out.writeByte(124);
        return 1;
    }
}
