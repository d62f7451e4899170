/*
 * Reads the four field access opcodes, which share one operand layout. A two-byte constant pool
 * index is resolved to a FieldRef, and the opcode decides whether a static or instance get or put
 * instruction is built from it.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.instruction.GETFIELD;
import de.dortario.bat.instruction.GETSTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTFIELD;
import de.dortario.bat.instruction.PUTSTATIC;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FieldAccessReader implements InstructionReader {

	private static InstructionReader instance;
	
	public int read(Code code, Instruction previousInstruction, int opcode, int offset, boolean wideFlag, DataInputStream in, HashMap jumpTargetMap, ConstantPoolResolver resolver) throws IOException {
		
		// The index is read and resolved before the opcode is checked, so even an unhandled opcode
		// consumes two bytes and queries the resolver before throwing.
		int index = in.readUnsignedShort();
		FieldRef fieldRef = resolver.getFieldRef(index);
		
		switch(opcode) {	
			case 0xb2: {
				new GETSTATIC(code, previousInstruction, fieldRef);
				break;
			}
			case 0xb3: {
				new PUTSTATIC(code, previousInstruction, fieldRef);
				break;
			}
			case 0xb4: {
				new GETFIELD(code, previousInstruction, fieldRef);
				break;
			}
			case 0xb5: {
				new PUTFIELD(code, previousInstruction, fieldRef);
				break;
			}
			default:
				throw new IllegalStateException("Cannot handle opcode " + opcode);
		}
		
		// The opcode byte plus the two index bytes.
		return 3;
	}
	
	public static InstructionReader instance() {
		if(instance == null) {
			instance = new FieldAccessReader();
		}
		return instance;
	}
}
