/*
 * Emits the one-byte opcode for a primitive conversion by looking up the pair of source and target
 * types in nested branches. Each supported pair writes its own distinct opcode and the method
 * returns 1. A pair that is not handled throws UnsupportedOperationException, and that includes
 * every pair whose source is byte, char or short.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.type.Type;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class CONVERSIONWriter implements InstructionWriter {

	private static CONVERSIONWriter instance;

	public static CONVERSIONWriter instance() {
		if (instance == null) {
			instance = new CONVERSIONWriter();
		}
		return instance;
	}

	public int write(DataOutputStream out, int currentLength,
			Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets) throws IOException {

		// Types are compared with ==, so they must be the shared Type constants, and a separate
		// object that is merely equal would fall through to an exception.
		ConversionInstruction cinstruction = (ConversionInstruction) instruction;

		if (cinstruction.getFromType() == Type.DOUBLE) {
			if (cinstruction.getToType() == Type.FLOAT) {
				out.writeByte(0x90);
			} else if (cinstruction.getToType() == Type.INT) {
				out.writeByte(0x8e);
			} else if (cinstruction.getToType() == Type.LONG) {
				out.writeByte(0x8f);
			} else {
				// The exception is thrown before anything is written to out, so a rejected
				// conversion leaves the stream unchanged.
				throw new UnsupportedOperationException(
						"Can not write conversion instrcution that converts from double to " + cinstruction.getToType() + ".");
			}

		} else if (cinstruction.getFromType() == Type.FLOAT) {
			if (cinstruction.getToType() == Type.DOUBLE) {
				out.writeByte(0x8d);
			} else if (cinstruction.getToType() == Type.INT) {
				out.writeByte(0x8b);
			} else if (cinstruction.getToType() == Type.LONG) {
				out.writeByte(0x8c);
			} else {
				throw new UnsupportedOperationException(
						"Can not write conversion instrcution that converts from float to " + cinstruction.getToType() + ".");
			}

		} else if (cinstruction.getFromType() == Type.INT) {
			// Int is the only source type that converts to byte, char and short; for example, int
			// to char writes 0x92.
			if (cinstruction.getToType() == Type.BYTE) {
				out.writeByte(0x91);
			} else if (cinstruction.getToType() == Type.CHAR) {
				out.writeByte(0x92);
			} else if (cinstruction.getToType() == Type.DOUBLE) {
				out.writeByte(0x87);
			} else if (cinstruction.getToType() == Type.FLOAT) {
				out.writeByte(0x86);
			} else if (cinstruction.getToType() == Type.LONG) {
				out.writeByte(0x85);
			} else if (cinstruction.getToType() == Type.SHORT) {
				out.writeByte(0x93);
			} else {
				throw new UnsupportedOperationException(
						"Can not write conversion instrcution that converts from int to " + cinstruction.getToType() + ".");
			}

		} else if (cinstruction.getFromType() == Type.LONG) {
			if (cinstruction.getToType() == Type.DOUBLE) {
				out.writeByte(0x8a);
			} else if (cinstruction.getToType() == Type.FLOAT) {
				out.writeByte(0x89);
			} else if (cinstruction.getToType() == Type.INT) {
				// Long converts only to double, float and int, so long to short, for example, ends
				// in the exception below.
				out.writeByte(0x88);

			} else {
				throw new UnsupportedOperationException(
						"Can not write conversion instrcution that converts from long to " + cinstruction.getToType() + ".");
			}

		} else {
			// Any source type other than double, float, int and long, such as byte, is rejected
			// here.
			throw new UnsupportedOperationException(
					"Can not write conversion instrcution that converts from " + cinstruction.getFromType() + " to anything.");
		}

		// Each branch that gets this far has written exactly one byte.
		return 1;
	}

}
