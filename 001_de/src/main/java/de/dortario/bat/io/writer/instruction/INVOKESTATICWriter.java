/*
 * Writes an invokestatic call as opcode 184 followed by the two-byte constant-pool index of its
 * method reference, three bytes in total.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>InvokeStatic</code> writer.
 */
public class INVOKESTATICWriter implements InstructionWriter {
    private static INVOKESTATICWriter instance;

    /**
     * Builds the single writer on first use. Later calls return the same object, which keeps no
     * state between writes.
     */
    static public INVOKESTATICWriter instance() {
        if (instance == null)
            instance = new INVOKESTATICWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        INVOKESTATIC i = (INVOKESTATIC) instruction;
        // Registers the method reference through the same addMethodref call that the special and
        // virtual writers use.
        int poolIdx = constantPoolCreator.addMethodref(i.getMethodRef());
        out.writeByte(184);
        out.writeShort(poolIdx);
        return 3;
    }
}
