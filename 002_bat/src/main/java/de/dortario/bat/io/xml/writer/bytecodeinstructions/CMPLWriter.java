/*
 * Writes a floating-point compare as an fp_cmp element in the BAT namespace with ifNaN="-1". The
 * attribute is the only thing that sets it apart from the writer that emits ifNaN="1".
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Attribute;
import org.jdom.Element;

public class CMPLWriter extends AbstractInstructionWriter {
  private static CMPLWriter instance;

  public static CMPLWriter instance() {
    if (instance == null) {
      instance = new CMPLWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("fp_cmp", Constants.BAT_NAMESPACE);
    // Following JVM fcmpl/dcmpl semantics, a NaN operand makes the comparison push -1. Building an
    // Attribute object gives the same result as the name/value setter.
    element.setAttribute(new Attribute("ifNaN", "-1"));
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
