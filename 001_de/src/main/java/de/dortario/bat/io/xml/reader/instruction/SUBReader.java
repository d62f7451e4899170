/*
 * Reads a subtraction element and emits the typed JVM subtraction instruction (DSUB, FSUB, ISUB or
 * LSUB), picked from the top entry of the layout's next operand types. A type outside these four
 * numeric kinds ends compilation with a wrong-operand-types error that names the element and the
 * type found. On success the instruction is appended to the code and then registered with the
 * resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DSUB;
import de.dortario.bat.instruction.FSUB;
import de.dortario.bat.instruction.ISUB;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSUB;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

public class SUBReader implements InstructionReader {
	
	private static SUBReader instance;
	
	/**
	 * Lazy single instance, built on the first call and reused on every later one.
	 */
	public static SUBReader instance ( ) {
		if ( SUBReader.instance == null )
			SUBReader.instance = new SUBReader ( );
		return SUBReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code,
			                  InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver ) throws CompilerException {
		Stack<Type> layoutOperandTypes = instructionLayout.getNextOperandTypes ( );
		
		// Only the top type decides the instruction; an empty stack throws EmptyStackException.
		Type type = layoutOperandTypes.pop ( );
		
		Instruction
			instruc = null;
		
		if ( type instanceof DoubleType ) {
			instruc = new DSUB ( code );
		} else if ( type instanceof FloatType ) {
			instruc = new FSUB ( code );
		} else if ( type instanceof IntType ) {
			instruc = new ISUB ( code );
		} else if ( type instanceof LongType ) {
			instruc = new LSUB ( code );
		} else {
			// Reached for reference types or anything else outside the four numeric kinds; nothing
			// is appended in that case.
			throw CompilerException.wrongOperandTypes ( instructionElem , "deserializing element: expecting DoubleType, FloatType, IntType or LongType, getting " + type );
		}
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
	}

}
