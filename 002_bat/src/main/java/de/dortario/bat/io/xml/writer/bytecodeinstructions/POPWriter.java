/*
 * Turns a pop instruction into a "pop" element in the BAT namespace. A count attribute is set on
 * it, then it is appended to the parent and passed to the base class's commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class POPWriter extends AbstractInstructionWriter
{
  private static POPWriter instance;
  
  /**
   * Lazily creates the one shared writer on first use and returns it on every call.
   */
  public static POPWriter instance()
  {
    if(instance == null)
      instance = new POPWriter();
    return instance;
  }
  
  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("pop",Constants.BAT_NAMESPACE);
    // The count is the instruction's getValuePops result, written in decimal.
    element.setAttribute("count",String.valueOf(currentInstruction.getValuePops()));
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
