/*
 * Checks the operand types of a conditional branch, choosing the rule from the element's
 * "operator" attribute. The six cmp operators pop two operands, null and nonnull pop one
 * reference, and every other operator pops one int. Nothing is pushed, so the stack only shrinks.
 * A mismatch raises CompilerException through wrongOperandTypes, and the heap is returned
 * unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class IFCmpLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public IFCmpLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();
        String operator = instructionElement.getAttributeValue("operator");
        if (operator.equals("cmpeq") || operator.equals("cmpne")
                || operator.equals("cmplt") || operator.equals("cmpge")
                || operator.equals("cmpgt") || operator.equals("cmple")) {

            // two-operand compare: ints or compatible references
            Type pop1 = stack.pop();
            // pop1 is the top of the stack and pop2 the entry below it; since every accepted pair
            // below is accepted in both orders, which operand was pushed first does not matter.
            Type pop2 = stack.pop();

            // Accepted pairs are two operands whose push type is INT, two object types or nulls, two array
            // types, or an array beside null or java.lang.Object in either order.
            if (!((pop1.getPushType() == ValueType.INT_TYPE && pop2
                    .getPushType() == ValueType.INT_TYPE)
                    || ((pop1 instanceof ObjectType || pop1 instanceof NullType) && (pop2 instanceof ObjectType || pop2 instanceof NullType))
                    || (pop1 instanceof ArrayType && pop2 instanceof ArrayType)
                    || (pop1 instanceof ArrayType
                            && (pop2 instanceof NullType || pop2
                                    .getJavaRepresentation().equals(
                                            "java.lang.Object"))) || ((pop1 instanceof NullType || pop1
                            .getJavaRepresentation().equals("java.lang.Object")) && pop2 instanceof ArrayType))) {
                // For example an INT beside an ObjectType fails every alternative and ends here,
                // while an ArrayType beside java.lang.Object passes the fourth alternative.
                throw CompilerException
                        .wrongOperandTypes(
                                instructionElement,
                                "building instruction's operand stack: expecting two IntTypes, ArrayTypes or ObjectTypes, getting "
                                        + pop1 + " and " + pop2);
            }

        } else if (operator.equals("nonnull") || operator.equals("null")) {
            // One operand is popped and any ReferenceType passes.
            Type pop1 = stack.pop();

            if (!(pop1 instanceof ReferenceType)) {
                throw CompilerException.wrongOperandTypes(instructionElement,
                        "building instruction's operand stack: expecting ReferenceType, getting "
                                + pop1);
            }
        } else {
            // Any other operator, including a name outside the known set, takes a single operand
            // whose push type must be INT_TYPE.
            Type pop1 = stack.pop();
            if (pop1.getPushType() != ValueType.INT_TYPE) {
                throw CompilerException
                        .wrongOperandTypes(
                                instructionElement,
                                "building instruction's operand stack: expecting IntType, getting "
                                        + pop1);
            }
        }
        // Only pops happened on every path, so the returned stack is one or two entries shorter
        // than on entry.
        return stack;
    }

    public Vector getNextHeap() {
        return getHeap();
    }

}
