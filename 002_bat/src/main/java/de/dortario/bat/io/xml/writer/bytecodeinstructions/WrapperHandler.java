/*
 * Keeps, for each instruction, the stack of XML elements that wrap it, so that instruction
 * elements end up inside properly nested wrappers. register records a wrapper over an instruction
 * range and rejects ranges that cross an existing wrapper. getParentElement later returns the
 * innermost wrapper and links the wrapper chain into the tree on demand. Instructions without
 * wrappers go directly under the root.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;

import java.util.Hashtable;
import java.util.Vector;

import org.jdom.Element;

class WrapperHandler
{
  private Element rootElement;
  /**
   * Holds the wrappers per instruction, outermost first, so the last entry is the innermost.
   */
  private Hashtable<Instruction, Vector<Element>> wrappingElements;
  
  public WrapperHandler(Element rootElement)
  {
    wrappingElements = new Hashtable<Instruction, Vector<Element>>();
    this.rootElement = rootElement;
  }
  
  /**
   * The range runs from start through end inclusive. Outer wrappers must be registered before
   * inner ones. For example, an inner wrapper over 2..3 followed by an outer one over 1..5 throws
   * at instruction 2.
   */
  public void register(Instruction startInstruction, Instruction endInstruction, 
      Element wrappingElement) throws UnwrappableException
  {
    Instruction currentInstruction = startInstruction;
    Vector<Element> elements;
    // Every instruction in the range must share the first instruction's innermost wrapper, or
    // null. For example, with A over 1..3, registering B over 2..5 throws at 4.
    boolean firstParentElement = true;
    Element parentElement = null;
    while(endInstruction.getNextInstruction() != currentInstruction)
    {
      elements = wrappingElements.get(currentInstruction);    
      if(elements == null)
      {
        if(firstParentElement)
        {
          parentElement = null;
          firstParentElement = false;
        }
        else if(parentElement != null)
          throw new UnwrappableException("Overlapping elements found.");
        elements = new Vector<Element>();
        elements.add(wrappingElement);
        wrappingElements.put(currentInstruction,elements);
      }
      else      
      {
        if(firstParentElement)
        {
          parentElement = elements.get(elements.size()-1);
          firstParentElement = false;
        }
        else if(parentElement != elements.get(elements.size()-1))
        {
          throw new UnwrappableException("Overlapping elements found.");
        }
        elements.add(wrappingElement);
      }
      currentInstruction = currentInstruction.getNextInstruction();
    }
  }
  
  /**
   * Returns the innermost wrapper, or the root for an unwrapped instruction.
   */
  public Element getParentElement(Instruction currentInstruction)
  {
    Vector<Element> parents = wrappingElements.get(currentInstruction);
    if(parents == null)
      return rootElement;
    int i = parents.size()-1;
    Element parent = parents.get(i--);
    // attach the innermost wrapper to its enclosing wrappers until one is already attached
    Element child = parent;
    while(i>=0 && child.getParent() == null)
    {
      Element e = parents.get(i);
      e.addContent(child);
      i--;
      child = e;
    }
    // If the walk reached the outermost wrapper and it is still unattached, that wrapper is placed
    // under the root.
    if(child.getParent() == null)
      rootElement.addContent(child);
    return parent;    
  }
}
