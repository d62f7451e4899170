/*
 * Turns each declared method of a class into a method element and appends it to the root element,
 * in iterator order. Methods that are neither public nor protected are skipped when the
 * configuration turns them off. Each element gets its declared annotations, its name, deprecated
 * flag, visibility and modifier flags as attributes. It then gets a signature child from
 * MethodSignatureWriter, an optional throws list, an optional annotation default value and, when
 * code writing is on, the code written by CodeWriter. CodeWriter receives the same UniqueID that
 * the class writer has already advanced.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.io.xml.writer.bytecodeinstructions.CodeWriter;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.util.BATIterator;

import java.lang.reflect.Modifier;

import org.jdom.Element;

/*
 * The <tt>MethodsWriter</tt> writes the members and declared annotations of
 * the declared methods.
 */
public class MethodsWriter {

    public static void serialize(final Element rootElement, final UniqueID uniqueId, final Methods methods, final XMLClassFileWriterConfiguration configuration)
            throws UnwrappableException {
        BATIterator<Method> iterator = methods.getDeclared();
        // totalSize reports the whole count, so zero or less means no method element is produced
        // for this class.
        if (iterator.totalSize() <= 0) {
            return;
        }

        for (; iterator.hasNext();) {
            final Method method = iterator.next();

            // With the option off, both private and package-access methods are dropped: a private
            // helper gets no element at all, while a protected method still does.
            if (!configuration.isWriteNonPublicOrProtectedMethod()) {
                if (!Modifier.isPublic(method.getModifiers()) && !Modifier.isProtected(method.getModifiers())) {
                    continue;
                }
            }
            final Element m = new Element("method", XMLClassFileWriter.NAMESPACE);

            if (method.hasDeclaredAnnotations()) {
                DeclaredAnnotationsWriter.serialize(m, method);
            }

            m.setAttribute("name", method.getName());
            m.setAttribute("deprecated", method.isDeprecated() ? "true" : "false");

            int modifiers = method.getModifiers();

            // Exactly one visibility value is written; a method with none of public, private or
            // protected, that is package access, gets an empty visibility string.
            if (Modifier.isPublic(modifiers)) {
                m.setAttribute("visibility", "public");
            } else if (Modifier.isPrivate(modifiers)) {
                m.setAttribute("visibility", "private");
            } else if (Modifier.isProtected(modifiers)) {
                m.setAttribute("visibility", "protected");
            } else {
                m.setAttribute("visibility", "");
            }

            if (Modifier.isFinal(modifiers))
                m.setAttribute("final", "true");
            else
                m.setAttribute("final", "false");
            if (Modifier.isStatic(modifiers))
                m.setAttribute("static", "true");
            else
                m.setAttribute("static", "false");

            // ACC_VARARGS and ACC_BRIDGE flags of the class file format
            if ((modifiers & 0x0080) == 0x0080)
                m.setAttribute("varargs", "true");
            else
                m.setAttribute("varargs", "false");
            if ((modifiers & 0x0040) == 0x0040)
                m.setAttribute("bridge", "true");
            else
                m.setAttribute("bridge", "false");

            // Every flag is always written, so an absent modifier appears as "false" rather than
            // being left out.
            m.setAttribute("native", Modifier.isNative(modifiers) ? "true" : "false");
            m.setAttribute("strictfp", Modifier.isStrict(modifiers) ? "true" : "false");
            m.setAttribute("synchronized", Modifier.isSynchronized(modifiers) ? "true" : "false");
            m.setAttribute("abstract", Modifier.isAbstract(modifiers) ? "true" : "false");

            // ACC_SYNTHETIC flag of the class file format
            if ((modifiers & 0x1000) == 0x1000)
                m.setAttribute("synthetic", "true");
            else
                m.setAttribute("synthetic", "false");

            // Children follow in a fixed order after any annotations: signature, then throws, then
            // annotation_default, then code.
            MethodSignatureWriter.serialize(m, method.getSignature());

            final BATIterator<ObjectType> exceptionsIterator = method.getExceptionTypes();
            // The throws element appears only when at least one exception type is declared; each
            // entry records the class name of that type.
            if (exceptionsIterator.totalSize() > 0) {
                final Element throwsElement = new Element("throws", XMLClassFileWriter.NAMESPACE);

                for (; exceptionsIterator.hasNext();) {
                    String exceptionType = exceptionsIterator.next().getClassName();
                    throwsElement.addContent(new Element("exception", XMLClassFileWriter.NAMESPACE).setAttribute("type", exceptionType));
                }
                m.addContent(throwsElement);
            }

            if (method.getAnnotationDefaultValue() != null) {
                final Element annotationDefaultElement = new Element("annotation_default", XMLClassFileWriter.NAMESPACE);
                DeclaredAnnotationsWriter.serializeValue(annotationDefaultElement, method.getAnnotationDefaultValue());
                m.addContent(annotationDefaultElement);
            }

            boolean writeCode = configuration.isWriteCode();
            // Abstract and native methods have no bytecode body in a class file, so the code
            // writer is not called for them even when code output is enabled.
            if (writeCode && !Modifier.isAbstract(method.getModifiers()) && !Modifier.isNative(method.getModifiers())) {
                new CodeWriter().serialize(m, uniqueId, method.getCode(), configuration);
            }
            // The element is appended only once it is complete, so a filtered method leaves
            // nothing in the root element.
            rootElement.addContent(m);
        }
    }
}
