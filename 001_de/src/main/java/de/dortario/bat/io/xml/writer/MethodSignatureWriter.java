/*
 * Builds one signature element under the given method element: first a returns child with the Java
 * form of the return type, then one parameter child per parameter in iterator order. Each
 * parameter child carries its type attribute and, when present, its declared annotations. The
 * signature element is attached to the method element only after all parameters are in place.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.util.BATIterator;

import org.jdom.Element;

/*
 * The <tt>MethodSignatureWriter</tt> writes the return type and the parameters,
 * including their declared annotations, of a method signature.
 */
public class MethodSignatureWriter {

    public static void serialize(final Element m, final MethodSignature methodSignature) {

        Element signature = new Element("signature", XMLClassFileWriter.NAMESPACE);
        signature.addContent(new Element("returns", XMLClassFileWriter.NAMESPACE).setAttribute("type", methodSignature.getReturnType().getJavaRepresentation()));

        for (final BATIterator<MethodParameter> iterator = methodSignature.getParameters(); iterator.hasNext();) {

            MethodParameter methodParameter = iterator.next();
            Element parameter = new Element("parameter", XMLClassFileWriter.NAMESPACE);

            // Annotations are nested inside the parameter element itself, so each parameter keeps
            // its own annotations apart from the method's.
            if (methodParameter.hasDeclaredAnnotations()) {
                DeclaredAnnotationsWriter.serialize(parameter, methodParameter);
            }

            parameter.setAttribute("type", methodParameter.getType().getJavaRepresentation());
            signature.addContent(parameter);
        }
        m.addContent(signature);
    }
}
