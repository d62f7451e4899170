/*
 * Writes an invokespecial call as opcode 183 and a two-byte constant-pool index for the method
 * reference. The static and virtual invoke writers use the same three-byte layout with their own
 * opcodes.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>INVOKESPECIAL</code> writer.
 */
public class INVOKESPECIALWriter implements InstructionWriter {
    private static INVOKESPECIALWriter instance;

    static public INVOKESPECIALWriter instance() {
        if (instance == null)
            instance = new INVOKESPECIALWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        INVOKESPECIAL i = (INVOKESPECIAL) instruction;
        // addMethodref supplies the index and is called before the opcode is written. The result
        // is then written with writeShort, which keeps only its low 16 bits.
        int poolIdx = constantPoolCreator.addMethodref(i.getMethodRef());
        out.writeByte(183);
        out.writeShort(poolIdx);
        return 3;
    }
}
