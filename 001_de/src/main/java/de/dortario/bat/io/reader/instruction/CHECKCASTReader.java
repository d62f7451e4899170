package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ReferenceType;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Builds a CHECKCAST from a two-byte constant pool index naming the target type.
 */
public class CHECKCASTReader implements InstructionReader{

	private static InstructionReader instance;

	/**
	 * Reads the constant pool index from the input stream and resolves the
	 * referenced type.
	 */
	public int read(Code code, Instruction previousInstruction, int opcode, int byteOffset,
			boolean isWidePrefixed, DataInputStream in, HashMap offsetInstructionMap, ConstantPoolResolver cp)
	throws IOException{
		// Read in the index
		ReferenceType referenceType = cp.getReferenceTypeFromShortForm(in.readUnsignedShort());
		// Create the instruction
		new CHECKCAST(code, previousInstruction, referenceType);
		// One opcode byte plus the two index bytes read above; the two must stay in step.
		return  3;
	}

	/**
	 * Created on the first call and then shared.
	 */
	public static InstructionReader instance(){
	  if(instance == null){
	    instance = new CHECKCASTReader();
	  }
	  return instance;
	}
}
