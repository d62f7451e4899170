package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Forms the storage format into which a
 * <code>RuntimeInvisibleAnnotationsAttribute</code> is written.
 * 
 */
public class RuntimeInvisibleAnnotationsAttributeWriter extends
        AnnotationsAttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>RuntimeInvisibleAnnotationsAttribute</code>. Does not write the
     * <code>attribute_name_index</code>. The "info" part is written in the
     * storage format of a <code>RuntimeInvisibleAnnotationsAttribute</code>,
     * which is
     * 
     * <pre>
     * u2         num_annotations;
     * annotation annotations[num_annotations];
     * </pre>
     * 
     * See the JVM Spec for details.
     */
    public void write(
            Attribute attribute,
            DataOutputStream out,
            ConstantPoolCreator constantPoolCreator,
            Hashtable<Instruction, Integer> instructionToIndexMap)
            throws IOException {

        // The cast fails with a ClassCastException for any other attribute type.
        RuntimeInvisibleAnnotationsAttribute runtimeInvisibleAnnotationsAttribute = (RuntimeInvisibleAnnotationsAttribute) attribute;
        // The annotations are collected into a list so the shared writeWithoutName can both
        // measure them and take size() as num_annotations.
        ArrayList<Annotation> annotations = new ArrayList<Annotation>();

        for (Annotation annotation : runtimeInvisibleAnnotationsAttribute
                .getAnnotations()) {
            annotations.add(annotation);
        }

        writeWithoutName(out, annotations, constantPoolCreator);
    }

    /**
     * attribute_length is the 2 bytes of num_annotations plus the encoded length of every
     * annotation. It is computed before any annotation byte is written, so it must match what
     * AnnotationWriter emits below. An empty list gives length 2 and count 0.
     */
    private static void writeWithoutName(
            DataOutputStream out,
            ArrayList<Annotation> annotations,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_length.
        out
                .writeInt(2 + getAnnotationsLength(new UnmodifiableListIterator<Annotation>(
                        annotations)));

        // Write num_annotations.
        out.writeShort(annotations.size());

        // Write annotations.
        for (Annotation annotation : new UnmodifiableListIterator<Annotation>(
                annotations)) {
            // Annotations are written in list order, the same order that was measured for the
            // length.
            AnnotationWriter.write(annotation, out, constantPoolCreator);
        }

    }

    /**
     * Writes a <code>RuntimeInvisibleAnnotationsAttribute</code> attribute
     * to the specified output stream, using the specified constant pool.
     * 
     * @param out
     * @param annotations
     * @param constantPoolCreator
     * @throws IOException
     */
    public static void write(
            DataOutputStream out,
            ArrayList<Annotation> annotations,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_name_index.
        out.writeShort(constantPoolCreator
                .addUtf8("RuntimeInvisibleAnnotations"));

        // After the name index, the output is identical to the instance write.
        writeWithoutName(out, annotations, constantPoolCreator);
    }

}
