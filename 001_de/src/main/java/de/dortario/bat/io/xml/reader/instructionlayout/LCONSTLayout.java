/*
 * Pushes Type.LONG onto the operand-type stack for a long constant, popping nothing and checking
 * nothing. The constant's value is never read, and the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class LCONSTLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public LCONSTLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() {
        Stack<Type> stack = getOperandTypes();
        stack.push(Type.LONG);
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
