/*
 * Turns a CHECKCAST opcode into an instruction object. It reads the two-byte constant pool index
 * that follows the opcode, asks the resolver for the reference type at that index, and builds a
 * CHECKCAST that takes the previous instruction. instance() hands out one shared reader.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;
import de.dortario.bat.type.ReferenceType;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The reader for the CHECKCAST instruction.
 *
 */
public class CHECKCASTReader implements InstructionReader {

  /**
   * Stays null until instance() is first called, which then creates the reader and keeps it.
   */
  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction,
    final int opcode, final int position, final boolean wide,
    final DataInputStream inputStream,
    final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
    final ConstantPoolResolver constantPoolResolver) throws IOException {

    // readUnsignedShort consumes exactly two bytes as a value from 0 to 65535, so the index bytes
    // 0x00 0x07 give 7.
    ReferenceType type = constantPoolResolver
      .getReferenceTypeFromShortForm(inputStream.readUnsignedShort());

    new CHECKCAST(code, previousInstruction, type);

    // One opcode byte plus the two index bytes read above.
    return 3;
  }
  
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (CHECKCASTReader.instance == null) {
      CHECKCASTReader.instance = new CHECKCASTReader();
    }
    return CHECKCASTReader.instance;
  }

}
