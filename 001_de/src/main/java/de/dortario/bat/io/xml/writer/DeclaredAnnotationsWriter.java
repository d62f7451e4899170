package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.MemberValue;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueClass;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.io.xml.CharEncoderDecoder;
import de.dortario.bat.util.BATIterator;

import org.jdom.Element;

/*
 * The <tt>DeclaredAnnotationsWriter</tt> writes the declared annotations of a class, field,
 * method or method parameter as one annotations element, and annotation member values.
 */
public class DeclaredAnnotationsWriter {

    public static void serialize(final Element parent, final ClassFile classFile) {
        serialize(parent, classFile.getDeclaredAnnotations());
    }

    public static void serialize(final Element parent, final Field field) {
        serialize(parent, field.getDeclaredAnnotations());
    }

    public static void serialize(final Element parent, final Method method) {
        serialize(parent, method.getDeclaredAnnotations());
    }

    public static void serialize(final Element parent, final MethodParameter methodParameter) {
        serialize(parent, methodParameter.getDeclaredAnnotations());
    }

    /**
     * Appends an annotations element with one annotation child per annotation.
     */
    private static void serialize(final Element parent, final BATIterator<Annotation> annotations) {
        // The element is appended even with no annotations, giving an empty annotations element.
        // FieldsWriter calls this only when the field has declared annotations.
        Element annotationsElement = new Element("annotations", XMLClassFileWriter.NAMESPACE);
        for (Annotation annotation : annotations) {
            annotationsElement.addContent(serialize(annotation));
        }
        parent.addContent(annotationsElement);
    }

    /**
     * Returns an annotation element with its type, its retention and one pair child per member
     * value pair.
     */
    private static Element serialize(final Annotation annotation) {
        Element a = new Element("annotation", XMLClassFileWriter.NAMESPACE);
        // The Java representation of the type, not its descriptor.
        a.setAttribute("type", annotation.getType().getJavaRepresentation());
        // Tells runtime-visible from runtime-invisible annotations.
        a.setAttribute("visible", annotation.isRuntimeVisible() ? "true" : "false");
        for (MemberValuePair memberValuePair : annotation.getMemberValuePairs()) {
            Element pair = new Element("pair", XMLClassFileWriter.NAMESPACE).setAttribute("name", memberValuePair.getName());
            serializeValue(pair, memberValuePair.getValue());
            a.addContent(pair);
        }
        return a;
    }

    /**
     * Appends one element for the member value to parent: constant, enum, class, annotation or
     * array (whose children are its values in order).
     */
    public static void serializeValue(final Element parent, final MemberValue memberValue) {
        Element v;
        // The checks run in this order. A value that is none of the first four kinds is cast to
        // MemberValueArray, so a new kind of member value must get its own branch.
        if (memberValue.isConstant()) {
            Object value = ((MemberValueConstant<?>) memberValue).getValue();
            // The type attribute names the constant's Java type, because the text alone cannot
            // tell 1 (int) from 1 (long).
            v = new Element("constant", XMLClassFileWriter.NAMESPACE).setAttribute("type", constantType(value));
            // Every constant goes through the encoder, so chars and strings of any content fit.
            v.setText(CharEncoderDecoder.encodeString(String.valueOf(value)));
        } else if (memberValue.isEnum()) {
            MemberValueEnum memberValueEnum = (MemberValueEnum) memberValue;
            v = new Element("enum", XMLClassFileWriter.NAMESPACE).setAttribute("type", memberValueEnum.getEnumType().getJavaRepresentation());
            v.setAttribute("name", memberValueEnum.getConstantName());
        } else if (memberValue.isClass()) {
            v = new Element("class", XMLClassFileWriter.NAMESPACE).setAttribute("type",
                    ((MemberValueClass) memberValue).getConstantClass().getJavaRepresentation());
        } else if (memberValue.isAnnotation()) {
            // A nested annotation gets the same element as a top-level one, with type, visible and
            // pairs.
            v = serialize(((MemberValueAnnotation) memberValue).getAnnotation());
        } else {
            v = new Element("array", XMLClassFileWriter.NAMESPACE);
            for (MemberValue value : ((MemberValueArray) memberValue).getValues()) {
                // Recursion writes arrays of arrays, enums or annotations at any depth, keeping
                // their order.
                serializeValue(v, value);
            }
        }
        parent.addContent(v);
    }

    /**
     * The Java name of a constant's type: a primitive name, or java.lang.String.
     */
    private static String constantType(final Object value) {
        // String, Character and Integer need explicit names. Lower-casing their simple names gives
        // "string", "character" and "integer", not "java.lang.String", "char" and "int". Boolean
        // gives "boolean" this way.
        if (value instanceof String)
            return "java.lang.String";
        if (value instanceof Character)
            return "char";
        if (value instanceof Integer)
            return "int";
        // Byte, Short, Boolean, Long, Float and Double: the lower-case class name
        return value.getClass().getSimpleName().toLowerCase();
    }
}
