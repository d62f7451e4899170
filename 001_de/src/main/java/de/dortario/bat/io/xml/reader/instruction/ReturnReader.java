/*
 * Maps a return element to the matching JVM return instruction by looking at the operand types the
 * instruction layout reports. An empty type stack means nothing is returned, which gives RETURN.
 * Otherwise the top type is classified by its push type or as a reference, yielding IRETURN,
 * ARETURN, DRETURN, FRETURN or LRETURN. Unmatched types raise a wrong-operand-types error before
 * anything is appended.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ARETURN;
import de.dortario.bat.instruction.DRETURN;
import de.dortario.bat.instruction.FRETURN;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LRETURN;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

public class ReturnReader implements InstructionReader {
	
	private static ReturnReader instance;
	
	/**
	 * Lazily built shared instance.
	 */
	public static ReturnReader instance ( ) {
		if ( ReturnReader.instance == null )
			ReturnReader.instance = new ReturnReader ( );
		return ReturnReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver ) throws CompilerException {
		Stack<Type> layoutOperandTypes = instructionLayout.getOperandTypes ( );
		Instruction instruc = null;
		
		// An empty stack is the void case, so pop is called only when an entry exists.
		if ( layoutOperandTypes.isEmpty ( ) ) {
			// return void:
			instruc = new RETURN ( code );
		} else {
			// return of an operand
			Type type = layoutOperandTypes.pop ( );
			
			// The tests run in this order: push type INT_TYPE first, so any type pushed as an int
			// uses IRETURN; then reference types; then the double, float and long push types.
			if ( type.getPushType ( ) == ValueType.INT_TYPE )
				instruc = new IRETURN ( code );
			else if ( type instanceof ReferenceType )
				instruc = new ARETURN ( code );
			else if ( type.getPushType ( ) == ValueType.DOUBLE_TYPE )
				instruc = new DRETURN ( code );
			else if ( type.getPushType ( ) == ValueType.FLOAT_TYPE )
				instruc = new FRETURN ( code );
			else if ( type.getPushType ( ) == ValueType.LONG_TYPE )
				instruc = new LRETURN ( code );
			else 
				throw CompilerException.wrongOperandTypes ( instructionElem , "deserializing element: expecting DoubleType, FloatType, IntType, LongType or ReferenceType, getting " + type );
		}
			
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
		
	}
	
}
