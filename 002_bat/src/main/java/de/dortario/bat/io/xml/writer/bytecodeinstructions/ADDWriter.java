/*
 * Writes an add instruction as an empty add element in the BAT namespace under the parent, with no
 * operand type recorded. commonSerialize then maps the instruction to this element and adds
 * lineNumber when enabled and nonzero.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ADDWriter extends AbstractInstructionWriter {
  /**
   * Built lazily on the first instance() call, then shared by every caller.
   */
  private static ADDWriter instance;

  public static ADDWriter instance() {
    if (instance == null) {
      instance = new ADDWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("add", Constants.BAT_NAMESPACE);
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
