/*
 * Writes a primitive conversion instruction as a convertto element in the BAT namespace. Only the
 * target type goes into the type attribute, as its Java representation. The element is then
 * appended to the parent and passed to commonSerialize for resolver registration and the optional
 * line number.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * Writer for the conversion instructions.
 */
public class CONVERSIONWriter extends AbstractInstructionWriter {
  /** The singleton instance of the CONVERSIONWriter instance. */
  private static CONVERSIONWriter instance;

  /**
   * Returns the singleton instance of <code>CONVERSIONWriter</code>.
   * 
   * @return the singleton instance of <code>CONVERSIONWriter</code>.
   */
  public static CONVERSIONWriter instance() {
    if (instance == null) {
      instance = new CONVERSIONWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("convertto", Constants.BAT_NAMESPACE);
    // The cast requires a ConversionInstruction; any other Instruction throws ClassCastException.
    ConversionInstruction conversion = (ConversionInstruction) currentInstruction;
    // The source type is not written, so two conversions with the same target yield identical
    // elements.
    element.setAttribute("type", conversion.getToType().getJavaRepresentation().intern());
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
