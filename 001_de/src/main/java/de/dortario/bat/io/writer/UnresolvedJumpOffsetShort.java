/*
 * Computes a two-byte signed jump offset as the target's position minus the source's, both looked
 * up in the instruction-to-index map, and writes it high byte first into the instruction byte
 * array at the stored index. The map must hold final positions before updateBytecode runs. This
 * class never widens: decideSize and isNewWide return false, and the opcode-rewriting method
 * throws.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.instruction.Instruction;

import java.util.Hashtable;

public class UnresolvedJumpOffsetShort extends UnresolvedJumpOffset {

    public UnresolvedJumpOffsetShort(Instruction sourceInstruction,
            Instruction targetInstruction, int index) {
        super(sourceInstruction, targetInstruction, index);
    }

    @Override
    public void updateBytecode(byte[] instructionsBytecode,
            Hashtable<Instruction, Integer> instructionToIndexMap)
            throws IllegalStateException, DecideToWideException {
        try {
            // Unboxing the null returned for a missing instruction throws NullPointerException,
            // which the catch turns into IllegalArgumentException.
            int sourceOffset = instructionToIndexMap.get(
                    getSourceInstruction()).intValue();
            int targetOffset = instructionToIndexMap.get(
                    getTargetInstruction()).intValue();

            // Calculate the jump offset.
            int relativeOffset = targetOffset - sourceOffset;

            // Did it work?
            if (relativeOffset < -32768 || relativeOffset > 32767) {
                // UnresolvedJumpOffsetUndecided catches this exception and rethrows it as
                // DecideToWideException.
                throw new IllegalStateException(
                        "The jump offset can not be represented as a signed short.");
            }

            // Write the jump offset.
            instructionsBytecode[getBytecodeIndex()] = (byte) ((relativeOffset >> 8) & 0xFF);
            // Example: offset -3 is 0xFFFD, giving bytes 0xFF then 0xFD.
            instructionsBytecode[getBytecodeIndex() + 1] = (byte) ((relativeOffset >> 0) & 0xFF);
        } catch (NullPointerException exception) {
            // A NullPointerException is thrown if the hashtable has no
            // key-value pairs associated with the passed instructions.
            throw new IllegalArgumentException(
                    "The passed instruction-to-indexmap has no entry for "
                            + getSourceInstruction() + " or "
                            + getTargetInstruction() + ".");
        }
    }

    @Override
    public boolean decideSize(Hashtable<Instruction, Integer> instructionToIndexMap) {
        // There is nothing to do here regarding size.
        return false;
    }

    @Override
    public boolean isNewWide() {
        return false;
    }

    @Override
    public void updateBytecodeIncludingOpcode(byte[] instructionsBytecode,
            Hashtable instructionToIndexMap) {
        // Reached only by callers that ignore isNewWide, which returns false here.
        throw new UnsupportedOperationException("Should not be called.");
    }
}
