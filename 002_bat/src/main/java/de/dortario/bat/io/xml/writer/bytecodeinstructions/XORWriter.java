package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * Writes the "xor" instruction as an empty element.
 */
public class XORWriter extends AbstractInstructionWriter
{
  private static XORWriter instance;
  
  public static XORWriter instance()
  {
    if(instance == null)
      instance = new XORWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("xor",Constants.BAT_NAMESPACE);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
