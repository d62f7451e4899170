/*
 * Computes the operand-type stack after a field read. A static read only pushes the field's
 * declared type. An instance read first pops the object reference, which must be a ReferenceType,
 * then pushes the field type, so the stack depth stays the same. The heap passes through
 * unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class GetLayout extends AbstractInstructionLayout implements InstructionLayout {

    public GetLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();

        // The element must carry staticField; any value other than "true" is handled as an
        // instance read.
        if (instructionElement.getAttributeValue("staticField").equals("true")) {
            stack.push(Type.parse(instructionElement.getAttributeValue("type")));
        } else {
            Type t = stack.pop();
            if (!(t instanceof ReferenceType)) {
                throw CompilerException.wrongOperandTypes(instructionElement,
                        "building instruction's operand stack: expecting ReferenceType, getting " + t);
            }
            stack.push(Type.parse(instructionElement.getAttributeValue("type")));
        }

        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
