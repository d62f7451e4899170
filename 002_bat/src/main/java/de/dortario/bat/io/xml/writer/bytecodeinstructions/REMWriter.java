/*
 * Turns a rem instruction into an empty "rem" element in the BAT namespace. The element is
 * appended to the given parent and then passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class REMWriter extends AbstractInstructionWriter
{
  private static REMWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call only.
   */
  public static REMWriter instance()
  {
    if(instance == null)
      instance = new REMWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("rem",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
