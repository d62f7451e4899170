/*
 * Converts a store element into the typed JVM store instruction for the local variable slot in its
 * index attribute. The value's type comes from the top of the layout's operand type stack. Its
 * push type selects DSTORE, FSTORE, ISTORE or LSTORE, and a reference type selects ASTORE. Any
 * other type raises a wrong-operand-types error before anything is appended.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.DSTORE;
import de.dortario.bat.instruction.FSTORE;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSTORE;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

public class StoreReader implements InstructionReader {
	
	private static StoreReader instance;
	
	/**
	 * Returns the shared reader, creating it on the first call.
	 */
	public static StoreReader instance ( ) {
		if ( StoreReader.instance == null )
			StoreReader.instance = new StoreReader ( );
		return StoreReader.instance;
	}

	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, InstructionLayout instructionLayout,
			InstructionToIDResolver instrucResolver ) throws CompilerException {
		Stack<Type> layoutOperandTypes = instructionLayout.getOperandTypes ( );
		
		// The type is popped before the index is parsed, so a bad index still leaves the stack one
		// entry shorter.
		Type operandType = layoutOperandTypes.pop ( );
		
		int index = Integer.parseInt ( instructionElem.getAttributeValue ( "index" ) );
		
		Instruction instruc = null;
		
		// compute instruction
		if ( operandType.getPushType ( ) == ValueType.DOUBLE_TYPE ) {
			instruc = new DSTORE ( code , index );
		} else if ( operandType.getPushType ( ) == ValueType.FLOAT_TYPE ) {
			instruc = new FSTORE ( code , index );
		} else if ( operandType.getPushType ( ) == ValueType.INT_TYPE ) {
			instruc = new ISTORE ( code , index );
		} else if ( operandType.getPushType ( ) == ValueType.LONG_TYPE ) {
			instruc = new LSTORE ( code , index );
		} else if ( operandType instanceof ReferenceType ) {
			instruc = new ASTORE ( code , index );
		} else {
			throw CompilerException.wrongOperandTypes ( instructionElem , "deserializing element: expecting DoubleType, FloatType, IntType, LongType or ReferenceType, getting " + operandType );
		}
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
		
	}
	
}
