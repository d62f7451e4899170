/*
 * Writes one test class as XML with XMLClassFileWriter, parses the bytes back with JDOM and checks
 * the resulting elements and attributes. write reads the class through this test's class loader,
 * serializes it with the given configuration and returns the root element. toStringCode then picks
 * out the code element of the toString method that both tests inspect. One test checks what the
 * default configuration writes; the other turns options off one after another on the same
 * configuration and expects the matching content to be gone.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.io.IO;
import de.dortario.bat.io.xml.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import junit.framework.TestCase;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLClassFileWriterTest extends TestCase {

    /** Four fields of the four visibilities and one public method, toString. */
    private static final String CLASS = "resources.classes.GetAccessibleFieldTest.A";

    private static Element write(XMLClassFileWriterConfiguration configuration) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLClassFileWriter.serialize(IO.readClassFile(XMLClassFileWriterTest.class.getClassLoader(), CLASS), configuration, out);
        return new SAXBuilder().build(new ByteArrayInputStream(out.toByteArray())).getRootElement();
    }

    /**
     * Returns null when the toString method has no code child, since JDOM's getChild gives null
     * for a missing child; this is what the last assertion relies on.
     */
    private static Element toStringCode(Element clazz) {
        for (Object m : clazz.getChildren("method", Constants.BAT_NAMESPACE))
            if (((Element) m).getAttributeValue("name").equals("toString"))
                return ((Element) m).getChild("code", Constants.BAT_NAMESPACE);
        throw new AssertionError("no toString");
    }

    public void testSerialize() throws Exception {
        Element clazz = write(XMLClassFileWriter.DEFAULT_CONFIGURATION);
        assertEquals("class", clazz.getName());
        assertEquals(CLASS, clazz.getAttributeValue("name"));
        assertEquals("true", clazz.getAttributeValue("complete", Constants.STRUCTURE_NAMESPACE));
        List<?> fields = clazz.getChildren("field", Constants.BAT_NAMESPACE);
        // The default configuration writes fields of every visibility, so all four fields of the
        // class are present.
        assertEquals(4, fields.size());
        Element field = (Element) fields.get(0);
        assertEquals("privateVisibilityField", field.getAttributeValue("name"));
        assertEquals("java.lang.String", field.getAttributeValue("type"));
        assertEquals("private", field.getAttributeValue("visibility"));

        Element code = toStringCode(clazz);
        assertNotNull(code.getChild("localvariables", Constants.BAT_NAMESPACE));
        assertNotNull(code.getChild("flow-graph", Constants.FG_NAMESPACE));
        // getChild returns the first matching child, so this checks the first invoke of toString,
        // which also carries a line number and an fg basic-block reference.
        Element invoke = code.getChild("invoke", Constants.BAT_NAMESPACE);
        assertEquals("java.lang.StringBuilder", invoke.getAttributeValue("declaringClassName"));
        assertNotNull(invoke.getAttributeValue("lineNumber"));
        assertNotNull(invoke.getAttributeValue("bb-idref", Constants.FG_NAMESPACE));
        assertNotNull(code.getChild("return", Constants.BAT_NAMESPACE));
    }

    public void testOptionsDropContent() throws Exception {
        XMLClassFileWriterConfiguration configuration = new XMLClassFileWriterConfiguration();
        configuration.setWriteNonPublicOrProtectedField(false);
        configuration.setWriteControlFlowGraph(false);
        configuration.setWriteLineNumber(false);
        configuration.setWriteLocalVariables(false);
        Element clazz = write(configuration);
        // With these options off the class is marked not complete, and FieldsWriter skips the
        // private and package-private fields, leaving 2 of the 4.
        assertEquals("false", clazz.getAttributeValue("complete", Constants.STRUCTURE_NAMESPACE));
        assertEquals(2, clazz.getChildren("field", Constants.BAT_NAMESPACE).size());
        Element code = toStringCode(clazz);
        assertNull(code.getChild("localvariables", Constants.BAT_NAMESPACE));
        assertNull(code.getChild("flow-graph", Constants.FG_NAMESPACE));
        Element invoke = code.getChild("invoke", Constants.BAT_NAMESPACE);
        assertNull(invoke.getAttributeValue("lineNumber"));
        assertNull(invoke.getAttributeValue("bb-idref", Constants.FG_NAMESPACE));

        // The configuration still has the earlier options off, and turning off code as well leaves
        // toString with no code element at all.
        configuration.setWriteCode(false);
        assertNull(toStringCode(write(configuration)));
    }
}
