/*
 * Builds an FCMPG instruction that takes the previous instruction. The opcode stands alone, so no
 * bytes are read and the reported length is one byte. instance() lazily creates a single shared
 * reader and returns it on every call.
 */
package de.dortario.bat.io.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.FCMPG;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.reader.ConstantPoolResolver;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The reader for the FCMPG instruction.
 */
public class FCMPGReader implements InstructionReader {

  /**
   * Created by instance() on its first call.
   */
  private static InstructionReader instance;
  
  /**
   * {@inheritDoc}
   */
  public int read(final Code code, final Instruction previousInstruction, final int opcode,
      final int position, final boolean wide, final DataInputStream inputStream,
      final ArrayList<UninitializedJumpTarget> uninitializedJumpTargets,
      final ConstantPoolResolver constantPoolResolver) {
    // The instance is not kept, so any effect comes from its constructor.
    new FCMPG(code, previousInstruction);
    return 1;
  }
  
  
  /**
   * @return this singleton's instance.
   */
  public static InstructionReader instance() {
    if (FCMPGReader.instance == null) {
      FCMPGReader.instance = new FCMPGReader();
    }
    return FCMPGReader.instance;
  }

}
