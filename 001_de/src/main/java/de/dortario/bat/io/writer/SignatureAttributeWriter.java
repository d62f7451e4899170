package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.SignatureAttribute;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Forms the storage format into which a <code>SignatureAttribute</code> is
 * written.
 * 
 */
public class SignatureAttributeWriter implements AttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>Signature</code> attribute. Does not write the
     * <code>attribute_name_index</code>. The "info" part is written in the
     * storage format of a <code>Signature</code> attribute, which is
     * 
     * <pre>
     * u2 signature_index;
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
        SignatureAttribute signatureAttribute = (SignatureAttribute) attribute;
        writeWithoutName(out, signatureAttribute.getSignature(),
                constantPoolCreator);
    }

    /**
     * attribute_length is always 2, because the info holds only the u2 signature_index. The
     * signature text itself goes into the constant pool, not into the attribute.
     */
    private static void writeWithoutName(
            DataOutputStream out,
            String signature,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_length.
        out.writeInt(2);

        // Write signature_index.
        out.writeShort(constantPoolCreator.addUtf8(signature));
    }

}
