/*
 * Serializes a NOP instruction as an empty bat:nop element appended to the parent, followed by the
 * shared commonSerialize step. Nothing is read from the instruction in this method.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction NOP.
 * 
 */
public class NOPWriter extends AbstractInstructionWriter {

  private static NOPWriter instance;

  /**
   * Lazily creates one writer on the first call and hands out that same object on every later
   * call.
   */
  public static NOPWriter instance() {
    if (instance == null)
      instance = new NOPWriter();
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("nop", Constants.BAT_NAMESPACE);
    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
