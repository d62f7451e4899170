/*
 * Pops one numeric operand and pushes the standard type of the same push category, so the result
 * keeps the operand's kind: INT, LONG, DOUBLE or FLOAT. Any other push type throws
 * CompilerException, and the heap passes through unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NEGLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public NEGLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();
        Type pop = stack.pop();
        // The pushed value is the shared Type constant rather than the popped object, so any
        // operand whose push type is INT_TYPE comes back as Type.INT.
        if (pop.getPushType() == ValueType.INT_TYPE) {
            stack.push(Type.INT);
        } else if (pop.getPushType() == ValueType.LONG_TYPE) {
            stack.push(Type.LONG);
        } else if (pop.getPushType() == ValueType.DOUBLE_TYPE) {
            stack.push(Type.DOUBLE);
        } else if (pop.getPushType() == ValueType.FLOAT_TYPE) {
            stack.push(Type.FLOAT);
        } else {
            throw CompilerException
                    .wrongOperandTypes(
                            instructionElement,
                            "building instruction's operand stack: expecting DoubleType, FloatType, IntType or LongType, getting "
                                    + pop);
        }
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
