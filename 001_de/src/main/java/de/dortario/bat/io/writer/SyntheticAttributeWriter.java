package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Forms the storage format into which a <code>SyntheticAttribute</code> is
 * written.
 * 
 */
public class SyntheticAttributeWriter implements AttributeWriter {

    /**
     * Writes the <code>attribute_length</code> of a <code>Synthetic</code>
     * attribute. Does not write the <code>attribute_name_index</code>. A
     * <code>Synthetic</code> attribute has no "info" part - by definition, the
     * length of a <code>Synthetic</code> attribute is zero.
     */
    public void write(
            Attribute attribute,
            DataOutputStream out,
            ConstantPoolCreator constantPoolCreator,
            Hashtable instructionToIndexMap) throws IOException {

        // Attribute length.
        out.writeInt(0);
    }

    /**
     * Writes the complete attribute: a 2-byte name index followed by a 4-byte length of 0, six
     * bytes in all.
     */
    public static void write(DataOutputStream out,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Attribute name and length.
        out.writeShort(constantPoolCreator.addUtf8("Synthetic"));
        out.writeInt(0);
    }

}
