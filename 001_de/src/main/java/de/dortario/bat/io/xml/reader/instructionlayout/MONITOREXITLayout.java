/*
 * Pops one operand and requires it to be a ReferenceType, pushing nothing, so the stack ends one
 * entry shorter. A non-reference operand raises CompilerException, and the heap passes through
 * unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class MONITOREXITLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public MONITOREXITLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();
        Type pop = stack.pop();
        if (!(pop instanceof ReferenceType)) {
            throw CompilerException.wrongOperandTypes(instructionElement,
                    "building instruction's operand stack: expecting ReferenceType, getting " + pop);
        }
        // The shorter stack is all this instruction contributes here; nothing in this class
        // records any lock state.
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
