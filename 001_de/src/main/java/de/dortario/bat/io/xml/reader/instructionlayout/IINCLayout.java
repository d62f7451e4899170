/*
 * Returns the operand-type stack and the heap as they are: this instruction neither pops nor
 * pushes, and no slot type is altered here.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class IINCLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public IINCLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack getNextOperandTypes() {
        return getOperandTypes();
    }

    public Vector getNextHeap() {
        return getHeap();
    }

}
