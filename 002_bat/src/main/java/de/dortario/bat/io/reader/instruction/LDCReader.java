/*
 * Reads an opcode that loads a constant-pool entry, resolves the entry to a Java value and turns
 * it into the typed constant instruction for that value's class, so a pooled constant ends up in
 * the same instruction classes as other constant loads. The index width depends on the opcode, and
 * the returned byte count lets the caller step past the instruction. instance() gives one shared
 * reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ClassCONST;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ReferenceType;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LDCReader implements InstructionReader {

    /**
     * Unique reader instance.
     */
    private static InstructionReader instance = null;

    /**
     * Creates the reader lazily and returns the same object on each later call.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new LDCReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        int index;
        int nbyte;
        // 0x12 carries a one-byte index and occupies 2 bytes; 0x13 and 0x14 carry a two-byte
        // unsigned index and occupy 3, e.g. index bytes 0x01 0x05 give entry 261. Any other opcode
        // throws before the stream is read.
        switch (opcode) {
            case 0x12:
                index = in.readUnsignedByte();
                nbyte = 2;
                break;
            case 0x13: {
                index = in.readUnsignedShort();
                nbyte = 3;
                break;
            }
            case 0x14: {
                index = in.readUnsignedShort();
                nbyte = 3;
                break;
            }
            default:
                throw new IllegalStateException("Cannot handle opcode "
                        + opcode);
        }

        // Which instruction is built depends only on the runtime class of the resolved value, not
        // on which of the three opcodes was read.
        Object value = constantPoolResolver.getConstantValue(index);

        if (value instanceof Long) {
            new LCONST(code, previousInstruction, (Long) value);
        } else if (value instanceof Integer) {
            new ICONST(code, previousInstruction, (Integer) value);
        } else if (value instanceof Double) {
            new DCONST(code, previousInstruction, (Double) value);
        } else if (value instanceof Float) {
            new FCONST(code, previousInstruction, (Float) value);
        } else if (value instanceof String) {
            new StringCONST(code, previousInstruction, (String) value);
        } else if (value instanceof ReferenceType) {
            new ClassCONST(code, previousInstruction, (ReferenceType) value);
        } else {
            // A value of any other class, and also null since it fails every instanceof test, ends
            // here with IllegalStateException.
            throw new IllegalStateException(
                    "Cannot handle constant value " + value);
        }

        // Opcode byte plus the one or two index bytes read above.
        return nbyte;
    }
}
