/*
 * Turns a swap instruction into an empty "swap" element in the BAT namespace. The element is
 * appended to the parent and then passed to the base class's commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class SWAPWriter extends AbstractInstructionWriter
{
  private static SWAPWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call only.
   */
  public static SWAPWriter instance()
  {
    if(instance == null)
      instance = new SWAPWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("swap",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
