/*
 * Emits a bitwise exclusive-or instruction for an xor element, choosing IXOR for an int operand
 * and LXOR for a long one from the top of the layout's next operand types. Any other type raises a
 * wrong-operand-types error. Otherwise the instruction is appended to the code and registered with
 * the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IXOR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LXOR;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

public class XORReader implements InstructionReader {
	
	private static XORReader instance;
	
	/**
	 * Returns the one shared reader, creating it on the first call.
	 */
	public static XORReader instance ( ) {
		if ( XORReader.instance == null )
			XORReader.instance = new XORReader ( );
		return XORReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, 
			                  InstructionLayout instructionLayout,
			                  InstructionToIDResolver instrucResovler ) throws CompilerException {
		
		Stack<Type> layOpTypes = instructionLayout.getNextOperandTypes ( );
		
		// Only the topmost entry decides the instruction; an empty stack throws
		// EmptyStackException.
		Type type1 = layOpTypes.pop ( );
		
		Instruction instruc = null;
		
		if ( type1 instanceof IntType ) {
			instruc = new IXOR ( code );
		} else if ( type1 instanceof LongType ) {
			instruc = new LXOR ( code );
		} else {
			// Float, double, reference and any other types land here, and nothing is appended.
			throw CompilerException.wrongOperandTypes ( instructionElem , "deserializing element: expecting IntType or LongType, getting " + type1 );
		}
		
		code.append ( instruc );
		instrucResovler.resolve ( instructionElem , instruc );
		
	}
	
}
