/*
 * Reads a remainder element and emits the typed JVM remainder instruction (DREM, FREM, IREM or
 * LREM), chosen from the top entry of the layout's next operand types. Any other operand type
 * stops compilation with a wrong-operand-types error that names the element and the type found. On
 * success the instruction is appended to the code and registered with the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DREM;
import de.dortario.bat.instruction.FREM;
import de.dortario.bat.instruction.IREM;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LREM;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

public class REMReader implements InstructionReader {
	
	private static REMReader instance;
	
	/**
	 * Lazy single instance: built on the first call and reused on every later one.
	 */
	public static REMReader instance ( ) {
		if ( REMReader.instance == null )
			REMReader.instance = new REMReader ( );
		return REMReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver ) throws CompilerException {
		
		Stack<Type> layoutOperandTypes = instructionLayout.getNextOperandTypes ( );
		// Only the top type is inspected, and it alone decides the instruction; an empty stack
		// throws EmptyStackException.
		Type opType = layoutOperandTypes.pop ( );
		
		Instruction 
			instruc = null;
		
		// compute the instruction to append
		if ( opType instanceof DoubleType ) {
			instruc = new DREM ( code );
		} else if ( opType instanceof FloatType ) {
			instruc = new FREM ( code );			
		} else if ( opType instanceof IntType ) {
			instruc = new IREM ( code );			
		} else if ( opType instanceof LongType ) {
			instruc = new LREM ( code );			
		} else {
			// Reached for reference types or anything else outside the four numeric kinds; nothing
			// is appended in that case.
			throw CompilerException.wrongOperandTypes ( instructionElem , "deserializing element: expecting DoubleType, FloatType, IntType or LongType, getting " + opType );
		}

		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
	}
}
