/*
 * Emits ishl, the int left shift, as the single opcode byte 120. The shift count comes from the
 * operand stack at run time, not from the instruction.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>ISHL</code> writer.
 */
public class ISHLWriter implements InstructionWriter {
    private static ISHLWriter instance;

    static public ISHLWriter instance() {
        if (instance == null)
            instance = new ISHLWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        // Returns 1 because only the opcode byte is written.
        out.writeByte(120);
        return 1;
    }
}
