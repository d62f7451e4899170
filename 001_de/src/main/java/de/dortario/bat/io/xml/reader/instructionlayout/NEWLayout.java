/*
 * Pushes the ObjectType named by the element's type attribute and pops nothing. No check is made
 * here, and the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NEWLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public NEWLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() {
        Stack<Type> stack = getOperandTypes();
        // Type.getObjectType is used in place of Type.parse, so the pushed entry is always typed
        // as an ObjectType.
        ObjectType ot = Type.getObjectType(instructionElement.getAttributeValue("type"));
        stack.push(ot);
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
