package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.io.xml.CharEncoderDecoder;

import java.lang.reflect.Modifier;

import org.jdom.Element;

/*
 * The <tt>FieldsWriter</tt> writes the members, declared annotations and constant values of the
 * declared fields.
 */
public class FieldsWriter {

    /**
     * Appends one field element per declared field to rootElement, in declaration order.
     */
    public static void serialize(final Element rootElement, final Fields fields, final XMLClassFileWriterConfiguration configuration) {
        // Fields are written in declaration order, so readers and tests can rely on that order.
        for (Field field : fields.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // With this option off, only public and protected fields are written.
            if (!configuration.isWriteNonPublicOrProtectedField() && !Modifier.isPublic(modifiers) && !Modifier.isProtected(modifiers)) {
                continue;
            }
            final Element f = new Element("field", XMLClassFileWriter.NAMESPACE);

            // The annotations element, when present, becomes the field's first child, ahead of the
            // value element.
            if (field.hasDeclaredAnnotations()) {
                DeclaredAnnotationsWriter.serialize(f, field);
            }

            f.setAttribute("name", field.getName());
            f.setAttribute("type", field.getType().getJavaRepresentation());
            f.setAttribute("deprecated", field.isDeprecated() ? "true" : "false");

            // Public is tested first. A field with none of the three flags, which is
            // package-private, gets an empty visibility.
            if (Modifier.isPublic(modifiers))
                f.setAttribute("visibility", "public");
            else if (Modifier.isPrivate(modifiers))
                f.setAttribute("visibility", "private");
            else if (Modifier.isProtected(modifiers))
                f.setAttribute("visibility", "protected");
            else
                f.setAttribute("visibility", "");

            f.setAttribute("final", Modifier.isFinal(modifiers) ? "true" : "false");
            f.setAttribute("static", Modifier.isStatic(modifiers) ? "true" : "false");
            f.setAttribute("volatile", Modifier.isVolatile(modifiers) ? "true" : "false");
            f.setAttribute("transient", Modifier.isTransient(modifiers) ? "true" : "false");
            // ACC_ENUM and ACC_SYNTHETIC flags of the class file format
            f.setAttribute("enum", (modifiers & 0x4000) == 0x4000 ? "true" : "false");
            f.setAttribute("synthetic", (modifiers & 0x1000) == 0x1000 ? "true" : "false");

            // The value of a ConstantValue attribute (Integer, Long, Float, Double or String),
            // encoded like a string constant of the code.
            if (field.getConstantValue() != null) {
                // Only the value's text is written, with no type of its own; the field's type
                // attribute says how to read it back, e.g. a Long 5 is written as "5".
                f.addContent(new Element("value", XMLClassFileWriter.NAMESPACE).setText(
                        CharEncoderDecoder.encodeString(field.getConstantValue().toString())));
            }
            // The field is appended only after all its attributes and children are set.
            rootElement.addContent(f);
        }
    }
}
