package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.type.ValueType;

/**
 * Returns from a subroutine to the address held in a local variable. It is the counterpart of
 * JSR and leaves the method's operand stack untouched.
 */
public class RET extends ReturnFromMethod {

	static final short opcode = 115;

	static final String mnemonic = "ret";

	static final byte stackChange = 0;

	/**
	 * This is the index of the local variable holding the return address. RET reads it but pops
	 * nothing.
	 */
	private final int localVariableIndex;

	public RET(Code code, Instruction prevInstruction, int localVariableIndex) {
		super(code, prevInstruction);
		this.localVariableIndex = localVariableIndex;
	}

	public RET(Code code, int localVariableIndex) {
		super(code);
		this.localVariableIndex = localVariableIndex;
	}

	public int getLocalVariableIndex() {
		return localVariableIndex;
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

	/**
	 * The subroutine return, unlike the method returns.
	 */
	@Override
	public boolean isRet() {
		return true;
	}

	@Override
	public String toString() {
		// This prints the base text, then "_", then the variable index, in the same way LSTORE
		// prints.
		return super.toString() + "_" + localVariableIndex;
	}

	@Override
	public ValueType getPushType() {
		return ValueType.VOID_TYPE;
	}

	@Override
	public int getValueChange() {
		// No values are popped or pushed either, matching the zero slot change.
		return 0;
	}

	@Override
	public int getValuePushs() {
		return 0;
	}

	@Override
	public int getValuePops() {
		return 0;
	}
}
