/*
 * Tracks, per instruction, a stack of wrapping elements and a list of extra elements, so that
 * instructions written one after another end up in properly nested XML. The range form of register
 * pushes one element onto the stack of every instruction from the first through the last,
 * following getNextInstruction links, and rejects ranges that only partly overlap an existing one.
 * getParentElement builds the nesting lazily, attaching inner elements to outer ones and the
 * outermost to the root. It then adds the single-instruction elements and returns the innermost
 * element, where the instruction itself belongs.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.instruction.Instruction;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

/*
 * This class handles various elements. It is necessary to build difficult XML
 * structures (e.g. nested wrapping ones). Wrapping elements are registered
 * for the range between a start and an end instruction; additional elements
 * are registered for a single instruction.
 */
class WrapperHandler {

    private Element rootElement;

    private Hashtable<Instruction, Vector<Element>> wrappingElements = new Hashtable<Instruction, Vector<Element>>();

    private Hashtable<Instruction, Vector<Element>> additionalElements = new Hashtable<Instruction, Vector<Element>>();

    public WrapperHandler(final Element rootElement) {
	this.rootElement = rootElement;
    }

    /**
     * Registers a certain element between the two instructions specified.
     */
    public void register(Instruction firstInstruction,
	    Instruction lastInstruction, Element wrappingElement)
	    throws UnwrappableException {
	boolean first = true;
	Element lastUponWhichElementWasAdded = null;
	Instruction currentInstruction = firstInstruction;

	// lastInstruction is part of the range, because the loop stops only at its successor.
	while (!(lastInstruction.getNextInstruction() == currentInstruction)) {
	    Vector<Element> elements = wrappingElements
		    .get(currentInstruction);

	    if (elements == null) {
		// If the first instruction had a wrapper, a later instruction with none means the new
		// range would leave that wrapper, so it is rejected.
		if (first) {
		    lastUponWhichElementWasAdded = null;
		} else if (lastUponWhichElementWasAdded != null) {
		    throw new UnwrappableException("Overlapping elements found.");
		}

		elements = new Vector<Element>();
		elements.add(wrappingElement);

		wrappingElements.put(currentInstruction, elements);
	    } else {
		// Every instruction in the range must show the same innermost element as the first one.
		// For example, a range starting inside element A that reaches an instruction whose top is
		// B is rejected as overlapping.
		if (first)
		    lastUponWhichElementWasAdded = elements
			    .lastElement();
		else if (lastUponWhichElementWasAdded != elements
			.lastElement())
		    throw new UnwrappableException("Overlapping elements found.");

		elements.add(wrappingElement);
	    }

	    first = false;
	    currentInstruction = currentInstruction.getNextInstruction();
	}
    }

    public Element getParentElement(Instruction currentInstruction) {
	Element e;
	Vector<Element> elements = wrappingElements.get(currentInstruction);

	if (elements == null) {
	    e = rootElement;
	} else {
	    int size = elements.size() - 1;

	    e = elements.get(size--);

	    Element current = e;
	    Element parent = null;

	    // The loop stops at the first element that already has a parent, so later calls for
	    // instructions in the same range do not attach an element a second time.
	    for (; size >= 0 && current.getParent() == null; size--) {
		parent = elements.get(size);
		parent.addContent(current);
		current = parent;
	    }
	    if (current.getParent() == null) {
		// the outermost wrapping element is attached to the root
		rootElement.addContent(current);
	    }
	}

	// Extra elements registered for this instruction become children of the returned element,
	// which is the root when no wrapper covers the instruction.
	elements = additionalElements.get(currentInstruction);
	if (elements != null) {
	    for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
		Element element = (Element) iterator.next();
		e.addContent(element);
	    }
	    return e;

	}
	return e;
    }

    public void register(Instruction currentInstruction, Element element) {
	Vector<Element> v = additionalElements
		.get(currentInstruction);

	if (v == null) {
	    v = new Vector<Element>(2);
	    v.add(element);
	    additionalElements.put(currentInstruction, v);
	} else {
	    v.add(element);
	}
    }
}
