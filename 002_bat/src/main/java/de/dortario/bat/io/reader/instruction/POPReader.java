/*
 * Reads an opcode with no operands and creates a POP instruction from the code and the previous
 * instruction. instance() hands out a shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.POP;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class POPReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) {
        // The reference is dropped, so any linking is done by the constructor; the size 1 is only
        // the opcode byte.
        new POP(code, previousInstruction);
        return 1;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new POPReader();
        }
        return instance;
    }
}
