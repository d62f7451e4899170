/*
 * Reads an instruction whose two operand bytes index the constant pool, resolves that index to an
 * ObjectType and creates a NEW instruction for it, for a fixed size of 3 bytes. One shared reader
 * is returned by instance().
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ObjectType;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NEWReader implements InstructionReader {

    /**
     * Unique reader instance
     */
    private static InstructionReader instance = null;

    /**
     * Built lazily and reused on each later call.
     */
    public static InstructionReader instance() {
        if (instance == null) {
            instance = new NEWReader();
        }
        return instance;
    }

    @Override
    public int read(Code code, Instruction previousInstruction,
            int opcode, int offset, boolean wide, DataInputStream in,
            ArrayList<UninitializedJumpTarget> jumpTargets,
            ConstantPoolResolver constantPoolResolver) throws IOException {
        // The index is read unsigned, so it ranges from 0 to 65535; turning it into an ObjectType
        // is left to the resolver.
        ObjectType type = constantPoolResolver
                .getObjectTypeFromShortForm(in.readUnsignedShort());
        new NEW(code, previousInstruction, type);
        // Opcode byte plus the two-byte index.
        return 3;
    }
}
