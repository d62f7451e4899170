/*
 * Turns a string-constant instruction into a "stringconst" element. The constant goes into a child
 * "value" element rather than an attribute. The element is then appended to the parent and passed
 * to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.xml.CharEncoderDecoder;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class STRINGCONSTWriter extends AbstractInstructionWriter
{
  private static STRINGCONSTWriter instance;
  
  /**
   * Returns the single shared writer, created on the first call.
   */
  public static STRINGCONSTWriter instance()
  {
    if(instance == null)
      instance = new STRINGCONSTWriter();
    return instance;
  }

  public void serialize(Element parent, InstructionToIDResolver instructionToIDResolver, 
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration)
  {
    Element element = new Element("stringconst",Constants.BAT_NAMESPACE);
    // The cast requires a StringCONST; any other instruction throws ClassCastException.
    StringCONST stringConst = (StringCONST)currentInstruction;
    // The text is the result of CharEncoderDecoder.encodeString, not the raw value, so whoever
    // reads it back must decode it the same way.
    element.addContent(new Element("value",Constants.BAT_NAMESPACE).
        setText(CharEncoderDecoder.encodeString(stringConst.getValue())));
    parent.addContent(element);
    commonSerialize(parent, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
