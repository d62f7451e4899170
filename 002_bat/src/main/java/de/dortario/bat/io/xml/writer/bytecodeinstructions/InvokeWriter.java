/*
 * Serializes the method-invocation instructions into one bat:invoke element. The declaring class
 * and method name become attributes, and three boolean flags record whether the instruction is an
 * INVOKESTATIC, INVOKEINTERFACE or INVOKESPECIAL. MethodSignatureWriter then adds the signature
 * beneath the element. The element is appended to the parent and passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.MethodInvocation;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.MethodSignatureWriter;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instructions INVOKEINTERFACE,
 * INVOKESPECIAL, INVOKESTATIC and INVOKEVIRTUAL.
 * 
 */
public class InvokeWriter extends AbstractInstructionWriter {

  private static InvokeWriter instance;

  public static InvokeWriter instance() {
    if (instance == null) {
      instance = new InvokeWriter();
    }
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element,
   *      InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    // create new DOM element
    Element element = new Element("invoke", Constants.BAT_NAMESPACE);

    // set domElement specific properties
    MethodInvocation invoke = (MethodInvocation) currentInstruction;

    element.setAttribute("declaringClassName", invoke.getDeclaringClassName().intern());
    element.setAttribute("methodName", invoke.getMethodName().intern());
    // Each flag is the string "true" or "false" from an instanceof check. An instruction of none
    // of these three classes gets all three flags set to "false".
    element.setAttribute("staticMethod", String.valueOf(currentInstruction instanceof INVOKESTATIC));
    element.setAttribute("interfaceMethod", String.valueOf(currentInstruction instanceof INVOKEINTERFACE));
    element.setAttribute("specialMethod", String.valueOf(currentInstruction instanceof INVOKESPECIAL));

    // The signature is written into the invoke element itself, before that element is attached to
    // its parent.
    MethodSignatureWriter.serialize(element, invoke.getMethodSignature());

    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
