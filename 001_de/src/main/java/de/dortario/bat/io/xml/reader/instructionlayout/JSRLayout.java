/*
 * Pushes a new AdressType onto the operand-type stack without popping anything, so the following
 * code sees one more entry. The heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.type.AdressType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class JSRLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public JSRLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack getNextOperandTypes(){
        Stack<Type> stack = getOperandTypes();
        stack.push(new AdressType());
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }
}
