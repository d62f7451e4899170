package de.dortario.bat.io.xml.reader;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.util.EquivalentVisitor;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.io.IO;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration.DocumentType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.StringReader;

import junit.framework.TestCase;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Class files of resources.classes.xmlreader, as the build's ECJ pass makes them (version 49),
 * written as XML and read back.
 */
public class XMLClassFileReaderTest extends TestCase {

	/**
	 * Reads the class file from target/classes, so the test classes must be compiled before this
	 * runs. It writes them as XML, reads the XML into a fresh class file and fails with the
	 * visitor's cause when the two differ.
	 */
	private static void roundTrip(String name, XMLClassFileWriterConfiguration configuration) throws Exception {
		FileInputStream in = new FileInputStream("target/classes/resources/classes/xmlreader/" + name + ".class");
		ClassFile original = IO.readClassFile(in);
		in.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLClassFileWriter.serialize(original, configuration, out);
		ClassFile read = BATFactory.createClassFile();
		// The XML is parsed again from bytes, so the reader sees only what the writer put in the
		// text, not the writer's own elements.
		XMLClassFileReader.deserialize(new SAXBuilder().build(new ByteArrayInputStream(out.toByteArray()))
				.getRootElement(), read);
		EquivalentVisitor visitor = new EquivalentVisitor();
		boolean equivalent = visitor.isEquivalent(original, read);
		// String.valueOf turns a null cause into the text "null", so the assertion always has a
		// message.
		assertTrue(String.valueOf(visitor.getUnEquivalenceCause()), equivalent);
	}

	/**
	 * Reads the instruction elements as the code of a static method f(int) of a class T.
	 */
	private static Code readCode(String instructions) throws Exception {
		// The wrapper is in the BAT namespace, so getChild must name that namespace to find the
		// method. The instructions are pasted in as they are, so they must be well-formed XML that
		// stays in that default namespace.
		Element method = new SAXBuilder().build(new StringReader("<class xmlns='" + Constants.BAT_NAMESPACE.getURI()
				+ "' name='T'><method name='f' static='true'><signature><parameter type='int'/></signature><code>"
				+ instructions + "</code></method></class>")).getRootElement().getChild("method", Constants.BAT_NAMESPACE);
		// Only the code element reaches CodeReader; the Code it fills belongs to a method of an
		// unrelated, empty class file.
		Code code = BATFactory.createCode(BATFactory.createMethod(BATFactory.createClassFile().getMethods()));
		CodeReader.deserialize(method.getChild("code", Constants.BAT_NAMESPACE), code);
		return code;
	}

	/**
	 * Loops, both switches, and the handlers of try/catch/finally and synchronized (catch-any
	 * elements) in their order.
	 */
	public void testControlFlow() throws Exception {
		roundTrip("ControlFlow", XMLClassFileWriter.DEFAULT_CONFIGURATION);
	}

	/**
	 * The class element inside a meta:document element: the receiver of each method is still the
	 * class.
	 */
	public void testDocumentElement() throws Exception {
		roundTrip("ControlFlow", new XMLClassFileWriterConfiguration("ControlFlow", DocumentType.SOURCE));
	}

	/**
	 * int[].class and String[][].class: the constants name array types.
	 */
	public void testArrayClassLiterals() throws Exception {
		roundTrip("ClassLiterals", XMLClassFileWriter.DEFAULT_CONFIGURATION);
	}

	/**
	 * finally blocks as subroutines (jsr/ret, version 46.0): the ret stands in a block of its own.
	 */
	public void testSubroutines() throws Exception {
		roundTrip("Fin", XMLClassFileWriter.DEFAULT_CONFIGURATION);
	}

	/**
	 * A switch with only a default is a lookupswitch with no pairs (a tableswitch needs a case).
	 */
	public void testSwitchWithOnlyDefault() throws Exception {
		// f is static, so slot 0 is its int parameter.
		Code code = readCode("<load index='0'/><switch><default idref='end'/></switch><return id='end'/>");
		// The load comes first, so the switch is the second instruction.
		assertTrue(code.getFirstInstruction().getNextInstruction() instanceof LOOKUPSWITCH);
	}

	/**
	 * An element that names no instruction ends the reading with a CompilerException.
	 */
	public void testUnknownInstruction() throws Exception {
		try {
			readCode("<frob/>");
			// fail() throws an AssertionFailedError, which is not a CompilerException, so it is
			// not caught below.
			fail();
		} catch (CompilerException e) {
		}
	}

	/**
	 * No block can give the type of the array, so the reading ends with an exception.
	 */
	public void testArrayLocalNullOnEveryPath() throws Exception {
		try {
			roundTrip("NullArrayLocal", XMLClassFileWriter.DEFAULT_CONFIGURATION);
			fail();
		} catch (CompilerException e) {
			// The message must match exactly.
			assertEquals("HeapAnalyzer fails", e.getMessage());
		}
	}
}
