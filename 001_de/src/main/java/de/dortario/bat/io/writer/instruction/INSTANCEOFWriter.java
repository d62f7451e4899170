/*
 * Writes an instanceof check as opcode 193 followed by the constant-pool index of the tested
 * class, three bytes in all.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>INSTANCEOF</code> writer.
 */
public class INSTANCEOFWriter implements InstructionWriter {
    private static INSTANCEOFWriter instance;

    static public INSTANCEOFWriter instance() {
        if (instance == null)
            instance = new INSTANCEOFWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        INSTANCEOF i = (INSTANCEOF) instruction;
        // The class entry is registered in the constant pool before anything is written, because
        // its index is the operand. writeShort keeps only the low 16 bits of that index.
        int poolIdx = constantPoolCreator.addClassAsName(i.getType());
        out.writeByte(193);
        out.writeShort(poolIdx);
        // The length is fixed at 3 regardless of the class.
        return 3;
    }
}
