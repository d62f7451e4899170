/*
 * Serializes a JSR instruction as an empty bat:jsr element whose idref points at the subroutine
 * target. It appends the element to the parent and finishes with commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JSR;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction JSR.
 * 
 */
public class JSRWriter extends AbstractInstructionWriter {

  private static JSRWriter instance;

  public static JSRWriter instance() {
    if (instance == null) {
      instance = new JSRWriter();
    }
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("jsr", Constants.BAT_NAMESPACE);
    JSR jsr = (JSR) currentInstruction;

    // Only the first instruction the target iterator yields is referenced.
    Instruction target = jsr.getTargetInstructions().next();
    // When the target's element already exists, the idref is set immediately. Otherwise the
    // resolver queues this element and writes the idref once the target is associated.
    instructionToIDResolver.setIDRef(element, target);

    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
