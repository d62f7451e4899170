/*
 * Reads an instruction with a single index operand and creates a RET carrying it; the wide flag
 * decides whether the index is one or two bytes, and the return value is the resulting size.
 * instance() hands out a shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RETReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        int index;
        int nbyte;
        // With wide, two bytes and size 3, e.g. 0x02 0x00 gives index 512; otherwise one unsigned
        // byte from 0 to 255 and size 2.
        if (wide) {
            index = in.readUnsignedShort();
            nbyte = 3;
        } else {
            index = in.readUnsignedByte();
            nbyte = 2;
        }
        new RET(code, previousInstruction, index);
        return nbyte;
    }

    /**
     * Created on the first call, then the same object is returned.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new RETReader();
        }
        return instance;
    }
}
