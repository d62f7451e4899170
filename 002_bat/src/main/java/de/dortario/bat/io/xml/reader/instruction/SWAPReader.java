/*
 * Deserializes a swap element without reading attributes or operand types. It appends a new SWAP
 * to the code and hands it, with its element, to the resolver; the instruction layout is not
 * consulted.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.SWAP;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link SWAP} instruction.
 */
public class SWAPReader implements InstructionReader {

  /**
   * Created lazily on the first instance() call and reused afterwards.
   */
  private static SWAPReader instance;

  /**
   * @return A (the) <code>SWAPReader</code> instance.
   */
  public static SWAPReader instance() {
    if (SWAPReader.instance == null) {
      SWAPReader.instance = new SWAPReader();
    }
    return SWAPReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) {

    Instruction instruction = new SWAP(code);
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
