/*
 * Serializes DMUL, FMUL, IMUL and LMUL alike as an empty bat:mul element. It attaches the element
 * to the parent and passes it on to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instructions DMUL, FMUL, IMUL,
 * and LMUL.
 * 
 */
public class MULWriter extends AbstractInstructionWriter {

  private static MULWriter instance;

  /**
   * Returns a lazily created shared instance.
   */
  public static MULWriter instance() {
    if (instance == null)
      instance = new MULWriter();
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    // create new DOM element
    Element element = new Element("mul", Constants.BAT_NAMESPACE);
    // No attribute here records the operand type, so all four variants leave this method as the
    // same element; anything further comes from commonSerialize.
    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
