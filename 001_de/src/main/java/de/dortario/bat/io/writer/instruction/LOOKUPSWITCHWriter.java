package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.UnresolvedJumpOffset;
import de.dortario.bat.io.writer.UnresolvedJumpOffsetWide;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class LOOKUPSWITCHWriter implements InstructionWriter {

    private static LOOKUPSWITCHWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static LOOKUPSWITCHWriter instance() {
        if (LOOKUPSWITCHWriter.instance == null) {
            LOOKUPSWITCHWriter.instance = new LOOKUPSWITCHWriter();
        }
        return LOOKUPSWITCHWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List<UnresolvedJumpOffset> unresolvedJumpOffsets) throws IOException {
        LOOKUPSWITCH lookupswitch = (LOOKUPSWITCH) instruction;
        // The opcode sits at index, so the padding makes the next field start at a multiple of
        // four; for index 5, 5 % 4 = 1 gives 2 padding bytes and the default starts at 8, while
        // for index 3 the padding is 0.
        int paddingBytes = 3 - (index % 4);

        // opc = 171 (0xab)
        out.writeByte(171);
        for (int i = 0; i < paddingBytes; i++) {
            out.writeByte(0);
        }

        BATIterator<Instruction> targets = lookupswitch.getTargetInstructions();
        int[] matches = lookupswitch.getMatchValues();

        // The target iterator must yield the default target first and then exactly one target per
        // match value, in the same order as the matches array.
        Instruction defaultTarget = targets.next();
        // Byte position of the default offset, the first field after the opcode and padding.
        int currentIndex = index + 1 + paddingBytes;
        unresolvedJumpOffsets.add(new UnresolvedJumpOffsetWide(lookupswitch, defaultTarget, currentIndex));
        // defaultbyte1
        // defaultbyte2
        // defaultbyte3
        // defaultbyte4
        out.writeInt(0);
        // npairs1
        // npairs2
        // npairs3
        // npairs4
        out.writeInt(matches.length);
        // Moves past the four default bytes and the four npairs bytes so that currentIndex points
        // at the first match value.
        currentIndex += 8;

        for (int i = 0; i < matches.length; i++) {
            int currentMatch = matches[i];
            Instruction currentTarget = targets.next();

            // match-byte1
            // match-byte2
            // match-byte3
            // match-byte4
            out.writeInt(currentMatch);
            currentIndex += 4;

            // offset1
            // offset2
            // offset3
            // offset4
            unresolvedJumpOffsets.add(new UnresolvedJumpOffsetWide(lookupswitch, currentTarget, currentIndex));
            out.writeInt(0);
            currentIndex += 4;
        }

        // With index 5 and two pairs this totals 1 + 2 + 4 + 4 + 16 = 27 bytes.
        return 1 + // opcbyte
                paddingBytes + // paddingbytes
                4 + // defaultbytes
                4 + // npairs1 to npairs4
                matches.length * 8;  // matchbytes (4) followed by offset (4)
    }
}
