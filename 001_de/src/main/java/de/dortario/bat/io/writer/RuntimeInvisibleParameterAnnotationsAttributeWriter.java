package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.classfile.structure.RuntimeInvisibleParameterAnnotationsAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.util.ArrayIterator;
import de.dortario.bat.util.BATIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Forms the storage format into which a
 * <code>RuntimeInvisibleParameterAnnotationsAttribute</code> is written.
 * 
 */
public class RuntimeInvisibleParameterAnnotationsAttributeWriter extends
        AnnotationsAttributeWriter {

    /**
     * Writes the <code>attribute_length</code> and the "info" part of a
     * <code>RuntimeInvisibleParameterAnnotationsAttribute</code>. Does not
     * write the <code>attribute_name_index</code>. The "info" part is written
     * in the storage format of a
     * <code>RuntimeInvisibleParameterAnnotationsAttribute</code>, which is
     * 
     * <pre>
     * u1 num_parameters;
     * {
     *     u2 num_annotations;
     *     annotation annotations[num_annotations];
     * } parameter_annotations[num_parameters];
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

        // The parameter annotations are copied into a two-level array, one row per parameter, so
        // the whole length can be summed before writing.
        RuntimeInvisibleParameterAnnotationsAttribute runtimeInvisibleParameterAnnotationsAttribute = (RuntimeInvisibleParameterAnnotationsAttribute) attribute;
        BATIterator<ParameterAnnotation> parameterAnnotations = runtimeInvisibleParameterAnnotationsAttribute
                .getParameterAnnotations();
        // The row count comes from totalSize(), and each row is filled by exactly that many calls
        // to next().
        Annotation[][] parameterAnnotationsArray = new Annotation[parameterAnnotations
                .totalSize()][];
        Annotation[] annotationsArray;
        BATIterator<Annotation> annotations;
        for (int i = 0; i < parameterAnnotationsArray.length; i++) {
            annotations = parameterAnnotations.next().getAnnotations();

            // A parameter without annotations gets an empty row, which is written as
            // num_annotations 0 and adds only 2 bytes.
            annotationsArray = new Annotation[annotations.totalSize()];
            for (int j = 0; j < annotationsArray.length; j++) {
                annotationsArray[j] = annotations.next();
            }

            parameterAnnotationsArray[i] = annotationsArray;
        }

        writeWithoutName(out, parameterAnnotationsArray, constantPoolCreator);
    }

    /**
     * attribute_length starts at 1 for num_parameters and adds, per parameter, 2 bytes for
     * num_annotations plus that row's annotation bytes. Two parameters with no annotations give 1
     * + 2 + 2 = 5. num_parameters is a u1, and writeByte keeps only the low 8 bits of the row
     * count.
     */
    private static void writeWithoutName(
            DataOutputStream out,
            Annotation[][] parameterAnnotations,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Calculate attribute_length.
        int length = 1;
        for (int i = 0; i < parameterAnnotations.length; i++) {
            length += 2
                    + getAnnotationsLength(new ArrayIterator<Annotation>(
                            parameterAnnotations[i]));
        }

        // Write attribute_length.
        out.writeInt(length);

        // Write num_parameters.
        out.writeByte(parameterAnnotations.length);

        // Write parameter_annotations.
        for (int i = 0; i < parameterAnnotations.length; i++) {
            // Write num_annotations.
            out.writeShort(parameterAnnotations[i].length);

            // Write annotations.
            for (int j = 0; j < parameterAnnotations[i].length; j++) {
                // Rows and annotations are written in the same order in which they were summed
                // above.
                AnnotationWriter.write(parameterAnnotations[i][j], out,
                        constantPoolCreator);
            }
        }
    }

    /**
     * Writes a <code>RuntimeInvisibleParameterAnnotationsAttribute</code>
     * attribute to the specified output stream, using the specified constant
     * pool.
     * 
     * @param out
     * @param parameterAnnotations
     * @param constantPoolCreator
     */
    public static void write(
            DataOutputStream out,
            Annotation[][] parameterAnnotations,
            ConstantPoolCreator constantPoolCreator) throws IOException {

        // Write attribute_name_index.
        out.writeShort(constantPoolCreator
                .addUtf8("RuntimeInvisibleParameterAnnotations"));

        // Writes the name index first, then the same body as the instance write.
        writeWithoutName(out, parameterAnnotations, constantPoolCreator);
    }

}
