/*
 * Emits an arraylength instruction as an empty arraylength element in the BAT namespace, appended
 * to the parent. commonSerialize then registers it with the resolver.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ARRAYLENGTHWriter extends AbstractInstructionWriter {
  private static ARRAYLENGTHWriter instance;

  public static ARRAYLENGTHWriter instance() {
    if (instance == null) {
      instance = new ARRAYLENGTHWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("arraylength", Constants.BAT_NAMESPACE);
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
