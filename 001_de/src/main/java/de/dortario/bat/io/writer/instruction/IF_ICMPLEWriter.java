/*
 * Writes the if_icmple branch as opcode 164 followed by two placeholder zero bytes for the offset.
 * The jump is recorded in the shared unresolved list with its target and the position of the
 * offset field, which is programCounter + 1.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;
import de.dortario.bat.io.writer.UnresolvedJumpOffsetShort;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/** 
 * 
 * Implements a <code>IF_ICMPLE</code> writer.
 */
public class IF_ICMPLEWriter implements InstructionWriter {
    private static IF_ICMPLEWriter instance;

    static public IF_ICMPLEWriter instance() {
        if (instance == null)
            instance = new IF_ICMPLEWriter();
        return instance;
    }

    public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List<UnresolvedJumpOffset> unresolvedJumpOffsets)
            throws IOException {
        JumpInstruction i = (JumpInstruction) instruction;
        // Only the first element of the target iterator is used. The whole branch is therefore
        // described by that single target instruction.
        Instruction target = i.getTargetInstructions().next();
        out.writeByte(164);
        unresolvedJumpOffsets.add(new UnresolvedJumpOffsetShort(i, target, programCounter + 1));
        out.writeShort(0);
        return 3;
    }
}
