/*
 * Picks the shortest encoding for an int constant. Values from -1 to 5 get one-byte iconst forms,
 * other byte-sized values use bipush, and short-sized values use sipush. Everything else goes
 * through a constant pool entry loaded by ldc or ldc_w. The return value is the number of bytes
 * written.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ICONSTWriter implements InstructionWriter {

	private static ICONSTWriter instance;

	/**
	 * Creates the shared writer on first use; later calls return the same object.
	 */
	public static ICONSTWriter instance() {
		if (instance == null)
			instance = new ICONSTWriter();
		return instance;
	}

	public int write(DataOutputStream out, int index, Instruction instruction, ConstantPoolCreator constantPoolCreator,
			List unresolvedJumpOffsets)
	    throws IOException {

		ICONST iconst = (ICONST) instruction;
		int value = iconst.getValue();

		// These checks must come before the bipush range, which also covers -1 to 5, so that these
		// values get their one-byte forms.
		if(value == -1) {
			out.writeByte((byte)2);           // iconst_m1
			return 1;
		}
		if (value == 0) {
			out.writeByte((byte)3);           // iconst_0
			return 1;
		}
		if(value == 1) {
			out.writeByte((byte)4);           // iconst_1
			return 1;
		}
		if(value == 2) {
			out.writeByte((byte)5);           // iconst_2
			return 1;
		}
		if(value == 3) {
			out.writeByte((byte)6);           // iconst_3
			return 1;
		}
		if(value == 4) {
			out.writeByte((byte)7);           // iconst_4
			return 1;
		}
		if(value == 5) {
			out.writeByte((byte) 8);          // iconst_5
			return 1;
		}
		// For example, 100 writes 16 then 100 (2 bytes), while 1000 fails this test and takes
		// sipush: 17, then 0x03E8 (3 bytes).
		if((value >= -128) && (value <= 127)) {
			out.writeByte((byte)16);                               // bipush
			out.writeByte((byte)value);
			return 2;
		}
		if((value >= -32768) && (value <= 32767)) {
			out.writeByte((byte)17);                               // sipush
			out.writeShort((short) value);
			return 3;
		}
		// Only values outside the short range, such as 40000, add a pool entry. ldc has a one-byte
		// index, so indices 0 to 255 use it, and larger indices need ldc_w.
		int constantPoolIndex = constantPoolCreator.addInteger(value);
		if(constantPoolIndex < 256) {
			out.writeByte((byte)18);                               // ldc
			out.writeByte(constantPoolIndex);
			return 2;
		}
		else {
			out.writeByte((byte)19);                               // ldc_w
			out.writeShort(constantPoolIndex);
			return 3;
		}
	}
}
