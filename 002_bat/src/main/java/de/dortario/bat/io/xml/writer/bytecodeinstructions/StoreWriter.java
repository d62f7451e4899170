/*
 * Turns a local-variable store into a "store" element whose index attribute names the variable
 * slot. The element is appended to the parent and then passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LocalVariableInstruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class StoreWriter extends AbstractInstructionWriter
{
  private static StoreWriter instance;
  
  /**
   * Returns the single shared writer, built on the first call.
   */
  public static StoreWriter instance()
  {
    if(instance == null)
      instance = new StoreWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    // The cast requires a LocalVariableInstruction; any other type throws ClassCastException.
    LocalVariableInstruction lvInstruction = (LocalVariableInstruction)currentInstruction;
    int localIndex = lvInstruction.getVariableIndex();
    Element element = new Element("store",Constants.BAT_NAMESPACE);
    // The slot number is written in decimal, so slot 2 gives index="2".
    element.setAttribute("index",Integer.toString(localIndex).intern());
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
