package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.instruction.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a Code attribute: the bytecode becomes a linked list of instructions with symbolic jump
 * targets, followed by the exception handlers and the attributes of the code.
 */
public class CodeAttributeReader implements AttributeReader {

	/** The reader of each JVM opcode; null for opcodes that do not exist. */
	private static final InstructionReader[] READERS = new InstructionReader[256];

	/** The prefix that widens the index of the instruction following it. */
	private static final int WIDE = 0xc4;

	static {
		// Opcodes absent below, such as 0xba, 0xc4 and everything above 0xc9, keep a null reader
		// and are rejected while reading; 0xc4 is consumed as the wide prefix before the lookup.
		put(NOPReader.instance(), 0x00, 0x00);
		put(ACONST_NULLReader.instance(), 0x01, 0x01);
		put(ICONSTReader.instance(), 0x02, 0x08);
		put(LCONSTReader.instance(), 0x09, 0x0a);
		put(FCONSTReader.instance(), 0x0b, 0x0d);
		put(DCONSTReader.instance(), 0x0e, 0x0f);
		// bipush and sipush push int constants too, so the ICONST reader takes them.
		put(ICONSTReader.instance(), 0x10, 0x11);
		put(LDCReader.instance(), 0x12, 0x14);
		// Each load and store has a form with an index operand and four with the index in the opcode.
		putLocal(ILOADReader.instance(), 0x15, 0x1a);
		putLocal(LLOADReader.instance(), 0x16, 0x1e);
		putLocal(FLOADReader.instance(), 0x17, 0x22);
		putLocal(DLOADReader.instance(), 0x18, 0x26);
		putLocal(ALOADReader.instance(), 0x19, 0x2a);
		put(IALOADReader.instance(), 0x2e, 0x2e);
		put(LALOADReader.instance(), 0x2f, 0x2f);
		put(FALOADReader.instance(), 0x30, 0x30);
		put(DALOADReader.instance(), 0x31, 0x31);
		put(AALOADReader.instance(), 0x32, 0x32);
		put(BALOADReader.instance(), 0x33, 0x33);
		put(CALOADReader.instance(), 0x34, 0x34);
		put(SALOADReader.instance(), 0x35, 0x35);
		putLocal(ISTOREReader.instance(), 0x36, 0x3b);
		putLocal(LSTOREReader.instance(), 0x37, 0x3f);
		putLocal(FSTOREReader.instance(), 0x38, 0x43);
		putLocal(DSTOREReader.instance(), 0x39, 0x47);
		putLocal(ASTOREReader.instance(), 0x3a, 0x4b);
		put(IASTOREReader.instance(), 0x4f, 0x4f);
		put(LASTOREReader.instance(), 0x50, 0x50);
		put(FASTOREReader.instance(), 0x51, 0x51);
		put(DASTOREReader.instance(), 0x52, 0x52);
		put(AASTOREReader.instance(), 0x53, 0x53);
		put(BASTOREReader.instance(), 0x54, 0x54);
		put(CASTOREReader.instance(), 0x55, 0x55);
		put(SASTOREReader.instance(), 0x56, 0x56);
		put(POPReader.instance(), 0x57, 0x57);
		put(POP2Reader.instance(), 0x58, 0x58);
		put(DUPReader.instance(), 0x59, 0x59);
		put(DUP_X1Reader.instance(), 0x5a, 0x5a);
		put(DUP_X2Reader.instance(), 0x5b, 0x5b);
		put(DUP2Reader.instance(), 0x5c, 0x5c);
		put(DUP2_X1Reader.instance(), 0x5d, 0x5d);
		put(DUP2_X2Reader.instance(), 0x5e, 0x5e);
		put(SWAPReader.instance(), 0x5f, 0x5f);
		put(ArithmeticReader.instance(), 0x60, 0x83);
		put(IINCReader.instance(), 0x84, 0x84);
		put(ConversionInstructionReader.instance(), 0x85, 0x93);
		put(LCMPReader.instance(), 0x94, 0x94);
		put(FCMPLReader.instance(), 0x95, 0x95);
		put(FCMPGReader.instance(), 0x96, 0x96);
		put(DCMPLReader.instance(), 0x97, 0x97);
		put(DCMPGReader.instance(), 0x98, 0x98);
		put(IFReader.instance(), 0x99, 0xa6);
		put(GOTOReader.instance(), 0xa7, 0xa7);
		put(JSRReader.instance(), 0xa8, 0xa8);
		put(RETReader.instance(), 0xa9, 0xa9);
		put(TABLESWITCHReader.instance(), 0xaa, 0xaa);
		put(LOOKUPSWITCHReader.instance(), 0xab, 0xab);
		put(RETURNReader.instance(), 0xac, 0xb1);
		put(FieldAccessReader.instance(), 0xb2, 0xb5);
		put(INVOKEVIRTUALReader.instance(), 0xb6, 0xb6);
		put(INVOKESPECIALReader.instance(), 0xb7, 0xb7);
		put(INVOKESTATICReader.instance(), 0xb8, 0xb8);
		put(INVOKEINTERFACEReader.instance(), 0xb9, 0xb9);
		put(NEWReader.instance(), 0xbb, 0xbb);
		put(NewArrayReader.instance(), 0xbc, 0xbd);
		put(ARRAYLENGTHReader.instance(), 0xbe, 0xbe);
		put(ATHROWReader.instance(), 0xbf, 0xbf);
		put(CHECKCASTReader.instance(), 0xc0, 0xc0);
		put(INSTANCEOFReader.instance(), 0xc1, 0xc1);
		put(MONITORENTERReader.instance(), 0xc2, 0xc2);
		put(MONITOREXITReader.instance(), 0xc3, 0xc3);
		put(NewArrayReader.instance(), 0xc5, 0xc5);
		put(IFReader.instance(), 0xc6, 0xc7);
		// goto_w and jsr_w share the readers of goto and jsr, which are passed the opcode to tell
		// the offset width.
		put(GOTOReader.instance(), 0xc8, 0xc8);
		put(JSRReader.instance(), 0xc9, 0xc9);
	}

	private static void put(InstructionReader reader, int first, int last) {
		for (int opcode = first; opcode <= last; opcode++)
			READERS[opcode] = reader;
	}

	/** The form with the index operand, and the four short forms _0 to _3. */
	private static void putLocal(InstructionReader reader, int opcode, int firstShortForm) {
		// For ILOAD, 0x15 takes an index operand and 0x1a to 0x1d are iload_0 to iload_3.
		put(reader, opcode, opcode);
		put(reader, firstShortForm, firstShortForm + 3);
	}

	/**
	 * The code becomes the Code of a new CodeAttribute. While reading, every pc that starts an
	 * instruction is mapped to it (the pc of a wide instruction is that of its prefix), and
	 * code_length to the anchor, which marks the end of the code for exclusive ends. Jump targets,
	 * exception handlers and the code's own attributes (line numbers, local variables) are resolved
	 * through this mapping.
	 */
	@Override
	public void read(Attributes attributes, String name, DataInputStream in,
			ConstantPoolResolver resolver,
			ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {
		int length = in.readInt();

		CodeAttribute attribute = BATFactory.createCodeAttribute(attributes);
		Code code = BATFactory.createCode(attribute);
		// The code's parent is the method that owns the attributes.
		if (configuration != null && configuration.skipCodeAttribute(code.getParent())) {
			// The attribute is created before the check because skipCodeAttribute is asked about
			// the code's parent; a skipped one is removed again and its body consumed.
			attributes.removeAttribute(attribute);
			in.readFully(new byte[length]);
			return;
		}

		// The code computes both from its instructions when it is written.
		in.readUnsignedShort(); // max_stack
		in.readUnsignedShort(); // max_locals
		int codeLength = in.readInt();

		// One extra slot so the exclusive end pc, equal to codeLength, maps to the anchor.
		Instruction[] mapping = new Instruction[codeLength + 1];
		ArrayList<UninitializedJumpTarget> jumpTargets = new ArrayList<UninitializedJumpTarget>();
		Instruction previous = code.getAnchorInstruction();
		int pc = 0;
		while (pc < codeLength) {
			int opcode = in.readUnsignedByte();
			boolean wide = opcode == WIDE;
			if (wide)
				opcode = in.readUnsignedByte();
			InstructionReader reader = READERS[opcode];
			if (reader == null)
				throw new ClassFormatError("Invalid opcode " + opcode + " at pc " + pc);
			// The readers count the bytes of the instruction without the wide prefix.
			int size = reader.read(code, previous, opcode, pc, wide, in, jumpTargets, resolver);
			// The reader has linked the new instruction in after the previous one.
			previous = previous.getNextInstruction();
			mapping[pc] = previous;
			// The prefix byte is added back so pc lands on the next opcode; a wide iload is 3
			// bytes plus the prefix, 4 in all.
			pc += wide ? size + 1 : size;
		}
		// Only an overrun is possible here, since the loop runs while pc < codeLength.
		if (pc != codeLength)
			throw new ClassFormatError("The last instruction exceeds the code length " + codeLength);
		mapping[codeLength] = code.getAnchorInstruction();

		// Targets are resolved only now because forward jumps name pcs not yet read.
		for (UninitializedJumpTarget jumpTarget : jumpTargets) {
			int target = jumpTarget.targetOffset;
			// A null slot means the offset falls inside an instruction's operands; codeLength
			// itself maps to the anchor, which no jump may reach.
			if (target < 0 || target >= codeLength || mapping[target] == null)
				throw new ClassFormatError("No instruction at jump target " + target);
			jumpTarget.jumpTarget.setTargetInstruction(mapping[target]);
		}

		// The end pc of a handler is exclusive; catch type 0 catches everything.
		int exceptionTableLength = in.readUnsignedShort();
		for (int i = 0; i < exceptionTableLength; i++) {
			// The end pc may equal codeLength and so yield the anchor.
			Instruction start = mapping[in.readUnsignedShort()];
			Instruction end = mapping[in.readUnsignedShort()];
			Instruction handler = mapping[in.readUnsignedShort()];
			int catchType = in.readUnsignedShort();
			BATFactory.createExceptionHandler(code, i, start, end, handler,
					catchType == 0 ? null : resolver.getObjectType(catchType));
		}

		// The nested attributes get this code's mapping, not the one passed in, since their pcs
		// are offsets in this code.
		AttributesReader.read(code.getAttributes(), in, resolver, configuration, mapping);
		code.resolveAttributes();
	}

}
