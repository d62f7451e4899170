/*
 * Writes a floating-point compare as an fp_cmp element in the BAT namespace with ifNaN="1". This
 * writer and the -1 variant produce the same element name and differ only in that attribute.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class CMPGWriter extends AbstractInstructionWriter {
  private static CMPGWriter instance;

  public static CMPGWriter instance() {
    if (instance == null) {
      instance = new CMPGWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("fp_cmp", Constants.BAT_NAMESPACE);
    // Following JVM fcmpg/dcmpg semantics, the comparison pushes 1 when either operand is NaN.
    element.setAttribute("ifNaN", "1");
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
