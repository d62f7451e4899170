package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Forms the storage format into which a
 * <code>RuntimeVisibleAnnotationsAttribute</code> is written.
 * 
 */
public class RuntimeVisibleAnnotationsAttributeWriter extends
        AnnotationsAttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>RuntimeVisibleAnnotationsAttribute</code>. Does not write the
     * <code>attribute_name_index</code>. The "info" part is written in the
     * storage format of a <code>RuntimeVisibleAnnotationsAttribute</code>,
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

        RuntimeVisibleAnnotationsAttribute runtimeVisibleAnnotationsAttribute = (RuntimeVisibleAnnotationsAttribute) attribute;
        ArrayList<Annotation> annotations = new ArrayList<Annotation>();

        for (Annotation annotation : runtimeVisibleAnnotationsAttribute
                .getAnnotations()) {
            annotations.add(annotation);
        }

        writeWithoutName(out, annotations, constantPoolCreator);
    }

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
            AnnotationWriter.write(annotation, out, constantPoolCreator);
        }

    }

    /**
     * Writes a <code>RuntimeVisibleAnnotationsAttribute</code> attribute to
     * the specified output stream, using the specified constant pool.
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
        out.writeShort(constantPoolCreator.addUtf8("RuntimeVisibleAnnotations"));

        writeWithoutName(out, annotations, constantPoolCreator);
    }

}
