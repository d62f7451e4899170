package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public abstract class AbstractInstructionWriter implements InstructionWriter {
  /**
   * Registers the element with the resolver and, if configured, writes the
   * instruction's line number.
   * 
   * @param parent
   *            the parent node.
   * 
   * @param currentElement
   *            this will be the DOM representation of the instruction instance.
   */
  @Override
  public void commonSerialize(Element parent, Element currentElement,
      InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction,
      XMLClassFileWriterConfiguration configuration) {
    // Association happens regardless of configuration, so every instruction element can be looked
    // up by the resolver even when line numbers are off.
    instructionToIDResolver.associate(currentInstruction, currentElement);

    if (configuration.isWriteLineNumber()) {
      // A line number of 0 counts as absent, so no attribute is written; line 42 becomes
      // lineNumber="42".
      if (currentInstruction.getLineNumber() != 0) {
        currentElement.setAttribute("lineNumber", String.valueOf(
            currentInstruction.getLineNumber()).intern());
      }
    }
  }
}
