package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.executiongraph.BasicBlock;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.UniqueID;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jdom.Element;

/**
 * Helper class that allows to output correct ID references for jump instructions.
 * 
 */
public class InstructionToIDResolver
{
  // unique id generator
  private UniqueID uniqueID;

  // is the control flow graph generated?
  private boolean isCreateControlFlowGraph;

  // map instructions to element ids
  private Hashtable<Instruction, String> instructionToPresetIds = new Hashtable<Instruction, String>();

  // map from instruction to DOM element
  private Hashtable<Instruction, Element> instructionToElementResolver = new Hashtable<Instruction, Element>();

  // map from a not yet serialized BAT Instruction to all DOM Elements that references the Instruction
  private Hashtable<Instruction, Vector<Element>> unresolvedReferences = new Hashtable<Instruction, Vector<Element>>();

  // map from a basic block to a bb xml id
  private Hashtable<BasicBlock, String> basicBlockToIDResolver = null;

  /**
   * Creates a new instance.
   * 
   * @param uniqueID
   *          the unique id generator
   * @param createControlFlowGraph
   *          is the control flow graph generated?
   */
  public InstructionToIDResolver(UniqueID uniqueID, boolean createControlFlowGraph)
  {
    // Ids come from the shared generator, so they stay unique across every resolver that uses the
    // same UniqueID.
    super();

    this.uniqueID = uniqueID;
    this.isCreateControlFlowGraph = createControlFlowGraph;

    // The basic block map exists only when a control flow graph is produced; otherwise
    // getBasicBlockToIDResolver returns null.
    if (createControlFlowGraph)
      basicBlockToIDResolver = new Hashtable<BasicBlock, String>();
  }

  /**
   * Points element's idref at the target. If the target already has an element, it gets an id now
   * if it has none; otherwise element is queued until associate is called for the target, so
   * forward jumps resolve late.
   */
  public void setIDRef(Element element, Instruction targetInstruction)
  {
    // if the target instruction already has a DOM element
    Element target = instructionToElementResolver.get(targetInstruction);

    if (target != null) {
      String id = target.getAttributeValue("id");

      // if there is no id set yet
      if (id == null) {
        // create one
        id = uniqueID.next();
        target.setAttribute("id", id);
      }

      // Elements in the BAT namespace get an unqualified idref attribute; elements in any other
      // namespace get the attribute in their own namespace.
      if (element.getNamespace() == Constants.BAT_NAMESPACE) {
        element.setAttribute("idref", id);
      } else {
        element.setAttribute("idref", id, element.getNamespace());
      }
    } else {
      // Several jumps may target the same not yet written instruction, so each target keeps a list
      // of waiting elements.
      Vector<Element> references = unresolvedReferences.get(targetInstruction);
      if (references == null) {
        references = new Vector<Element>();
        unresolvedReferences.put(targetInstruction, references);
      }

      references.add(element);
    }
  }

  /**
   * Returns the id for referencing the target instruction.
   * 
   * @param targetInstruction
   *          the instruction that might already have an associated DOM element
   * @return Returns the id of the associated DOM element, if there is one; else a preset id
   *         that is created on first request.
   */
  public String getIDRef(Instruction targetInstruction) {
    // Unlike setIDRef, this returns an id even before the target has an element. The preset id is
    // remembered and applied by associate, so the reference and the element end up with the same
    // id.
    String id;
    Element targetElement = instructionToElementResolver.get(targetInstruction);

    if (targetElement != null) {
      id = targetElement.getAttributeValue("id");

      // if there is no id set yet
      if (id == null) {
        // create one
        id = uniqueID.next();
        targetElement.setAttribute("id", id);
      }

    } else {
      id = instructionToPresetIds.get(targetInstruction);
      if (id == null) {
        id = uniqueID.next();
        instructionToPresetIds.put(targetInstruction, id);
      }
    }

    return id;
  }

  /**
   * Binds an instruction to its DOM element. Must be called once per instruction; a second call
   * replaces the mapping. Applies a preset id, resolves every queued reference, and, when a
   * control flow graph is produced, records the basic block.
   */
  public void associate(Instruction instruction, Element elem)
  {
    instructionToElementResolver.put(instruction, elem);

    String id = instructionToPresetIds.get(instruction);
    // A preset id from getIDRef wins, so references already handed out stay valid.
    if (id != null)
      elem.setAttribute("id", id);

    // Queued references are not removed after resolving; a later associate for the same
    // instruction rewrites them to the new id.
    Vector<Element> references = unresolvedReferences.get(instruction);
    if (references != null) {
      // if there is no id set yet
      if (id == null) {
        // create one
        id = uniqueID.next();
        elem.setAttribute("id", id);
      }

      Element reference;
      for (Iterator<Element> i = references.iterator(); i.hasNext();) {
        reference = i.next();

        if (reference.getNamespace() == Constants.BAT_NAMESPACE) {
          reference.setAttribute("idref", id);
        } else {
          reference.setAttribute("idref", id, reference.getNamespace());
        }
      }
    }

    if (isCreateControlFlowGraph) {
      String bbID;
      // if there is a basic block set
      if (instruction.getBasicBlock() != null) {
        // Each basic block gets one id on first use, shared by all of its instructions.
        bbID = basicBlockToIDResolver.get(instruction.getBasicBlock());

        // if no xml id exists for the basic block
        if (bbID == null) {
          // create a new one
          bbID = uniqueID.nextBB();
          basicBlockToIDResolver.put(instruction.getBasicBlock(), bbID);
        }
      } else {
        // write the instruction in the "dead code" basic block 
        bbID = "DEAD";
      }
      elem.setAttribute("bb-idref", bbID, Constants.FG_NAMESPACE);
    }
  }

  /**
   * Returns the live map rather than a copy, or null when no control flow graph is produced.
   */
  public Map<BasicBlock, String> getBasicBlockToIDResolver()
  {
    return basicBlockToIDResolver;
  }
}
