package de.dortario.bat.io.writer;

import de.dortario.bat.instruction.Instruction;

import java.util.Hashtable;

/**
 * Jump offset whose size (short or wide) is not yet decided.
 * 
 */
public class UnresolvedJumpOffsetUndecided extends UnresolvedJumpOffsetShort {

    /**
     * The index of the opcode in the instructions byte array; it is replaced
     * by the long opcode when the offset is written as a wide one.
     */
    private int opcodeIndex;

    /**
     * longOpcode is narrowed to a byte. opcodeIndex marks the opcode byte that is replaced when
     * the offset goes wide.
     */
    public UnresolvedJumpOffsetUndecided(Instruction sourceInstruction,
            Instruction targetInstruction, int index, int opcodeIndex,
            int longOpcode) {
        super(sourceInstruction, targetInstruction, index);

        this.opcodeIndex = opcodeIndex;
        this.longOpcode = (byte) longOpcode;
    }

    /**
     * The opcode to write when the offset is written as a wide one.
     */
    private byte longOpcode;

    /**
     * This field stays this until decideSize finds the offset out of range. After that, decideSize
     * returns false without checking again.
     */
    private UnresolvedJumpOffset concreteJumpOffset = this;

    @Override
    public void updateBytecode(byte[] instructionsBytecode,
            Hashtable<Instruction, Integer> instructionToIndexMap)
            throws IllegalStateException, DecideToWideException {
        try {
            super.updateBytecode(instructionsBytecode, instructionToIndexMap);
        } catch (IllegalStateException exception) {
            // An out-of-range offset becomes a checked signal, so the caller can switch this
            // offset to wide instead of failing.
            throw new DecideToWideException();
        }
    }

    @Override
    public boolean decideSize(Hashtable<Instruction, Integer> instructionToIndexMap) {
        // Is the decision already made?
        if (concreteJumpOffset != this) {
            return false;
        }

        // A missing map entry unboxes null. That NullPointerException is caught below and reported
        // as an IllegalArgumentException.
        try {
            int sourceOffset = instructionToIndexMap.get(
                    getSourceInstruction()).intValue();
            int targetOffset = instructionToIndexMap.get(
                    getTargetInstruction()).intValue();

            // Calculate the jump offset.
            int relativeOffset = targetOffset - sourceOffset;

            // Did it work?
            if (relativeOffset < -32768 || relativeOffset > 32767) {
                // No, change the offset to a WIDE one.
                concreteJumpOffset = new UnresolvedJumpOffsetWide(
                        getSourceInstruction(), getTargetInstruction(),
                        getBytecodeIndex());
                // Returns true only on the call that makes the switch. Later calls return false at
                // the check above.
                return true;
            }

            return false;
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
    public void updateOffsetIfNecessary(int position) {
        super.updateOffsetIfNecessary(position);

        // The opcode moves together with the offset when bytes are inserted before it, using the
        // same strict comparison.
        if (opcodeIndex > position) {
            opcodeIndex += 2;
        }
    }

    @Override
    public void updateBytecodeIncludingOpcode(byte[] instructionsBytecode,
            Hashtable instructionToIndexMap) {
        try {
            int sourceOffset = ((Integer) instructionToIndexMap
                    .get(getSourceInstruction())).intValue();
            int targetOffset = ((Integer) instructionToIndexMap
                    .get(getTargetInstruction())).intValue();

            // Calculate the jump offset.
            int relativeOffset = targetOffset - sourceOffset;

            // Did it work?
            if (relativeOffset < Integer.MIN_VALUE
                    || relativeOffset > Integer.MAX_VALUE) {
                throw new IllegalStateException(
                        "The jump offset can not be represented as a signed int.");
            }

            // Write the jump offset.
            instructionsBytecode[getBytecodeIndex()] = (byte) ((relativeOffset >> 24) & 0xFF);
            // The offset is written as four bytes, big-endian. For example, 70000 becomes 0x00
            // 0x01 0x11 0x70. The array must have room up to index + 3.
            instructionsBytecode[getBytecodeIndex() + 1] = (byte) ((relativeOffset >> 16) & 0xFF);
            instructionsBytecode[getBytecodeIndex() + 2] = (byte) ((relativeOffset >> 8) & 0xFF);
            instructionsBytecode[getBytecodeIndex() + 3] = (byte) ((relativeOffset >> 0) & 0xFF);

            // The opcode is overwritten only after all four offset bytes have been written.
            instructionsBytecode[opcodeIndex] = longOpcode;
        } catch (NullPointerException exception) {
            // A NullPointerException is thrown if the hashtable has no
            // key-value pairs associated with the passed instructions.
            throw new IllegalArgumentException(
                    "The passed instruction-to-indexmap has no entry for "
                            + getSourceInstruction() + " or "
                            + getTargetInstruction() + ".");
        }
    }
}
