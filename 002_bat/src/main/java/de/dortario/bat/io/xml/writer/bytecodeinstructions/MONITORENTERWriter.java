/*
 * Serializes a MONITORENTER instruction as an empty bat:monitorenter element. Nothing is read from
 * the instruction itself. The element is appended to the parent before commonSerialize adds the
 * context shared by all instructions.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction MONITORENTER.
 * 
 */
public class MONITORENTERWriter extends AbstractInstructionWriter {

  private static MONITORENTERWriter instance;

  /**
   * Lazily constructs the one shared writer on the first call; every later call returns the same
   * object.
   */
  public static MONITORENTERWriter instance() {
    if (instance == null)
      instance = new MONITORENTERWriter();
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("monitorenter", Constants.BAT_NAMESPACE);

    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
