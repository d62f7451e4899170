/*
 * Checks that the XML code reader rebuilds arithmetic instruction sequences in the right order and
 * with the right concrete instruction classes. Each test loads one named code section from a
 * shared XML resource through TestSetup and deserializes it into a fresh Code that belongs to a
 * new method of a new class file. It then walks the linked chain from getFirstInstruction through
 * getNextInstruction and asserts the type of every step. The chain must end with RETURN and then a
 * NoInstruction, so any extra, missing or reordered instruction fails the test. Tests share no
 * state, because each one builds its own class file, method and code.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.DADD;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.DDIV;
import de.dortario.bat.instruction.DLOAD;
import de.dortario.bat.instruction.DMUL;
import de.dortario.bat.instruction.DNEG;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.DSUB;
import de.dortario.bat.instruction.FADD;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.FDIV;
import de.dortario.bat.instruction.FLOAD;
import de.dortario.bat.instruction.FMUL;
import de.dortario.bat.instruction.FNEG;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.FSUB;
import de.dortario.bat.instruction.IADD;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IDIV;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.IMUL;
import de.dortario.bat.instruction.INEG;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.ISUB;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LADD;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.LDIV;
import de.dortario.bat.instruction.LLOAD;
import de.dortario.bat.instruction.LMUL;
import de.dortario.bat.instruction.LNEG;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.instruction.LSUB;
import de.dortario.bat.instruction.NoInstruction;
import de.dortario.bat.instruction.RETURN;

import junit.framework.TestCase;

import org.jdom.Element;

import resources.classes.xmlreader.TestSetup;

/**
 * Five tests cover the add, sub, mul, div and neg families, each for the int, double, float and
 * long variants, in that fixed type order.
 */
public class ArithmeticInstructionReaderTest extends TestCase {

	/**
	 * Expects four blocks of eight instructions, one block each for int, double, float and long:
	 * CONST, STORE, CONST, STORE, LOAD, LOAD, ADD, STORE. That gives 4 × 8 = 32 instructions, then
	 * RETURN as the 33rd, then the NoInstruction end marker.
	 */
	public void testAdd() throws Exception {
		// The second argument selects which code section of the shared resource is read, and each
		// test names a different one.
		Element codeElement = TestSetup.getCodeElement(
				"test/resources/classes/xmlreader/ArithmeticInstructions.xml",
				"addInstructions");
		// Stops with an assertion failure here, rather than somewhere inside deserialize, when
		// getCodeElement returns null for the section.
		assertFalse(codeElement == null);

		// Each factory call is given its parent: the method is created with the class file's
		// method list and the code with the method. This way the Code already has an owner when
		// the reader fills it.
		ClassFile classFile = BATFactory.createClassFile();
		Method m = BATFactory.createMethod(classFile.getMethods());
		Code bcel = BATFactory.createCode(m);
		// CodeReader is referenced by its full name because it is not imported. It fills the given
		// Code from the element, and the assertions below only inspect the result.
		de.dortario.bat.io.xml.reader.CodeReader.deserialize(codeElement, bcel);

		// The walk starts at the head of the chain, and every later step replaces ins with its
		// successor before the next check.
		Instruction ins = bcel.getFirstInstruction();

		assertTrue(ins instanceof ICONST);
		// If the chain ended early with null, the next instanceof would be false and that
		// assertion would fail before getNextInstruction is called on null.
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		// The operator is the seventh instruction of the int block, after the two loads that feed
		// it and before the store that takes its result.
		assertTrue(ins instanceof IADD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		// The double block starts at position 9 and repeats the int block's shape with D-prefixed
		// classes.
		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		// The double add sits at position 15, the seventh slot of the second block.
		assertTrue(ins instanceof DADD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		// The float block covers positions 17 to 24.
		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FADD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		// The long block covers positions 25 to 32, so its add lands at position 31.
		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LADD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		// RETURN is expected right after the last long store, as instruction 33.
		assertTrue(ins instanceof RETURN);
		ins = ins.getNextInstruction();

		// The chain is closed by a NoInstruction object rather than null. A null here would fail
		// this check too, because instanceof on null is false.
		assertTrue(ins instanceof NoInstruction);
	}

	/**
	 * Same layout as testAdd, with only the operator class changed. ISUB, DSUB, FSUB and LSUB are
	 * expected at positions 7, 15, 23 and 31 of the 33-instruction chain.
	 */
	public void testSub() throws Exception {
		// Reads the subtraction section of the same resource file that testAdd uses.
		Element codeElement = TestSetup.getCodeElement(
				"test/resources/classes/xmlreader/ArithmeticInstructions.xml",
				"subInstructions");
		assertFalse(codeElement == null);

		ClassFile classFile = BATFactory.createClassFile();
		Method m = BATFactory.createMethod(classFile.getMethods());
		Code bcel = BATFactory.createCode(m);
		de.dortario.bat.io.xml.reader.CodeReader.deserialize(codeElement, bcel);

		Instruction ins = bcel.getFirstInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		// Only this slot separates the int block from the add case, so a reader that mapped every
		// operator to the same class would fail here.
		assertTrue(ins instanceof ISUB);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		// Double subtraction is expected at position 15.
		assertTrue(ins instanceof DSUB);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSUB);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		// Long subtraction at position 31 is the last operator before the final store and RETURN.
		assertTrue(ins instanceof LSUB);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof RETURN);
		ins = ins.getNextInstruction();

		// The same end-marker check as in testAdd confirms the reader adds nothing after RETURN.
		assertTrue(ins instanceof NoInstruction);
	}

	/**
	 * Multiplication follows the same eight-instruction blocks. IMUL, DMUL, FMUL and LMUL are at
	 * positions 7, 15, 23 and 31, and RETURN is at 33.
	 */
	public void testMul() throws Exception {
		Element codeElement = TestSetup.getCodeElement(
				"test/resources/classes/xmlreader/ArithmeticInstructions.xml",
				"mulInstructions");
		assertFalse(codeElement == null);

		ClassFile classFile = BATFactory.createClassFile();
		Method m = BATFactory.createMethod(classFile.getMethods());
		// A fresh Code is built here so that instructions from the other tests cannot leak into
		// this chain.
		Code bcel = BATFactory.createCode(m);
		de.dortario.bat.io.xml.reader.CodeReader.deserialize(codeElement, bcel);

		Instruction ins = bcel.getFirstInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		// The int multiply is checked in the seventh slot.
		assertTrue(ins instanceof IMUL);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DMUL);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		// The float multiply is at position 23, the seventh slot of the third block.
		assertTrue(ins instanceof FMUL);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LMUL);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof RETURN);
		ins = ins.getNextInstruction();

		// The walk must reach NoInstruction right after RETURN.
		assertTrue(ins instanceof NoInstruction);
	}

	/**
	 * Division uses the same block shape. IDIV, DDIV, FDIV and LDIV are expected at positions 7,
	 * 15, 23 and 31.
	 */
	public void testDiv() throws Exception {
		// Reads the division section of the shared resource.
		Element codeElement = TestSetup.getCodeElement(
				"test/resources/classes/xmlreader/ArithmeticInstructions.xml",
				"divInstructions");
		assertFalse(codeElement == null);

		ClassFile classFile = BATFactory.createClassFile();
		Method m = BATFactory.createMethod(classFile.getMethods());
		Code bcel = BATFactory.createCode(m);
		de.dortario.bat.io.xml.reader.CodeReader.deserialize(codeElement, bcel);

		Instruction ins = bcel.getFirstInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		// The int divide sits between the two int loads and the int store.
		assertTrue(ins instanceof IDIV);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		// The double divide is at position 15.
		assertTrue(ins instanceof DDIV);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FDIV);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		// The long divide is at position 31, followed by the long store and RETURN.
		assertTrue(ins instanceof LDIV);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof RETURN);
		ins = ins.getNextInstruction();

		// Confirms that the chain ends immediately after RETURN.
		assertTrue(ins instanceof NoInstruction);
	}

	/**
	 * Negation has one operand, so each block has five instructions: CONST, STORE, LOAD, NEG,
	 * STORE. Four blocks give 20 instructions, then RETURN as the 21st, then NoInstruction.
	 */
	public void testNeg() throws Exception {
		// Reads the negation section, whose layout differs from the four binary-operator sections.
		Element codeElement = TestSetup.getCodeElement(
				"test/resources/classes/xmlreader/ArithmeticInstructions.xml",
				"negInstructions");
		assertFalse(codeElement == null);

		ClassFile classFile = BATFactory.createClassFile();
		Method m = BATFactory.createMethod(classFile.getMethods());
		Code bcel = BATFactory.createCode(m);
		de.dortario.bat.io.xml.reader.CodeReader.deserialize(codeElement, bcel);

		Instruction ins = bcel.getFirstInstruction();

		assertTrue(ins instanceof ICONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		// Only one load comes before the operator here, unlike the two loads in the binary tests.
		assertTrue(ins instanceof ILOAD);
		ins = ins.getNextInstruction();

		// INEG is the fourth instruction of the chain.
		assertTrue(ins instanceof INEG);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof ISTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DLOAD);
		ins = ins.getNextInstruction();

		// DNEG is at position 9, the fourth slot of the second five-instruction block.
		assertTrue(ins instanceof DNEG);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof DSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FLOAD);
		ins = ins.getNextInstruction();

		// FNEG is at position 14.
		assertTrue(ins instanceof FNEG);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof FSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LCONST);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LLOAD);
		ins = ins.getNextInstruction();

		// LNEG is at position 19, the last operator before the final long store.
		assertTrue(ins instanceof LNEG);
		ins = ins.getNextInstruction();

		assertTrue(ins instanceof LSTORE);
		ins = ins.getNextInstruction();

		// RETURN is expected as instruction 21.
		assertTrue(ins instanceof RETURN);
		ins = ins.getNextInstruction();

		// NoInstruction must follow RETURN directly, proving the reader produced exactly 21
		// instructions for this section.
		assertTrue(ins instanceof NoInstruction);
	}
}
