/*
 * Pops one int for each initialised dimension, with the count taken from the initDimensions
 * attribute, and then pushes the array type named by the type attribute. Each popped size must
 * have push type INT_TYPE, and the parsed type must be an ArrayType; otherwise CompilerException
 * is thrown.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class NEWARRAYLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public NEWARRAYLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();
        // With initDimensions="2" two ints are popped, and with "0" none are; a non-numeric value
        // makes parseInt throw NumberFormatException.
        int initdimension = Integer.parseInt(instructionElement.getAttributeValue("initDimensions"));
        for (int i = 0; i < initdimension; ++i) {
            Type pop = stack.pop();
            if (!(pop.getPushType() == ValueType.INT_TYPE)) {
                throw CompilerException.wrongOperandTypes(instructionElement,
                        "building instruction's operand stack: expecting IntType, getting " + pop);
            }
        }
        Type type = Type.parse(instructionElement.getAttributeValue("type"));
        // This check runs only after the sizes have been popped, and the exception it raises
        // carries neither the element nor a message.
        if (!(type instanceof ArrayType)) {
            throw new CompilerException();
        }
        stack.push(type);
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
