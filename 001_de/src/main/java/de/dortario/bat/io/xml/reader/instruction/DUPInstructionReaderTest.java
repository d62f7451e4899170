/*
 * Loads a code element from an XML test resource, deserializes it into a fresh method body through
 * CodeReader, and walks the resulting instruction chain with getNextInstruction, checking the
 * class of each instruction in order. The expected chain is made of groups. Each group pushes
 * constants, applies one dup-family instruction and then stores the values left on the operand
 * stack. Each group covers one mix of one-slot and two-slot operand kinds beneath or inside the
 * duplicated values.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.DUP;
import de.dortario.bat.instruction.DUP2;
import de.dortario.bat.instruction.DUP2_X1;
import de.dortario.bat.instruction.DUP2_X2;
import de.dortario.bat.instruction.DUP_X1;
import de.dortario.bat.instruction.DUP_X2;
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

import junit.framework.Assert;
import junit.framework.TestCase;

import org.jdom.Element;

import resources.classes.xmlreader.TestSetup;

public class DUPInstructionReaderTest extends TestCase {

	public void testDUPInstructions() throws Exception {
		// The path is resolved against the directory the test runs in. The second argument picks
		// which code element of the resource is returned, and the assertion stops the test if
		// nothing came back.
		Element codeElement = TestSetup.getCodeElement(
				"test/resources/classes/xmlreader/DUPInstructions.xml",
				"dupInstructions");
		Assert.assertNotNull(codeElement);

		// A new class file, a method created against its method list and a code body for that
		// method give CodeReader an empty target to append into.
		ClassFile classFile = BATFactory.createClassFile();
		Method method = BATFactory
				.createMethod(classFile.getMethods());
		Code code = BATFactory.createCode(method);

		// Deserialization appends the instructions to code, and every later check reads only the
		// chain built here.
		CodeReader.deserialize(codeElement, code);

		// Each step advances one link, so an extra or missing instruction shifts every later check
		// and the first mismatch is where the test fails.
		Instruction instruction = code.getFirstInstruction();
		// ICONST then DUP leaves two copies of one int, which the two ISTOREs consume.
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// An int above a float: DUP_X1 copies the int beneath the float, giving int, float, int
		// from bottom to top, so the stores go int, float, int.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP_X1);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// A double occupies two stack slots, so copying an int below it needs DUP_X2. DUPReader
		// picks DUP_X2 in this case even for a push-down of one value.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// Same shape with a long, which is also two slots wide, so DUP_X2 is expected again.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// Three one-slot values, reference, float and int: DUP_X2 places the int copy below all
		// three, so the stores drain int, float, reference and then the copied int.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof StringCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// DUP2 on a lone double copies both of its slots as one value, so two DSTOREs empty the
		// stack.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);

		// The same two-slot duplication with a long, drained by two LSTOREs.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);

		// A double above an int: DUP2_X1 copies the double under the int, leaving double, int,
		// double from bottom to top.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X1);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);

		// The long variant of the previous group, leaving long, int, long.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X1);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);

		// Two doubles: DUP2_X2 copies the top double under the other one, leaving three doubles
		// for three stores.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);

		// The long variant of the previous group, drained by three LSTOREs.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);

		// A long above an int and a float: DUP2_X2 puts the long copy under both one-slot values,
		// so the stores run long, int, float, long.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);

		// The double variant of the previous group, with stores double, int, float, double.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);

		// DUP2 applied to two one-slot values copies the float and int pair together, so the int
		// and the float are each stored twice.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);

		// DUP2_X1 copies the float and int pair beneath the lower int, giving float, int, int,
		// float, int from bottom to top. The fifth store is the FSTORE that opens the next group.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X1);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// This FSTORE still belongs to the previous group. Then a double, a float and an int are
		// pushed, and DUP2_X2 copies the float and int pair under the double. The stores run int,
		// float, double, int, with the last float drained by the FSTORE that opens the next group.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// The FSTORE finishes the previous group. The next group pushes long, float and int, and
		// DUP2_X2 moves a copy of the float and int pair under the long. Its final FSTORE again
		// falls at the start of the following group.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		// After the previous group's FSTORE, int, float, float and int are pushed. DUP2_X2 copies
		// the top float and int below the two one-slot values under them, so six stores follow,
		// the sixth being the FSTORE just before RETURN.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FCONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof DUP2_X2);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof ISTORE);

		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof RETURN);

		// After RETURN the chain is expected to yield a NoInstruction, not null.
		instruction = instruction.getNextInstruction();
		assertTrue(instruction instanceof NoInstruction);

	}

}
