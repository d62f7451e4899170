/*
 * Checks that CodeReader turns the "constInstructions" element of ConstInstructions.xml into one
 * constant-and-store pair per kind of value. A class file, method and code are built through
 * BATFactory and the element is deserialized into that code. The resulting chain is then walked
 * node by node with getNextInstruction, and the class of each node is asserted.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.instruction.NoInstruction;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.xml.reader.CodeReader;

import junit.framework.TestCase;

import org.jdom.Element;

import resources.classes.xmlreader.TestSetup;

/**
 * Test cases for the constant instruction readers.
 */
public class ConstReaderTest extends TestCase {
    public void testConst() throws Exception {
        Element root = TestSetup.getCodeElement("test/resources/classes/xmlreader/ConstInstructions.xml", "constInstructions");
        // Fails early if TestSetup gave back no element for the name, before any reading starts.
        assertFalse(root == null);
        ClassFile cf =  BATFactory.createClassFile();
        Method m =  BATFactory.createMethod(cf.getMethods());
        Code code =  BATFactory.createCode(m);
		CodeReader.deserialize(root, code);
		
		// Expected order: int, double, float, long and string constants, each followed by the
		// store of the matching kind, then four more int constant and store pairs, RETURN, and a
		// final NoInstruction.
		Instruction current = code.getFirstInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof DCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof DSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof FCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof FSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		// The string constant is followed by ASTORE, so the test expects it to be stored as a
		// reference value and not as a primitive.
		assertTrue(current instanceof StringCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ASTORE);
		current = current.getNextInstruction();
		// Four further ICONST and ISTORE pairs follow. Only their instruction class is asserted,
		// so the constant values read from the XML are never checked.
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof RETURN);
        current = current.getNextInstruction();
		// The chain ends in NoInstruction rather than null, which also confirms that nothing was
		// read past RETURN.
		assertTrue(current instanceof NoInstruction);

		
    }
}
