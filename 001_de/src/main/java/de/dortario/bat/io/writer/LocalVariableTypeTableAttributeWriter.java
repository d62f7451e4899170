package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Writes the LocalVariableTypeTable of a code from the local variables that have a signature. An
 * entry has the layout of a LocalVariableTable entry, with the signature in place of the
 * descriptor.
 */
public class LocalVariableTypeTableAttributeWriter {

    /**
     * Whether any of the local variables has a signature, i.e. whether the attribute is written.
     */
    public static boolean hasSignatures(BATIterator<LocalVariable> localVariables) {
        // One signature is enough for the attribute to be written.
        for (LocalVariable localVariable : localVariables)
            if (localVariable.getSignature() != null)
                return true;
        return false;
    }

    /**
     * Writes the complete attribute, starting with the name index.
     */
    public static void write(
            DataOutputStream out,
            BATIterator<LocalVariable> localVariables,
            ConstantPoolCreator constantPoolCreator,
            Hashtable<Instruction, Integer> instructionToIndexMap) throws IOException {
        // Collected first, since the count and the attribute length come before the entries.
        ArrayList<LocalVariable> withSignature = new ArrayList<LocalVariable>();
        for (LocalVariable localVariable : localVariables)
            if (localVariable.getSignature() != null)
                withSignature.add(localVariable);

        out.writeShort(constantPoolCreator.addUtf8("LocalVariableTypeTable"));
        // 2 bytes of count plus five u2 fields, 10 bytes, per entry; 3 entries give 32.
        out.writeInt(2 + withSignature.size() * 10);
        out.writeShort(withSignature.size());
        for (LocalVariable localVariable : withSignature) {
            // Both instructions must be in the map, otherwise intValue throws a
            // NullPointerException.
            int start_pc = instructionToIndexMap.get(localVariable.getStartInstruction()).intValue();
            out.writeShort(start_pc);
            // The length is the distance from the start offset to the end instruction's offset.
            out.writeShort(instructionToIndexMap.get(localVariable.getEndInstruction()).intValue() - start_pc);
            out.writeShort(constantPoolCreator.addUtf8(localVariable.getName()));
            out.writeShort(constantPoolCreator.addUtf8(localVariable.getSignature()));
            out.writeShort(localVariable.getVariableIndex());
        }
    }
}
