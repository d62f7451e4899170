/*
 * Serializes an array store instruction as an empty arraystore element in the BAT namespace. No
 * element type is written, so all array stores differ only by what commonSerialize adds.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ArraySTOREWriter extends AbstractInstructionWriter {
  private static ArraySTOREWriter instance;

  public static ArraySTOREWriter instance() {
    if (instance == null) {
      instance = new ArraySTOREWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("arraystore", Constants.BAT_NAMESPACE);
    c.addContent(element);
    // Registers the element and optionally writes its line number.
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
