/*
 * Turns a ret instruction into a "ret" element that records its local variable index. For each
 * successor block of the ret's basic block, it adds one optional-namespace "path" child. Each path
 * links a caller instruction to the target instruction through ID references set by the resolver.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.instruction.executiongraph.BasicBlock;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class RETWriter extends AbstractInstructionWriter
{
  private static RETWriter instance;
  
  /**
   * Returns the single shared writer, creating it on the first call only.
   */
  public static RETWriter instance()
  {
    if(instance == null)
      instance = new RETWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("ret",Constants.BAT_NAMESPACE);
    
    RET ret = (RET)currentInstruction;
    element.setAttribute("index", Integer.toString(ret.getLocalVariableIndex()).intern());
    
    // This runs before getBasicBlock and getSuccessors are read, so the execution graph the loop
    // walks exists.
    ret.getCode().makeExecutionGraphAvailable();
    for(BasicBlock bb : ret.getBasicBlock().getSuccessors())
    {
      Element path = new Element("path",Constants.OPTIONAL_NAMESPACE);
      Element source = new Element("caller",Constants.OPTIONAL_NAMESPACE);
      // The caller is the instruction just before the successor's first instruction, found through
      // getPrevInstruction.
      instructionToIDResolver.setIDRef(source,bb.getFirstInstruction().getPrevInstruction());
      path.addContent(source);
      Element target = new Element("target",Constants.OPTIONAL_NAMESPACE);
      // The target is the first instruction of the successor block. A ret with no successors gets
      // no path children.
      instructionToIDResolver.setIDRef(target,bb.getFirstInstruction());
      path.addContent(target);
      element.addContent(path);
    }
    
    // The element is added to the parent only after all path children are in place.
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
