package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.SimpleAttribute;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Forms the storage format into which a <code>SimpleAttribute</code> is
 * written.
 * 
 */
public class SimpleAttributeWriter implements AttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>SimpleAttribute</code> attribute. Does not write the
     * <code>attribute_name_index</code>. The "info" part depends on the
     * contents of the attribute. The byte array returned by
     * <code>SimpleAttribute.getAsByteArray()</code> is written directly.
     * 
     */
    public void write(
            Attribute attribute,
            DataOutputStream out,
            ConstantPoolCreator constantPoolCreator,
            Hashtable instructionToIndexMap) throws IOException {
        // The cast fails with a ClassCastException for any other attribute type.
        SimpleAttribute simpleAttribute = (SimpleAttribute) attribute;
        // The bytes are written verbatim and never parsed, so this writer cannot check or adjust
        // their contents.
        byte[] data = simpleAttribute.getAsByteArray();
        writeWithoutName(out, data, constantPoolCreator);
    }

    /**
     * Writes a <code>SimpleAttribute</code> attribute using the specified
     * constant pool to the specified output stream using the specified data.
     * 
     * @param out
     *            the <code>DataOutputStream</code> to which the attribute
     *            should be written
     * @param name
     *            the name of the attribute
     * @param info
     *            the encoded attribute's information
     * @param constantPoolCreator
     *            the creator for the constant pool (needed to write the
     *            "attribute_name_index")
     * @throws IOException
     */
    public static void write(
            DataOutputStream out,
            String name,
            byte[] info,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Unlike the other writers, the attribute name is supplied by the caller, so any name can
        // be paired with any info bytes.
        out.writeShort(constantPoolCreator.addUtf8(name));
        writeWithoutName(out, info, constantPoolCreator);
    }

    /**
     * attribute_length always equals the array length. An empty array yields a four-byte length of
     * 0 and no info.
     */
    private static void writeWithoutName(
            DataOutputStream out,
            byte[] info,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_length and info.
        out.writeInt(info.length);
        out.write(info);
    }

}
