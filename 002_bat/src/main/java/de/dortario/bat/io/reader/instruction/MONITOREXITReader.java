/*
 * Reads an opcode without operands and represents it as a MONITOREXIT instruction built from the
 * code and the previous instruction. instance() returns one shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.MONITOREXIT;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class MONITOREXITReader implements InstructionReader {

    /**
     * Unique reader instance
     */
    private static InstructionReader instance = null;

    /**
     * Created on the first call, then the same object is returned.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new MONITOREXITReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) {
        // The reference is dropped, so any link into code is made by the constructor; the size 1
        // is only the opcode byte.
        new MONITOREXIT(code, previousInstruction);
        return 1;
    }
}
