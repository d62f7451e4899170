/*
 * Serializes DNEG, FNEG, INEG and LNEG alike as an empty bat:neg element. It appends the element
 * to the parent and then lets commonSerialize add the shared context.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instructions DNEG, FNEG, INEG,
 * and LNEG.
 * 
 */
public class NEGWriter extends AbstractInstructionWriter {

  private static NEGWriter instance;

  /**
   * Creates the shared writer on the first call only.
   */
  public static NEGWriter instance() {
    if (instance == null)
      instance = new NEGWriter();
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    // create new DOM element
    Element element = new Element("neg", Constants.BAT_NAMESPACE);
    // Nothing here records which numeric variant was negated; all four variants produce the same
    // element before commonSerialize runs.
    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
