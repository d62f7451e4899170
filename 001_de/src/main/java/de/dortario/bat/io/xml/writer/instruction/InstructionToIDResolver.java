package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.UniqueID;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

/**
 * Links referencing elements to the elements of their target instructions through id and idref
 * attributes. Either order works: references made before the target is associated are queued and
 * then filled in by associate.
 */
public class InstructionToIDResolver {
    private UniqueID uniqueID;

    private Hashtable<Instruction, Element> instructionToElementResolver = new Hashtable<Instruction, Element>();
    private Hashtable<Instruction, Vector<Element>> unresolvedReferences = new Hashtable<Instruction, Vector<Element>>();

    /**
     * Constructs a new InstructionToIDResolver. It is needed to resolve
     * instruction references and generate unique ids for them.
     * 
     * @param uniqueID
     *            a UniqueID object
     */
    public InstructionToIDResolver(UniqueID uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * Sets an "idref" attribute on the source element pointing to the element
     * of the target instruction. If the target instruction has not been
     * associated yet, the reference is resolved once it is.
     * 
     * @param sourceElement
     *            the referencing xml element
     * @param targetInstruction
     *            the referenced instruction
     */
    public void setIDRef(Element sourceElement, Instruction targetInstruction) {
        // Hashtable rejects null keys, so a null target instruction throws NullPointerException
        // here.
        Element targetElement = instructionToElementResolver.get(targetInstruction);
        if (targetElement != null) {
            String id = targetElement.getAttributeValue("id");
            // Ids are handed out lazily, and only to elements that something points at. A second
            // reference to the same target reuses the id created for the first.
            if (id == null) {
                id = uniqueID.next();
                targetElement.setAttribute("id", id);
            }
            sourceElement.setAttribute("idref", id);
        } else {
            // save for later
            Vector<Element> sourceElements = unresolvedReferences.get(targetInstruction);
            if (sourceElements == null)
                unresolvedReferences.put(targetInstruction, sourceElements = new Vector<Element>());
            sourceElements.add(sourceElement);
        }
    }

    /**
     * Associate an instruction with its corresponding xml element. Associated
     * elements can then be linked with others via IDREFs.
     * 
     * @param instruction
     *            the instruction
     * @param element
     *            the associated xml element
     */
    public void associate(Instruction instruction, Element element) {
        // Example: jumps A and B call setIDRef for T before T is associated. associate(T, e) then
        // gives e one new id and sets that id as idref on both A and B.
        instructionToElementResolver.put(instruction, element);

        Vector<Element> sourceElements = unresolvedReferences.get(instruction);
        if (sourceElements == null)
            return;

        String id = uniqueID.next();
        element.setAttribute("id", id);

        Iterator<Element> iterator = sourceElements.iterator();
        while (iterator.hasNext()) {
            Element sourceElement = iterator.next();
            sourceElement.setAttribute("idref", id);
        }
    }
}
