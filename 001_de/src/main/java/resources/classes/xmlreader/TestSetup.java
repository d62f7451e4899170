/*
 * Loads an XML file through a validating parser, then returns the code element of the first method
 * element whose name attribute matches.
 */
package resources.classes.xmlreader;

import de.dortario.bat.io.xml.reader.XMLFilePool;

import java.io.FileInputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class TestSetup {

    public static Element getCodeElement(String xmlFileName, String methodName)
            throws Exception {
        SAXBuilder builder = new SAXBuilder(
                "org.apache.xerces.parsers.SAXParser", true);
        builder.setFeature("http://apache.org/xml/features/validation/schema",
                true);
        // Maps the document's namespace to the schema resource located beside XMLFilePool, so
        // validation does not depend on the file's own schema location.
        builder
                .setProperty(
                        "http://apache.org/xml/properties/schema/external-schemaLocation",
                        "http://www.st.informatik.tu-darmstadt.de/BAT2-Java1.5(12/7/04) "
                                + XMLFilePool.class.getResource(
                                        "BAT2-Java1.5.xsd").toExternalForm());

        Document doc = builder.build(new FileInputStream(xmlFileName));

        Element root = doc.getRootElement();

        // Only direct children of the root, in the root's namespace, are searched.
        List children = root.getChildren("method", root.getNamespace());
        Element code = null;
        for (int i = 0; i < children.size(); i++) {
            Element method = (Element) children.get(i);

            if (method.getAttributeValue("name").equals(methodName)) {
                code = method.getChild("code", root.getNamespace());
                break;
            }
        }
        // Null when no method matches or the match has no code child.
        return code;
    }

}
