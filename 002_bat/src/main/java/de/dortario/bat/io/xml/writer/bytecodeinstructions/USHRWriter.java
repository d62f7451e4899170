/*
 * Turns a ushr instruction into an empty "ushr" element in the BAT namespace. The element is
 * appended to the parent and then passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class USHRWriter extends AbstractInstructionWriter
{
  private static USHRWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call only.
   */
  public static USHRWriter instance()
  {
    if(instance == null)
      instance = new USHRWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("ushr",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
