package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.IO;
import de.dortario.bat.io.xml.reader.XMLClassFileReader;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration.DocumentType;
import de.dortario.bat.testhelper.JarArchiveEntriesHelper;
import de.dortario.bat.testhelper.SingleClassFileTester;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import junit.framework.TestCase;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/*
 * Tests whether the XMLClassFileWriter produces output that conforms with the BAT2-Java1.5.xsd schema.
 */

public class SchemaConformanceTest extends TestCase {
    /**
     * The second argument turns on validation for this Xerces SAX parser.
     */
    static final private SAXBuilder builder = new SAXBuilder(
	    "org.apache.xerces.parsers.SAXParser", true);

    static {
	// Enables XML Schema validation and binds the writer's namespace to the BAT2-Java1.5.xsd
	// resource found beside XMLClassFileReader on the classpath. The URI must match
	// XMLClassFileWriter.NAMESPACE.
	builder.setFeature("http://apache.org/xml/features/validation/schema",
		true);
	builder
		.setProperty(
			"http://apache.org/xml/properties/schema/external-schemaLocation",
			XMLClassFileWriter.NAMESPACE.getURI() + " "
				+ XMLClassFileReader.class.getResource(
					"BAT2-Java1.5.xsd").toExternalForm());
	// Fails class loading instead of letting every test pass on an unvalidated parse.
	if (builder.getValidation() == false) {
	    throw new IllegalStateException("Non-Validating Parser.");
	}
    }

    protected void setUp() throws Exception {
	super.setUp();
    }

    /**
     * Serializes each class file and validates the output against the schema.
     * 
     * @throws Exception
     */
    public void testConformance() throws Exception {
	JarArchiveEntriesHelper helper = new JarArchiveEntriesHelper(
		new SingleClassFileTester() {
		    private ByteArrayOutputStream baos = new ByteArrayOutputStream(
			    1024 * 128);

		    // Serializes into the reused buffer and parses it back. Any serialization or
		    // validation error becomes a RuntimeException and fails the test.
		    public ClassFile testClassFile(ClassFile classFile) {
			try {
			    // Drops the previous class's bytes but keeps the 128 KiB capacity.
			    baos.reset();
			    XMLClassFileWriter.serialize(classFile, baos);

			    builder.build(new ByteArrayInputStream(baos
				    .toByteArray()));
			    return null;
			} catch (UnwrappableException e) {
			    throw new RuntimeException(e);
			} catch (IOException e) {
			    throw new RuntimeException(e);
			} catch (JDOMException e) {
			    throw new RuntimeException(e);
			}
		    }
		});
	helper.startIteration(Level.FINE, false);
    }

    /**
     * A class file wrapped in the meta document element (-createDocumentElement) is valid against
     * BAT2-Java1.5.xsd, which imports Meta.xsd. The schema validator knows both namespaces from the
     * start; the builder above would load the schema only at the first element of its namespace.
     */
    public void testDocumentElement() throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	XMLClassFileWriter.serialize(IO.readClassFile(getClass().getClassLoader(), "junit.framework.TestCase"),
		new XMLClassFileWriterConfiguration("junit.framework.TestCase", DocumentType.SOURCE), out);
	SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
		.newSchema(XMLClassFileReader.class.getResource("BAT2-Java1.5.xsd")).newValidator()
		.validate(new StreamSource(new ByteArrayInputStream(out.toByteArray())));
    }
}
