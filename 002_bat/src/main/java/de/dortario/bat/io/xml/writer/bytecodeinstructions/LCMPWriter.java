/*
 * Serializes an LCMP instruction as an empty bat:long_cmp element. This method reads no data from
 * the instruction; it only appends the element to the parent and hands it to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction LCMP.
 * 
 */
public class LCMPWriter extends AbstractInstructionWriter {

  private static LCMPWriter instance;

  /**
   * Creates the single shared writer lazily on the first call and returns that object afterwards.
   */
  public static LCMPWriter instance() {
    if (instance == null)
      instance = new LCMPWriter();
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement,
      InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction,
      XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("long_cmp", Constants.BAT_NAMESPACE);

    // The element is already attached when commonSerialize receives both the parent and the
    // element.
    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver,
        currentInstruction, configuration);
  }

}
