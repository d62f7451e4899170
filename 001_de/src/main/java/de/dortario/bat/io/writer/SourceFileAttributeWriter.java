package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.SourceFileAttribute;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Forms the storage format into which a <code>SourceFileAttribute</code> is
 * written.
 * 
 */
public class SourceFileAttributeWriter implements AttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>SourceFile</code> attribute. Does not write the
     * <code>attribute_name_index</code>. The "info" part is written in the
     * storage format of a <code>SourceFile</code> attribute, which is
     * 
     * <pre>
     * u2 sourcefile_index;
     * </pre>
     * 
     * See the JVM Spec for details.
     */
    public void write(
            Attribute attribute,
            DataOutputStream out,
            ConstantPoolCreator constantPoolCreator,
            Hashtable instructionToIndexMap) throws IOException {
        // The cast fails with a ClassCastException for any other attribute type.
        SourceFileAttribute sourceFileAttribute = (SourceFileAttribute) attribute;
        writeWithoutName(out, sourceFileAttribute.getSourceFile(),
                constantPoolCreator);
    }

    /**
     * Writes a <code>SourceFileAttribute</code> attribute to the specified
     * output stream, using the specified constant pool.
     * 
     * @param out
     *            The <code>DataOutputStream</code> to which the attribute
     *            should be written.
     * @param sourceFile
     *            The name of the file from which the current classfile was
     *            compiled.
     * @param constantPoolCreator
     *            The creator for the constant pool (needed to write the
     *            "attribute_name_index").
     * @throws IOException
     */
    public static void write(
            DataOutputStream out,
            String sourceFile,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_name_index.
        out.writeShort(constantPoolCreator.addUtf8("SourceFile"));

        // The name index is written before the length. Reversing the order would misalign every
        // following byte of the class file.
        writeWithoutName(out, sourceFile, constantPoolCreator);
    }

    /**
     * attribute_length is always 2, because the info holds only the u2 sourcefile_index. The file
     * name itself is stored in the constant pool.
     */
    private static void writeWithoutName(
            DataOutputStream out,
            String sourceFile,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_length.
        out.writeInt(2);

        // Write sourcefile_index.
        out.writeShort(constantPoolCreator.addUtf8(sourceFile));
    }

}
