/*
 * Maps two operand-free opcodes to an LCONST instruction carrying the long value each one stands
 * for, so later code sees one instruction class with the value as data instead of one class per
 * opcode. A shared reader comes from instance().
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class LCONSTReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    /**
     * Creates the reader on the first call and reuses it afterwards.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new LCONSTReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) {
        long value;
        // 0x09 gives 0L and 0x0a gives 1L; any other opcode routed here is rejected with
        // IllegalStateException, so the caller must send only these two.
        switch (opcode) {
            case 0x09:
                value = 0L;
                break;
            case 0x0a:
                value = 1L;
                break;
            default:
                throw new IllegalStateException("Cannot handle opcode "
                        + opcode);
        }
        new LCONST(code, previousInstruction, value);
        // No operand bytes follow, so the size is the opcode byte alone.
        return 1;
    }
}
