/*
 * Returns the operand-type stack and the heap as they are, because this instruction neither pops,
 * pushes nor touches a local slot.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NOPLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public NOPLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack getNextOperandTypes() {
        return getOperandTypes();
    }

    public Vector getNextHeap() {
        return getHeap();
    }

}
