/*
 * Checks that reading the "arrayInstructions" code element from an XML test resource gives the
 * expected instruction chain. The chain covers nine arrays: each is created, then written to and
 * read back, with int also getting an ARRAYLENGTH, and the method ends with RETURN. An empty Code
 * is built through BATFactory (class file, then method, then code) and filled by
 * CodeReader.deserialize. The test then walks the result one getNextInstruction step at a time,
 * asserting each instruction's class. The order of assertions must match the order in the XML
 * exactly, so inserting or removing an instruction in the resource means editing every assertion
 * after that point.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.AALOAD;
import de.dortario.bat.instruction.AASTORE;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.ARRAYLENGTH;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.BALOAD;
import de.dortario.bat.instruction.BASTORE;
import de.dortario.bat.instruction.CALOAD;
import de.dortario.bat.instruction.CASTORE;
import de.dortario.bat.instruction.DALOAD;
import de.dortario.bat.instruction.DASTORE;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.FALOAD;
import de.dortario.bat.instruction.FASTORE;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.IALOAD;
import de.dortario.bat.instruction.IASTORE;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LALOAD;
import de.dortario.bat.instruction.LASTORE;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.instruction.NewArray;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.instruction.SALOAD;
import de.dortario.bat.instruction.SASTORE;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.xml.reader.CodeReader;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.jdom.Element;

import resources.classes.xmlreader.TestSetup;

/**
 * A JUnit 3 test case; its single method runs the whole check as one ordered walk, so the first
 * mismatch stops the test and later instructions go unchecked.
 */
public class ArrayInstructionReaderTest extends TestCase {
	public void testArrayInstructions() throws Exception {

		// The first argument is a file path resolved from the working directory, so the test must
		// be run from the project root for the resource to be found.
		Element element = TestSetup.getCodeElement("test/resources/classes/xmlreader/ArrayInstructions.xml", "arrayInstructions");
		// Failing here gives a clear message when the resource or element is missing, instead of a
		// later failure inside CodeReader.
		Assert.assertFalse(element == null);

		// Each object is created from its parent (the class's method list, then the method), so
		// the Code has an owner before anything is read into it.
		ClassFile clazz = BATFactory.createClassFile();
		Method method = BATFactory.createMethod(clazz.getMethods());
		Code code = BATFactory.createCode(method);

		// Deserializing appends the instructions into this Code in the order they appear in the
		// XML; everything below reads back that chain.
		CodeReader.deserialize(element, code);

		// The chain is a linked list reached from its head; there is no index, so every position
		// is reached only by stepping through the ones before it.
		Instruction instruction = code.getFirstInstruction();
		
		// Each of the nine arrays follows the same pattern: ICONST pushes the length, NewArray
		// creates the array, and ASTORE keeps the reference in a local.
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of ints
		// Each assertion comes before the step forward, so if the chain ends early the current
		// value is null, the instanceof check is false, and the assertion fails before
		// getNextInstruction would be called on null.
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of double
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of float
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of long
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of objects
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of shorts
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of bytes
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of boolean
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // creates a new array of char
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof NewArray);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE);
		instruction = instruction.getNextInstruction();
		
		// The int array's reference is loaded first because ARRAYLENGTH pops one array reference
		// and pushes an int length.
		Assert.assertTrue(instruction instanceof ALOAD); // length of an integer array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ARRAYLENGTH);
		instruction = instruction.getNextInstruction();
		
		// The length is an int, so it is kept with ISTORE rather than ASTORE.
		Assert.assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();

		Assert.assertTrue(instruction instanceof ALOAD); // writing to int array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		// The second ICONST is the value to write; it sits on top of the array reference and
		// index, the three operands IASTORE pops.
		Assert.assertTrue(instruction instanceof ICONST); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof IASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD); // reading from integer array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		// IALOAD pops the array reference and index and pushes an int element, which the following
		// ISTORE saves.
		Assert.assertTrue(instruction instanceof IALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();

		Assert.assertTrue(instruction instanceof ALOAD); // writing to double array
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof DCONST); // value
		instruction = instruction.getNextInstruction();
	
		// DASTORE is the instruction ArraySTOREReader picks when the element type is double and
		// the value's push type is double, as DCONST gives here.
		Assert.assertTrue(instruction instanceof DASTORE);
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ALOAD); // reading from double array
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		// DALOAD pushes a double, so the result is stored with DSTORE instead of ISTORE.
		Assert.assertTrue(instruction instanceof DALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof DSTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD); // writing to float array
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof FCONST); // value
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof FASTORE);
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ALOAD); // reading from float array
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		// FALOAD's float result is saved with FSTORE, matching the float element type.
		Assert.assertTrue(instruction instanceof FALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof FSTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD); // writing to long array
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof LCONST); // value
		instruction = instruction.getNextInstruction();
	
		// LASTORE is expected because the element is long and LCONST pushed a long value; an int
		// value here would not match any store case.
		Assert.assertTrue(instruction instanceof LASTORE);
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ALOAD); // reading from long array
		instruction = instruction.getNextInstruction();
	
		Assert.assertTrue(instruction instanceof ICONST); // operand arrayref and index
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof LALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof LSTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD); // writing to string array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// StringCONST pushes a reference, and a reference value into a reference element is the
		// case that produces AASTORE.
		Assert.assertTrue(instruction instanceof StringCONST);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof AASTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD);// reading from string array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); 
		instruction = instruction.getNextInstruction();
		
		// AALOAD pushes the stored string reference, so the next store is ASTORE rather than a
		// typed primitive store.
		Assert.assertTrue(instruction instanceof AALOAD); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ASTORE); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD);// writing to short array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST); 
		instruction = instruction.getNextInstruction();
		
		// The short value is pushed with ICONST because short values travel as ints on the operand
		// stack; SASTORE narrows it when storing.
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof SASTORE); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD); // reading from short array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// SALOAD widens the short element to an int, which is why ISTORE follows.
		Assert.assertTrue(instruction instanceof SALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ISTORE);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD);// writing to byte array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// Byte elements are written with BASTORE, again taking an int value from ICONST.
		Assert.assertTrue(instruction instanceof BASTORE); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD);// reading from byte array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// BALOAD pushes the byte as an int, so ISTORE saves it.
		Assert.assertTrue(instruction instanceof BALOAD); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ISTORE); 
		instruction = instruction.getNextInstruction();

		// The boolean array: the same BASTORE/BALOAD write-and-read sequence as the byte array.
		Assert.assertTrue(instruction instanceof ALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// Boolean arrays share BASTORE with byte arrays; there is no separate boolean store
		// instruction for the reader to choose.
		Assert.assertTrue(instruction instanceof BASTORE); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// Likewise BALOAD is used for reading the boolean element, and its int result is stored
		// with ISTORE.
		Assert.assertTrue(instruction instanceof BALOAD); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ISTORE); 
		instruction = instruction.getNextInstruction();

		Assert.assertTrue(instruction instanceof ALOAD);// writing to char array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// Char elements are written with CASTORE from an int-typed ICONST value.
		Assert.assertTrue(instruction instanceof CASTORE); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ALOAD);// reading from char array
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ICONST);
		instruction = instruction.getNextInstruction();
		
		// CALOAD widens the char element to an int, so it is saved with ISTORE.
		Assert.assertTrue(instruction instanceof CALOAD); 
		instruction = instruction.getNextInstruction();
		
		Assert.assertTrue(instruction instanceof ISTORE); 
		instruction = instruction.getNextInstruction();

		// RETURN is the last instruction checked; nothing after it is looked at, so any trailing
		// instructions would not make the test fail.
		Assert.assertTrue(instruction instanceof RETURN);

	}
}
