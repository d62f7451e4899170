package de.dortario.bat.io.writer;

import de.dortario.bat.instruction.Instruction;

import java.util.Hashtable;

/**
 * A placeholder for a jump offset that can only be computed once every instruction's byte index is
 * known. index tracks where the offset bytes sit and must be shifted whenever an earlier offset is
 * widened. Subclasses decide whether the offset is short or wide.
 */
public abstract class UnresolvedJumpOffset {

    /**
     * An exception type that will be thrown if a narrow jump offset cannot be
     * represented in its allotted space and therefore the offset will be
     * represented as a wide jump offset instead.
     * 
     */
    @SuppressWarnings("serial")
    static public class DecideToWideException extends Exception {
    }

    /**
     * The <code>Instruction</code> from which the offset starts.
     */
    private Instruction sourceInstruction;

    /**
     * The <code>Instruction</code> to which the offset points.
     */
    private Instruction targetInstruction;

    /**
     * The start index of the offset in the instructions byte array.
     */
    private int index;

    /**
     * @param sourceInstruction
     *            The <code>Instruction</code> from which the offset starts.
     * @param targetInstruction
     *            The <code>Instruction</code> to which the offset points.
     * @param index
     *            The start index of the offset in the instructions byte array.
     */
    public UnresolvedJumpOffset(Instruction sourceInstruction,
            Instruction targetInstruction, int index) {
        this.sourceInstruction = sourceInstruction;
        this.targetInstruction = targetInstruction;
        this.index = index;
    }

    public Instruction getSourceInstruction() {
        return sourceInstruction;
    }

    public Instruction getTargetInstruction() {
        return targetInstruction;
    }

    /**
     * This is the index of the first offset byte, not of the opcode.
     */
    public int getBytecodeIndex() {
        return index;
    }

    /**
     * Moves the start index of the offset two bytes further if it lies behind
     * the given position in the instructions byte array.
     * 
     * @param position
     *            The byte array index of the instruction that was widened.
     */
    public void updateOffsetIfNecessary(int position) {
        // The comparison is strict, so an offset starting exactly at the widened position stays
        // put. Only later ones move, by the 2 bytes a short-to-int widening inserts. For example,
        // widening at 10 moves an offset at 14 to 16.
        if (index > position) {
            index += 2;
        }
    }

    /**
     * After all instructions have been written, the offset referenced by this
     * object can be calculated. For this calculation, the instructions'
     * positions in the instructions byte array are needed.
     * 
     * @param instructionsBytecode
     *            The instructions byte array.
     * @param instructionToIndexMap
     *            A map linking the <code>Instructions</code> to jump to, to
     *            their starting indexes in the instructions byte array.
     * 
     * @throws DecideToWideException
     *             Thrown if the decision is made to switch over to a wide jump
     *             offset.
     * @throws IllegalArgumentException
     *             Thrown if the <code>Hashtable</code> does not contain entries
     *             for all of the <code>Instructions</code> needed to compute
     *             the offset (namely, the source and target instructions).
     * @throws IllegalStateException
     *             Thrown if the offset is too big to be represented.
     */
    public abstract void updateBytecode(byte[] instructionsBytecode,
            Hashtable<Instruction, Integer> instructionToIndexMap)
            throws IllegalStateException, DecideToWideException;

    /**
     * Studies the offset and decides whether it needs to be changed to a wide
     * offset in order to hold the whole offset.
     * 
     * @param instructionToIndexMap
     *            A map linking the <code>Instructions</code> to jump to, to
     *            their starting indexes in the instructions byte array.
     * @throws IllegalArgumentException
     *             Thrown if the <code>Hashtable</code> does not contain entries
     *             for all of the <code>Instructions</code> needed to compute
     *             the offset (namely, the source and target instructions).
     * @return True, if the offset did not fit into standard JVM size, but has
     *         been adjusted so that it can fully be represented; otherwise
     *         false;
     */
    public abstract boolean decideSize(
            Hashtable<Instruction, Integer> instructionToIndexMap);

    /**
     * Tells whether the offset has been changed to a wide one.
     */
    public abstract boolean isNewWide();

    /**
     * Writes the wide jump offset together with the opcode for the wide
     * instruction into the instructions byte array.
     * 
     * @param instructionsBytecode
     *            The instructions byte array.
     * @param instructionToIndexMap
     *            A map linking the <code>Instructions</code> to jump to, to
     *            their starting indexes in the instructions byte array.
     * 
     */
    public abstract void updateBytecodeIncludingOpcode(
            byte[] instructionsBytecode, Hashtable instructionToIndexMap);
}
