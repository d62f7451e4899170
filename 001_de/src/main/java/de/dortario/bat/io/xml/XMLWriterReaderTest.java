/*
 * Single-file round-trip test: a compiled class is read from disk with IO.readClassFile and
 * serialized to XML in memory. It is then read back through XMLFilePool and XMLClassFileReader
 * into a new ClassFile, which EquivalentVisitor compares with the original. checkClassFile turns
 * that whole chain into one boolean, which the test asserts.
 */
package de.dortario.bat.io.xml;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.util.EquivalentVisitor;
import de.dortario.bat.io.IO;
import de.dortario.bat.io.xml.reader.XMLClassFileReader;
import de.dortario.bat.io.xml.reader.XMLFilePool;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.jdom.Element;
import org.jdom.JDOMException;

public class XMLWriterReaderTest extends TestCase {

	/**
	 * Prefix for the class file path; because it is relative, it resolves against the working
	 * directory the tests run in.
	 */
	String testClassProject = "target/classes/";

	public void testMutableExpressionClassFile() {
		// On disk this reads
		// target/classes/resources/classes/AnnotatedClassTest/AnnotatedClass.class.
		Assert.assertTrue(checkClassFile("resources/classes/AnnotatedClassTest/AnnotatedClass"));
	}

	private boolean checkClassFile(String filename) {
		// This stays false unless every step completes and the equivalence check passes. Any
		// exception is printed and leaves it false, which makes the assertion fail.
		boolean checked = false;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// get class file
			ClassFile classFile = getClassFile(testClassProject + filename
					+ ".class");
			// write xml representation
			XMLClassFileWriter.serialize(classFile, dos);
			// Flushing pushes anything the DataOutputStream still buffers into bos before its
			// bytes are copied for reading.
			dos.flush();

			// prepare for reading the xml
			ByteArrayInputStream bis = new ByteArrayInputStream(bos
					.toByteArray());
			DataInputStream dinstream = new DataInputStream(bis);

			ClassFile deserializedClassFile = BATFactory.createClassFile();

			// read the xml & build deserialized classfile
			XMLClassFileReader.deserialize(getXMLRootNode(filename, dinstream),
					deserializedClassFile);

			// check for equivalence of classfile and deserialized classfile
			EquivalentVisitor visitor = new EquivalentVisitor();
			// Equivalence comes from the visitor's comparison of the two structures, not from
			// comparing serialized bytes.
			checked = visitor.isEquivalent(classFile, deserializedClassFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	private ClassFile getClassFile(String filename) throws ClassFormatError,
			IOException {
		FileInputStream fstream = new FileInputStream(filename);
		return IO.readClassFile(fstream);
	}

	private Element getXMLRootNode(String filename, InputStream instream)
			throws JDOMException, IOException {

		// The document is registered with a ".xml" suffix and retrieved by the bare name passed
		// in.
		XMLFilePool.instance().addXMLFile(filename + ".xml", instream);

		return XMLFilePool.instance().getDocument(filename).getRootElement();

	}
}
