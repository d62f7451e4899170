/*
 * Computes the operand types after pushing a null reference: a NullType goes on top of a copy of
 * the incoming stack, and the heap passes through unchanged as a copy.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class ACONST_NULLLayout extends AbstractInstructionLayout implements InstructionLayout {

    public ACONST_NULLLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() {
        Stack<Type> oTypes = getOperandTypes();
        oTypes.push(new NullType());
        return oTypes;
    }

    public Vector getNextHeap() {	
        return getHeap();
    }
}
