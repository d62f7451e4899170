package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Forms the storage format into which a
 * <code>LocalVariableTableAttribute</code> is written.
 * 
 */
public class LocalVariableTableAttributeWriter implements AttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>LocalVariableTable</code> attribute. Does not write the
     * <code>attribute_name_index</code>. The "info" part is written in the
     * storage format of a <code>LocalVariableTable</code> attribute, which is
     * 
     * <pre>
     * u2                   local_variable_table_length;
     * {
     * 	u2               start_pc;
     * 	u2               length;
     * 	u2               name_index;
     * 	u2               descriptor_index;
     * 	u2               index;
     * } local_variable_table[local_variable_table_length];
     * </pre>
     * 
     */
    public void write(
            Attribute attribute,
            DataOutputStream out,
            ConstantPoolCreator constantPoolCreator,
            Hashtable instructionToIndexMap) throws IOException {

        // The cast fails with a ClassCastException if this writer is handed any other attribute
        // type.
        LocalVariableTableAttribute localVariableTableAttribute = (LocalVariableTableAttribute) attribute;

        writeWithoutName(
                out,
                localVariableTableAttribute.getLocalVariables(),
                constantPoolCreator,
                instructionToIndexMap);
    }

    /**
     * Writes the complete attribute, starting with the name index, for callers that hold only the
     * local variables rather than an attribute object.
     */
    public static void write(
            DataOutputStream out,
            BATIterator<LocalVariable> localVariables,
            ConstantPoolCreator constantPoolCreator,
            Hashtable instructionToIndexMap) throws IOException {

        // Write attribute_name_index.
        out.writeShort(constantPoolCreator.addUtf8("LocalVariableTable"));

        writeWithoutName(
                out,
                localVariables,
                constantPoolCreator,
                instructionToIndexMap);
    }

    /**
     * Each table entry is five u2 fields (10 bytes), plus 2 bytes for the count. For 3 variables,
     * attribute_length is 2 + 3 * 10 = 32. Both the length and the count come from totalSize(),
     * which is read before any entry is consumed.
     */
    private static void writeWithoutName(
            DataOutputStream out,
            BATIterator<LocalVariable> localVariables,
            ConstantPoolCreator constantPoolCreator,
            Hashtable instructionToIndexMap) throws IOException {

        // Write attribute_length
        out.writeInt(2 + localVariables.totalSize() * 10);

        // Write local_variable_table_length.
        out.writeShort(localVariables.totalSize());

        // Write local_variable_table.
        while (localVariables.hasNext()) {
            LocalVariable localVariable = localVariables.next();

            // Both ends must be keys in the map. A missing entry makes the Integer unboxing throw
            // a NullPointerException.
            int start_pc = ((Integer) instructionToIndexMap.get(localVariable
                    .getStartInstruction())).intValue();
            int end_pc = ((Integer) instructionToIndexMap.get(localVariable
                    .getEndInstruction())).intValue();
            out.writeShort(start_pc);
            // The table stores a length rather than an end, so a variable from index 4 to 10 is
            // written with length 6.
            out.writeShort(end_pc - start_pc);
            // The name and descriptor are written as the constant pool indexes returned by
            // addUtf8; the descriptor in internal form (slashes).
            out.writeShort(constantPoolCreator.addUtf8(localVariable.getName()));
            out.writeShort(constantPoolCreator.addUtf8(localVariable.getType()
                    .getTypeDescriptor().replace('.', '/')));
            out.writeShort(localVariable.getVariableIndex());
        }
    }

}
