/*
 * Checks and rewrites the operand-type stack for a method call, using the element's signature
 * child. Parameters are popped from last to first and compared with their declared types by push
 * type. A non-static call then pops a receiver that must be a ReferenceType. Last, the declared
 * return type is pushed unless it is void; the heap is returned unchanged.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class InvokeLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public InvokeLayout(Element instructionElement) {
        super(instructionElement);
    }

    /**
     * pops parameters, this reference and pushes return value
     * 
     * @throws CompilerException
     */
    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();

        Element signature = instructionElement.getChild("signature",
                XMLClassFileWriter.NAMESPACE);
        List parameters = signature.getChildren("parameter",
                XMLClassFileWriter.NAMESPACE);
        // Walking the parameters backwards matches stack order: for a (int, long) signature the
        // long is on top and is checked first.
        for (int i = parameters.size() - 1; i >= 0; --i) {
            Type parameterType = Type
                    .parse(((Element) parameters.get(i))
                            .getAttributeValue("type"));
            Type pop = stack.pop();
            // Types match by push type rather than exactly, so any two types sharing a push type
            // are accepted.
            if (pop.getPushType() != parameterType.getPushType()) {
                throw CompilerException
                        .wrongOperandTypes(instructionElement,
                                "building instruction's operand stack: expecting "
                                        + parameterType + ", " + "getting " + pop);
            }
        }
        // then remove this reference
        if (instructionElement.getAttributeValue("staticMethod").equals("false")) {
            Type pop = stack.pop();
            if (!(pop instanceof ReferenceType)) {
                throw CompilerException.wrongOperandTypes(instructionElement,
                        "building instruction's operand stack: expecting ReferenceType, getting " + pop);
            }
        }
        // and push return value
        Element returntype = signature.getChild("returns",
                signature.getNamespace());
        if (!returntype.getAttributeValue("type").equals("void")) {
            stack.push(Type.parse(returntype.getAttributeValue("type")));
        }
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
