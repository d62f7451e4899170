/*
 * Writes an invokevirtual call as opcode 182 plus a two-byte constant-pool index, so every call
 * takes three bytes whatever the method.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.INVOKEVIRTUAL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>INVOKEVIRTUAL</code> writer.
 */
public class INVOKEVIRTUALWriter implements InstructionWriter {
    private static INVOKEVIRTUALWriter instance;

    static public INVOKEVIRTUALWriter instance() {
        if (instance == null)
            instance = new INVOKEVIRTUALWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        INVOKEVIRTUAL i = (INVOKEVIRTUAL) instruction;
        // The pool entry is a plain method reference from addMethodref. The invokeinterface writer
        // uses an interface method reference instead.
        int poolIdx = constantPoolCreator.addMethodref(i.getMethodRef());
        out.writeByte(182);
        out.writeShort(poolIdx);
        // The returned length of 3 covers the opcode byte and the two index bytes.
        return 3;
    }
}
