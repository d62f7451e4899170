/*
 * Turns a sub instruction into an empty "sub" element in the BAT namespace. The element is
 * appended to the given parent and then passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class SUBWriter extends AbstractInstructionWriter
{
  private static SUBWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call only.
   */
  public static SUBWriter instance()
  {
    if(instance == null)
      instance = new SUBWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("sub",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
