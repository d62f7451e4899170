/*
 * Turns a tableswitch instruction into a "switch" element. It has one "case" child per jump
 * target, then a trailing "default" child. Each child points to its target instruction through an
 * ID reference set by the resolver.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;
import de.dortario.bat.util.BATIterator;

import org.jdom.Element;

public class TABLESWITCHWriter extends AbstractInstructionWriter
{
  private static TABLESWITCHWriter instance;
  
  /**
   * Returns the single shared writer, created on the first call.
   */
  public static TABLESWITCHWriter instance()
  {
    if(instance == null)
      instance = new TABLESWITCHWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("switch",Constants.BAT_NAMESPACE);
    TABLESWITCH tableswitch = (TABLESWITCH)currentInstruction;
    BATIterator<Instruction> targets = tableswitch.getTargetInstructions();
    // The iterator yields the default target first and then the case targets in order. It must
    // therefore yield at least one element, because next() is called without a hasNext check.
    Instruction defaultTargetInstruction = targets.next();
    Instruction currentTargetInstruction;
    Element caseElement;
    // Case values run consecutively upward from getLow. For example, low 3 with three case targets
    // gives the values 3, 4 and 5.
    int matchValue = tableswitch.getLow();
    while(targets.hasNext())
    {
      currentTargetInstruction = targets.next();
      caseElement = new Element("case",Constants.BAT_NAMESPACE);
      caseElement.setAttribute("value",Integer.toString(matchValue++).intern());
      element.addContent(caseElement);
      instructionToIDResolver.setIDRef(caseElement,currentTargetInstruction);
    }
    // The default element is added after all case elements, so it is always the last child.
    Element defaultTargetElement = new Element("default",Constants.BAT_NAMESPACE);
    element.addContent(defaultTargetElement);
    instructionToIDResolver.setIDRef(defaultTargetElement,defaultTargetInstruction);
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
