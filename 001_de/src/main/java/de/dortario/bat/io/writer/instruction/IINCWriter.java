/*
 * Encodes iinc, which adds a constant to an int local variable, and picks the shorter form
 * whenever both the index and the constant fit in it.
 */
package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.ConstantPoolCreator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * Implements a <code>IINC</code> writer.
 */
public class IINCWriter implements InstructionWriter {
    private static IINCWriter instance;

    static public IINCWriter instance() {
        if (instance == null)
            instance = new IINCWriter();
        return instance;
    }

    @SuppressWarnings("unchecked")
	public int write(DataOutputStream out,
                     int programCounter,
                     Instruction instruction,
                     ConstantPoolCreator constantPoolCreator,
                     List unresolvedJumpOffsets)
            throws IOException {
        IINC i = (IINC) instruction;
        int variableIndex = i.getVariableIndex();
        int constant = i.getConstant();
        // The short form needs an index of at most 255 and a constant within a signed byte, -128
        // to 127. For index 4 and constant 10 it writes 132, 4, 10 and returns 3.
        if (variableIndex <= 255 && constant >= -128 && constant <= 127) {
            out.writeByte(132);
            out.writeByte(variableIndex);
            out.writeByte((byte) constant);
            return 3;
        }
        else {
            // Otherwise the wide prefix 196 widens both operands to two bytes. Index 300 with
            // constant 1, or index 2 with constant 200, each take 6 bytes.
            out.writeByte(196);
            out.writeByte(132);
            out.writeShort(variableIndex);
            out.writeShort((short) constant);
            return 6;
        }
    }
}
