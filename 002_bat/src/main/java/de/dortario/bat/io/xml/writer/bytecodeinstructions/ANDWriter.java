/*
 * Writes an and instruction as an empty and element in the BAT namespace under the given parent.
 * The element carries no attributes of its own; commonSerialize links it to the instruction in the
 * resolver and handles the optional line number.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ANDWriter extends AbstractInstructionWriter {
  /**
   * Holds the one writer that instance() creates on first use.
   */
  private static ANDWriter instance;

  public static ANDWriter instance() {
    if (instance == null) {
      instance = new ANDWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("and", Constants.BAT_NAMESPACE);
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
