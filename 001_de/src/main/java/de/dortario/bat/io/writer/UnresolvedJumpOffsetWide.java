package de.dortario.bat.io.writer;

import de.dortario.bat.instruction.Instruction;

import java.util.Hashtable;

/**
 * This class encapsulates an unresolved jump offset that needs a 32-bit offset.
 */
public class UnresolvedJumpOffsetWide extends UnresolvedJumpOffset {

	/**
	 * Constructs an UnresolvedJumpOffset with the given unresolved jump instruction,
	 * its target instruction and the current index on the intermediate bytecode.
	 * 
	 * @param sourceInstruction
	 *            One end of the unresolved jump as an Instruction.
	 * @param targetInstruction
	 *            Other end of the unresolved jump as an Instruction.
	 * @param indexOnBytecode
	 *            The index of the unresolved jump offset on the intermediate
	 *            bytecode it is stored at.
	 */
	public UnresolvedJumpOffsetWide(Instruction sourceInstruction,
			Instruction targetInstruction, int indexOnBytecode) {
		super(sourceInstruction, targetInstruction, indexOnBytecode);
	}
	
	/* (non-Javadoc)
	 * @see de.dortario.bat.io.writer.UnresolvedJumpOffset#updateBytecode(byte[], java.util.Hashtable)
	 */
	public void updateBytecode(byte[] instructionsBytecode,
			Hashtable instructionToIndexMap) throws IllegalStateException {
		try {
			// Compute the offset of the jump source and target instruction.
			int sourceOffset = ((Integer) instructionToIndexMap.get(getSourceInstruction())).intValue();
			// The offset is measured from the jump source. A source at 10 and a target at 4 gives
			// -6.
			int targetOffset = ((Integer) instructionToIndexMap.get(getTargetInstruction())).intValue();
			// The value to insert is the difference:
			int relativeOffset = targetOffset - sourceOffset;
			
			// Check if the relativeOffset can be represented as signed 32-bit integer
			if (relativeOffset < Integer.MIN_VALUE ||
				relativeOffset > Integer.MAX_VALUE) {
				throw new IllegalStateException("The jump offset can not be represented as a signed int.");
			}				

			// Written big-endian, most significant byte first, starting at getBytecodeIndex(). -6
			// becomes FF FF FF FA, and all four bytes must lie inside the array.
			instructionsBytecode[getBytecodeIndex()]     = (byte) ((relativeOffset >> 24) & 0xff);
			instructionsBytecode[getBytecodeIndex() + 1] = (byte) ((relativeOffset >> 16) & 0xff);
			instructionsBytecode[getBytecodeIndex() + 2] = (byte) ((relativeOffset >> 8) & 0xff);
			instructionsBytecode[getBytecodeIndex() + 3] = (byte) (relativeOffset & 0xff);
		}
		catch (NullPointerException e) {
			// A missing map entry unboxes null and throws NullPointerException, which is rethrown
			// here as IllegalArgumentException naming both instructions.
			throw new IllegalArgumentException("The passed instruction-to-indexmap has no entry for " + getSourceInstruction() + " or " + getTargetInstruction() + ".");
		}
	}
	
	/* (non-Javadoc)
	 * @see de.dortario.bat.io.writer.UnresolvedJumpOffset#decideSize(java.util.Hashtable)
	 */
	public boolean decideSize(Hashtable instructionToIndexMap) {
		// Always false here, because the slot already has its full four-byte width.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.dortario.bat.io.writer.UnresolvedJumpOffset#isNewWide()
	 */
	public boolean isNewWide() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.dortario.bat.io.writer.UnresolvedJumpOffset#updateBytecodeIncludingOpcode(byte[], java.util.Hashtable)
	 */
	public void updateBytecodeIncludingOpcode(byte[] result,
			Hashtable instructionToIndexMap) {
		// This kind of offset is only patched through updateBytecode, so this path always throws.
		throw new UnsupportedOperationException("Should not be called.");
	}
}
