/*
 * Turns a field-store instruction into a "put" element in the BAT namespace. The element carries
 * the declaring class, field name, a static flag and the field type as attributes. It is then
 * appended to the parent and handed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.FieldAccess;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.PUTSTATIC;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class PutWriter extends AbstractInstructionWriter
{
  private static PutWriter instance;
  
  /**
   * Returns the single shared writer, built on the first call.
   */
  public static PutWriter instance()
  {
    if(instance == null)
      instance = new PutWriter();
    return instance;
  }
  
  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("put",Constants.BAT_NAMESPACE);
    // The cast requires a FieldAccess; any other instruction type throws ClassCastException here.
    FieldAccess fieldAccess = (FieldAccess)currentInstruction;
    element.setAttribute("declaringClassName",fieldAccess.getDeclaringClassName().intern());
    element.setAttribute("fieldName",fieldAccess.getFieldName().intern());
    // The flag is "true" only when the instruction is a PUTSTATIC, and "false" for every other
    // put.
    element.setAttribute("staticField",String.valueOf(currentInstruction instanceof PUTSTATIC));
    // The type is written in its Java source form from getJavaRepresentation.
    element.setAttribute("type",fieldAccess.getFieldType().getJavaRepresentation().intern());
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
