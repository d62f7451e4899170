/*
 * Turns a shl instruction into an empty "shl" element in the BAT namespace. The element is
 * appended to the given parent and then passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class SHLWriter extends AbstractInstructionWriter
{
  private static SHLWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call only.
   */
  public static SHLWriter instance()
  {
    if(instance == null)
      instance = new SHLWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("shl",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
