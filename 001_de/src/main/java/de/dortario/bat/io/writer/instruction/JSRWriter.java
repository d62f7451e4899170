/*
 * Writes a jsr subroutine call as opcode 168 followed by a zero two-byte offset. The jump and its
 * first target are registered in the shared unresolved list.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;
import de.dortario.bat.io.writer.UnresolvedJumpOffsetUndecided;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * Implements a <code>JSR</code> writer.
 */
public class JSRWriter implements InstructionWriter {
    private static JSRWriter instance;

    static public JSRWriter instance() {
        if (instance == null)
            instance = new JSRWriter();
        return instance;
    }

    public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List<UnresolvedJumpOffset> unresolvedJumpOffsets)
            throws IOException {
        JumpInstruction i = (JumpInstruction) instruction;
        Instruction target = i.getTargetInstructions().next();
        out.writeByte(168);
        // Unlike the records from the conditional branch writers, this one also gets
        // programCounter, the position of the opcode byte itself, and 201, the jsr_w opcode. The
        // offset position programCounter + 1 is passed as well.
        unresolvedJumpOffsets.add(new UnresolvedJumpOffsetUndecided(i, target,
                programCounter + 1, programCounter, 201));
        out.writeShort(0);
        // Three bytes are reported, matching the form written here: one opcode byte and two offset
        // bytes.
        return 3;
    }
}
