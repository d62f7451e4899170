/*
 * Emits a left-shift instruction for a shift element, choosing ISHL for an int operand and LSHL
 * for a long one from the top of the layout's next operand types. Any other type raises a
 * wrong-operand-types error. Otherwise the instruction is appended to the code and registered with
 * the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ISHL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSHL;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

public class SHLReader implements InstructionReader {
	
	private static SHLReader instance;
	
	/**
	 * Returns the one shared reader, creating it on the first call.
	 */
	public static SHLReader instance ( ) {
		if ( SHLReader.instance == null )
			SHLReader.instance = new SHLReader ( );
		return SHLReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver ) throws CompilerException {
		Stack<Type> layoutOperandTypes = instructionLayout.getNextOperandTypes ( );
		
		// Only the topmost entry decides the instruction; an empty stack throws
		// EmptyStackException.
		Type type = layoutOperandTypes.pop ( );
		
		Instruction instruc = null;
		
		// compute instruction
		if ( type instanceof IntType ) {
			instruc = new ISHL ( code );
		} else if ( type instanceof LongType ) {
			instruc = new LSHL ( code );
		} else {
			// Float, double, reference and any other types land here, and nothing is appended.
			throw CompilerException.wrongOperandTypes ( instructionElem , "deserializing element: expecting IntType or LongType, getting " + type );
		}
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
		
	}
	
}
