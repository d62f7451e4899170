package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link RET} instruction.
 */
public class RETReader implements InstructionReader {

  private static RETReader instance;

  /**
   * @return A (the) <code>RETReader</code> instance.
   */
  public static RETReader instance() {
    // The instance is created lazily on first request and shared afterwards. The check is
    // unsynchronized, so concurrent first calls may each create one.
    if (RETReader.instance == null) {
      RETReader.instance = new RETReader();
    }
    return RETReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) {
    // index of the local variable holding the return address
    int index = Integer.parseInt(element.getAttributeValue("index"));

    // The index is taken as written in the "index" attribute. A missing or non-numeric attribute
    // fails in parseInt before anything is appended.
    Instruction instruction = new RET(code, index);
    code.append(instruction);
    // The instruction is appended before it is registered with the resolver, so it already sits in
    // the code when the resolver sees it.
    instrucResolver.resolve(element, instruction);
  }
}
