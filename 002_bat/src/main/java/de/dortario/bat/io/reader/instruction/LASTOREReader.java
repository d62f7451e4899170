/*
 * Reads an opcode that has no operand bytes and represents it as a LASTORE instruction built from
 * the enclosing code and the preceding instruction. instance() supplies one shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LASTORE;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class LASTOREReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) {
        // The new object is not kept here, so anything that ties it into code happens in its
        // constructor; the returned 1 counts only the opcode byte.
        new LASTORE(code, previousInstruction);
        return 1;
    }

    /**
     * Creates the reader on the first call and returns that same object on every later call.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new LASTOREReader();
        }
        return instance;
    }
}
