/*
 * Writes an athrow instruction as an empty athrow element in the BAT namespace under the parent.
 * The resolver association and the optional lineNumber attribute come from the shared
 * commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ATHROWWriter extends AbstractInstructionWriter {
  /**
   * Filled by instance() on its first call and reused afterwards.
   */
  private static ATHROWWriter instance;

  public static ATHROWWriter instance() {
    if (instance == null) {
      instance = new ATHROWWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("athrow", Constants.BAT_NAMESPACE);
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
