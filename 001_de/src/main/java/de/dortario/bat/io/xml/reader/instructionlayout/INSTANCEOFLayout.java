/*
 * Pops one operand, which must be a ReferenceType, and pushes INT as the test result. A
 * non-reference operand raises CompilerException, and the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class INSTANCEOFLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public INSTANCEOFLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();
        Type pop1 = stack.pop();
        if (!(pop1 instanceof ReferenceType)) {
            throw CompilerException.wrongOperandTypes(instructionElement,
                    "wrong operand type: expected Object- or ArrayType, getting " + pop1);

        }
        // The INT replaces the popped reference, so the stack depth is the same as on entry.
        stack.push(Type.INT);
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
