/*
 * Serializes an array load instruction as an empty arrayload element in the BAT namespace. No
 * array element type is written, so every array load produces the same element apart from the
 * attributes added by commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ArrayLOADWriter extends AbstractInstructionWriter {
  private static ArrayLOADWriter instance;

  public static ArrayLOADWriter instance() {
    if (instance == null) {
      instance = new ArrayLOADWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("arrayload", Constants.BAT_NAMESPACE);
    c.addContent(element);
    // Registers the element so other instructions can refer to it by ID.
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
