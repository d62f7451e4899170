/*
 * Turns a pop element of the XML form into one or two JVM pop instructions, picking POP or POP2
 * from the operand types that the instruction layout reports for the top of the stack. The
 * element's count attribute says how many stack values to drop, and one or two entries are popped
 * from the layout's type stack to match. Each emitted instruction is appended to the code and then
 * registered with the resolver under the same element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.POP;
import de.dortario.bat.instruction.POP2;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

public class POPReader implements InstructionReader {
	
	private static POPReader instance;
	
	/**
	 * Lazily creates the single reader on the first call; later calls return that same object.
	 */
	public static POPReader instance ( ) {
		if ( POPReader.instance == null )
			POPReader.instance = new POPReader ( );
		return POPReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver ) throws CompilerException {
		Stack<Type> layoutOperandTypes = instructionLayout.getOperandTypes ( );
		
		// A missing or non-numeric count attribute makes parseInt throw NumberFormatException; any
		// value other than 1 takes the two-value branch.
		int count = Integer.parseInt ( instructionElem.getAttributeValue ( "count" ) );
		
		Type type1 = layoutOperandTypes.pop ( );
		
		if ( count == 1 ) {
			
			// take the type of the first and compute the needed pop
			Instruction instruc = null;
			
			// compute which instruction it is
			if ( type1 instanceof DoubleType || type1 instanceof LongType )
				instruc = new POP2 ( code );
			else 
				instruc = new POP ( code );
						
			code.append ( instruc );
			instrucResolver.resolve ( instructionElem , instruc );
			
			} else {
	
			// get the second type
			Type type2 = layoutOperandTypes.pop ( );
			
			// At least one of the two values is long or double, so a single POP2 cannot remove
			// both of them.
			if (   type1 instanceof DoubleType ||
				 ( type1 instanceof LongType   ) ||
				 ( type2 instanceof DoubleType ) ||
				 ( type2 instanceof LongType   ) ) { 
				
				if ( ( type1 instanceof DoubleType || type1 instanceof LongType ) &&
					 ( type2 instanceof DoubleType || type2 instanceof LongType ) ) { 
					
					if ( ( type1 instanceof DoubleType || type1 instanceof LongType ) &&
						 ( type2 instanceof DoubleType || type2 instanceof LongType ) ) { 
					
					Instruction instruc1 = new POP2 ( code );
					Instruction instruc2 = new POP2 ( code );
	
					code.append ( instruc1 );
					instrucResolver.resolve ( instructionElem , instruc1 );
					code.append ( instruc2 );
					instrucResolver.resolve ( instructionElem , instruc2 );
					
					} else {
						throw new CompilerException ();
					}
					
				} else {
					
					// Exactly one of the two values is long or double, so one POP and one POP2 are
					// emitted, with the POP first.
					Instruction instruc1 = new POP ( code );
					Instruction instruc2 = new POP2 ( code );
					
					code.append ( instruc1 );
					instrucResolver.resolve ( instructionElem , instruc1 );
					code.append ( instruc2 );
					instrucResolver.resolve ( instructionElem , instruc2 );
						
				}
				
			} else {
			
				// Both values are one-slot types, and POP2 removes two such values at once, so one
				// instruction is enough.
				Instruction instruc = new POP2 ( code );
				
				code.append ( instruc );
				instrucResolver.resolve ( instructionElem , instruc );
									
			}
		}
		
	}
}
