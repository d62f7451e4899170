/*
 * Turns an or instruction into an empty "or" element in the BAT namespace. The element is appended
 * to the given parent and then passed to the base class's commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ORWriter extends AbstractInstructionWriter
{
  private static ORWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call; later calls get the same
   * object.
   */
  public static ORWriter instance()
  {
    if(instance == null)
      instance = new ORWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("or",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
