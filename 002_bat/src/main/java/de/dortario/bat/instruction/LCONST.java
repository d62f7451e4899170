/*
 * Pushes one long constant: nothing is popped and the layout gains one LONG_TYPE entry, which
 * slot-based helpers such as valuesOfTopSlots count as two slots.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Pushes a long constant, held in the instance rather than implied by the opcode.
 */
public class LCONST extends StackInstruction {

	static final short opcode = 3;

	static final String mnemonic = "lconst";

	/**
	 * Two slots for a single value, so getStackChange is 2 while getValueChange is 1.
	 */
	static final byte stackChange = 2;

	/**
	 * Carried per instance, so one opcode covers any long constant; toString appends it, giving
	 * for example "lconst { value=1 }".
	 */
	private final long value;

	public LCONST(Code code, Instruction prevInstruction, long value) {
		super(code, prevInstruction);
		this.value = value;
	}

	public LCONST(Code code, long value) {
		super(code);
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	@Override
	public short getVirtualOpcode() {
		return opcode;
	}

	@Override
	public String getVirtualMnemonic() {
		return mnemonic;
	}

	@Override
	public int getStackChange() {
		return stackChange;
	}

	@Override
	public String toString() {
		return super.toString() + " { value=" + value + " }";
	}

	@Override
	public ValueType getPushType() {
		return ValueType.LONG_TYPE;
	}

	@Override
	public int getValueChange() {
		return 1;
	}

	@Override
	public int getValuePushs() {
		return 1;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
