/*
 * Emits a load of a string constant. The value is added to the constant pool through
 * ConstantPoolCreator, and the resulting index decides between ldc with a one-byte operand and
 * ldc_w with a two-byte operand.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class STRINGCONSTWriter implements InstructionWriter {

	private static STRINGCONSTWriter instance;

	public static STRINGCONSTWriter instance() {
		if (null == instance)
			instance = new STRINGCONSTWriter();
		return instance;
	}

	@Override
	public int write(DataOutputStream out, int index, Instruction instruction,
			ConstantPoolCreator constantPoolCreator,
			@SuppressWarnings("rawtypes") List unresolvedJumpOffsets)
			throws IOException {
		StringCONST stringConst = (StringCONST) instruction;
		String value = stringConst.getValue();
		int constantPoolIndex = constantPoolCreator.addString(value);
		// ldc can only address pool entries 0 to 255. Index 300, for example, falls through to
		// ldc_w, is written as 0x13 0x01 0x2C, and returns 3.
		if (constantPoolIndex < 256) {
			out.writeByte(0x12); // ldc
			out.writeByte(constantPoolIndex); // index
			return 2;
		}
		out.writeByte(0x13); // ldc_w
		out.writeShort(constantPoolIndex); // index
		return 3;
	}

}
