/*
 * Serializes an aconst_null instruction as an empty aconst_null element in the BAT namespace,
 * appended to the given parent. The inherited commonSerialize then registers the element with the
 * resolver and may add a lineNumber attribute.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ACONST_NULLWriter extends AbstractInstructionWriter {
  /**
   * Created by instance() on its first call and returned unchanged on every later call.
   */
  private static ACONST_NULLWriter instance;

  public static ACONST_NULLWriter instance() {
    if (instance == null) {
      instance = new ACONST_NULLWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("aconst_null", Constants.BAT_NAMESPACE);
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
