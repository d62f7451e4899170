/*
 * Checks that CodeReader turns the AND, OR and XOR test elements into the expected linked chain of
 * instructions. Each test loads one named code element from BooleanInstructions.xml and builds its
 * own class file, method and code through BATFactory. It then deserializes the element into that
 * code and walks the chain from getFirstInstruction through getNextInstruction, asserting the
 * class of each node in order. The three tests expect the same shape and differ only in the int
 * and long operator placed in the middle of each half.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.IAND;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.IOR;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.IXOR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LAND;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.LLOAD;
import de.dortario.bat.instruction.LOR;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.instruction.LXOR;
import de.dortario.bat.instruction.NoInstruction;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.xml.reader.CodeReader;

import junit.framework.TestCase;

import org.jdom.Element;

import resources.classes.xmlreader.TestSetup;

/**
 * Test cases for AND, OR, XOR reader.
 */
public class BooleanInstructionReaderTest extends TestCase {

    /**
     * The chain expected for "andInstructions" has seventeen instructions. The int half has two
     * constants stored, both loaded, combined by IAND and stored. The long half repeats this with
     * LAND, and RETURN comes last.
     */
    public void testAND() throws Exception {
        Element root = TestSetup
                .getCodeElement(
                        "test/resources/classes/xmlreader/BooleanInstructions.xml",
                        "andInstructions");
        // Fails early if TestSetup gave back no element for the name, before anything is
        // deserialized, so the failure points at the test data and not at the reader.
        assertFalse(root == null);
        // Each factory call takes the result of the one before it: the method is created against
        // the class file's methods, and the code against the method. Each test builds its own set
        // rather than sharing one.
        ClassFile cf =  BATFactory.createClassFile();
        Method m =  BATFactory.createMethod(cf.getMethods());
        Code code =  BATFactory.createCode(m);
		// Fills code from the element; the assertions below only inspect the chain that results.
		CodeReader.deserialize(root, code);
		// Each step moves one node along the chain. A missing or extra instruction shows up as a
		// type mismatch at the first position where the chain diverges.
		Instruction current = code.getFirstInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		// The two loads give the int operator its two operands from the values stored just before.
		assertTrue(current instanceof ILOAD);
		current = current.getNextInstruction();
		assertTrue(current instanceof ILOAD);
		current = current.getNextInstruction();
		// This position is the only int instruction that differs between the three tests.
		assertTrue(current instanceof IAND);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		// The second half repeats the pattern with long constants, stores and loads, so the long
		// variant is expected at the operator position.
		assertTrue(current instanceof LCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
        current = current.getNextInstruction();
        assertTrue(current instanceof LCONST);
        current = current.getNextInstruction();
        assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LLOAD);
		current = current.getNextInstruction();
		assertTrue(current instanceof LLOAD);
		current = current.getNextInstruction();
		// This position is the only long instruction that differs between the three tests.
		assertTrue(current instanceof LAND);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		// RETURN is the last real instruction of the chain.
		assertTrue(current instanceof RETURN);
        current = current.getNextInstruction();
		// The chain ends in a NoInstruction node rather than null, which also confirms that
		// nothing was read past RETURN.
		assertTrue(current instanceof NoInstruction);
    }

    /**
     * Same seventeen-step chain as testAND, read from "orInstructions", with IOR and LOR at the
     * operator positions.
     */
    public void testOR() throws Exception {
        Element root = TestSetup
                .getCodeElement(
                        "test/resources/classes/xmlreader/BooleanInstructions.xml",
                        "orInstructions");
        assertFalse(root == null);
        ClassFile cf =  BATFactory.createClassFile();
        Method m =  BATFactory.createMethod(cf.getMethods());
        Code code =  BATFactory.createCode(m);
		CodeReader.deserialize(root, code);
		Instruction current = code.getFirstInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ILOAD);
		current = current.getNextInstruction();
		assertTrue(current instanceof ILOAD);
		current = current.getNextInstruction();
		// IOR replaces IAND; every other position matches testAND.
		assertTrue(current instanceof IOR);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LCONST);
        current = current.getNextInstruction();
        assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LLOAD);
		current = current.getNextInstruction();
		assertTrue(current instanceof LLOAD);
		current = current.getNextInstruction();
		// LOR replaces LAND in the long half.
		assertTrue(current instanceof LOR);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof RETURN);
        current = current.getNextInstruction();
		assertTrue(current instanceof NoInstruction);
    }

    /**
     * Same chain again, read from "xorInstructions", with IXOR and LXOR at the operator positions.
     */
    public void testXOR() throws Exception {
        Element root = TestSetup
                .getCodeElement(
                        "test/resources/classes/xmlreader/BooleanInstructions.xml",
                        "xorInstructions");
        assertFalse(root == null);
        ClassFile cf =  BATFactory.createClassFile();
        Method m =  BATFactory.createMethod(cf.getMethods());
        Code code =  BATFactory.createCode(m);
		CodeReader.deserialize(root, code);
		Instruction current = code.getFirstInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ICONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof ILOAD);
		current = current.getNextInstruction();
		assertTrue(current instanceof ILOAD);
		current = current.getNextInstruction();
		// IXOR replaces IAND; every other position matches testAND.
		assertTrue(current instanceof IXOR);
		current = current.getNextInstruction();
		assertTrue(current instanceof ISTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LCONST);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
        current = current.getNextInstruction();
        assertTrue(current instanceof LCONST);
        current = current.getNextInstruction();
        assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof LLOAD);
		current = current.getNextInstruction();
		assertTrue(current instanceof LLOAD);
		current = current.getNextInstruction();
		// LXOR replaces LAND in the long half.
		assertTrue(current instanceof LXOR);
		current = current.getNextInstruction();
		assertTrue(current instanceof LSTORE);
		current = current.getNextInstruction();
		assertTrue(current instanceof RETURN);
        current = current.getNextInstruction();
		assertTrue(current instanceof NoInstruction);
    }
}
