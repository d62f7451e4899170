/*
 * Writes an invokeinterface call in five bytes: opcode 185, the two-byte constant-pool index of
 * the interface method reference, a count byte and a trailing zero byte. The method reference is
 * added to the pool before any byte is written, so the index is ready to write.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * Implements a <code>INVOKEINTERFACE</code> writer.
 */
public class INVOKEINTERFACEWriter implements InstructionWriter {
    /**
     * Created once on demand and shared by every later call.
     */
    private static INVOKEINTERFACEWriter instance;

    static public INVOKEINTERFACEWriter instance() {
        if (instance == null)
            instance = new INVOKEINTERFACEWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        INVOKEINTERFACE i = (INVOKEINTERFACE) instruction;
        int poolIdx = constantPoolCreator.addInterfaceMethodref(i
                .getMethodRef());
        out.writeByte(185);
        out.writeShort(poolIdx);
        // The count is the method signature's stack pops plus one. A signature that pops 2 gives a
        // count byte of 3.
        out.writeByte(i.getMethodSignature().getStackPops() + 1); // number of
                                                                    // args + 1
                                                                    // for the
                                                                    // object
                                                                    // reference
        out.writeByte(0); // per JVM spec = 0

        return 5;
    }
}
