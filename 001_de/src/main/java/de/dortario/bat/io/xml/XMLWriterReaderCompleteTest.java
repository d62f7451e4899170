/*
 * Round-trip conformance test: JarArchiveEntriesHelper drives an anonymous SingleClassFileTester
 * over class files. For each class file, the tester serializes it to XML with XMLClassFileWriter,
 * registers the bytes in the shared XMLFilePool, and parses the document back. XMLClassFileReader
 * then fills a fresh ClassFile, which testClassFile hands back to the helper. Checked exceptions
 * from writing, parsing or rebuilding are rethrown as RuntimeException, so a failure stops the run
 * instead of returning a partial result.
 */
package de.dortario.bat.io.xml;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.XMLClassFileReader;
import de.dortario.bat.io.xml.reader.XMLFilePool;
import de.dortario.bat.io.xml.writer.UnwrappableException;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.testhelper.JarArchiveEntriesHelper;
import de.dortario.bat.testhelper.SingleClassFileTester;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import junit.framework.TestCase;

import org.jdom.Element;
import org.jdom.JDOMException;

public class XMLWriterReaderCompleteTest extends TestCase {

	public void testConformance() throws Exception {

		JarArchiveEntriesHelper helper = new JarArchiveEntriesHelper(
				new SingleClassFileTester() {
					// One buffer with an initial capacity of 128 KiB is reused for every class
					// file, so testClassFile resets it before each write to drop the previous
					// file's XML.
					private ByteArrayOutputStream baos = new ByteArrayOutputStream(
							2048 * 64);

					public ClassFile testClassFile(ClassFile classFile) {

						ClassFile deserializedClassFile = null;
						try {
							String filename = classFile.getName();

							// write xml representation
							baos.reset();
							XMLClassFileWriter.serialize(classFile, baos);
							baos.flush();

							// prepare for reading the xml
							ByteArrayInputStream bis = new ByteArrayInputStream(
									baos.toByteArray());
							DataInputStream dinstream = new DataInputStream(bis);

							// A new empty ClassFile from BATFactory is the target that the reader
							// fills.
							deserializedClassFile = BATFactory
									.createClassFile();

							// read the xml & build deserialized classfile
							XMLClassFileReader.deserialize(getXMLRootNode(
									filename, dinstream),
									deserializedClassFile);

						} catch (UnwrappableException e) {
							throw new RuntimeException(e);
						} catch (IOException e) {
							throw new RuntimeException(e);
						} catch (CompilerException e) {
							throw new RuntimeException(e);
						} catch (JDOMException e) {
							throw new RuntimeException(e);
						}

						return deserializedClassFile;

					}

					private Element getXMLRootNode(String filename,
							InputStream instream) throws JDOMException,
							IOException {

						// The XML is registered in the singleton pool under the class name plus
						// ".xml", then looked up by the bare class name to get its root element.
						XMLFilePool.instance().addXMLFile(
								filename + ".xml", instream);

						return XMLFilePool.instance().getDocument(filename)
								.getRootElement();

					}
				});
		helper.startIteration(Level.FINE, false);
	}

}
