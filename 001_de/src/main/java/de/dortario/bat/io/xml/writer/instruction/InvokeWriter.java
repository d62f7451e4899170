/*
 * Serializes a method invocation as an "invoke" element holding the declaring class name, the
 * method name, three boolean flags for the kind of call and the method signature. It then attaches
 * the element to the parent and runs commonSerialize.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.MethodInvocation;
import de.dortario.bat.io.xml.writer.MethodSignatureWriter;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;
import org.jdom.Parent;

/**
 * Converts an instruction of type {@link de.dortario.bat.instruction.MethodInvocation} to its
 * corresponding XML elements.
 */
public class InvokeWriter extends AbstractInstructionWriter {
    /**
     * Single shared writer, created lazily by instance().
     */
    private static InvokeWriter instance;

    public static InvokeWriter instance() {
        if (instance == null) {
            instance = new InvokeWriter();
        }
        return instance;
    }

    public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
        Element element = new Element("invoke", XMLClassFileWriter.NAMESPACE);

        MethodInvocation invokeInstruction = (MethodInvocation) currentInstruction;
        element.setAttribute("declaringClassName", invokeInstruction.getDeclaringClassName());
        element.setAttribute("methodName", invokeInstruction.getMethodName());
        // Each flag is "true" or "false" from an instanceof test. An INVOKESTATIC gives
        // staticMethod="true", interfaceMethod="false" and specialMethod="false", and a
        // MethodInvocation that is none of the three gets "false" for all of them.
        element.setAttribute("staticMethod", String.valueOf(currentInstruction instanceof INVOKESTATIC));
        element.setAttribute("interfaceMethod", String.valueOf(currentInstruction instanceof INVOKEINTERFACE));
        element.setAttribute("specialMethod", String.valueOf(currentInstruction instanceof INVOKESPECIAL));
        // The invoke element is passed to MethodSignatureWriter along with the signature before it
        // is added to the parent.
        MethodSignatureWriter.serialize(element, invokeInstruction.getMethodSignature());

        parent.addContent(element);
        commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
    }
}
