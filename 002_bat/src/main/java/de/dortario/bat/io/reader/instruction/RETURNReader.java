/*
 * Maps six operand-free opcodes to six distinct return-instruction classes, each built from the
 * code and the previous instruction, and reports a size of 1 byte whenever it succeeds. instance()
 * supplies a single shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARETURN;
import de.dortario.bat.instruction.DRETURN;
import de.dortario.bat.instruction.FRETURN;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LRETURN;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

public class RETURNReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    /**
     * Created lazily and returned unchanged afterwards.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new RETURNReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) {
        // Unlike the constant and load readers, the opcode picks a class rather than a parameter,
        // so supporting another opcode here means another case and class; values outside 0xac to
        // 0xb1 throw IllegalStateException.
        switch (opcode) {
            case 0xac:
                new IRETURN(code, previousInstruction);
                break;
            case 0xad:
                new LRETURN(code, previousInstruction);
                break;
            case 0xae:
                new FRETURN(code, previousInstruction);
                break;
            case 0xaf:
                new DRETURN(code, previousInstruction);
                break;
            case 0xb0:
                new ARETURN(code, previousInstruction);
                break;
            case 0xb1:
                new RETURN(code, previousInstruction);
                break;
            default:
                throw new IllegalStateException("Cannot handle opcode "
                        + opcode);
        }
        // None of the six has operand bytes.
        return 1;
    }
}
