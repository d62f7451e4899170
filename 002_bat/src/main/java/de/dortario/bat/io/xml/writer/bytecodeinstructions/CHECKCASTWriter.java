/*
 * Writes a checkcast instruction as a checkcast element in the BAT namespace whose type attribute
 * holds the Java representation of the target type. The element is added to the parent, then
 * commonSerialize registers it with the resolver and may add lineNumber.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * Writer for the <code>CHECKCAST</code> instruction.
 */
public class CHECKCASTWriter extends AbstractInstructionWriter {
  /** The singleton instance of the CHECKCASTWriter instance. */
  private static CHECKCASTWriter instance;

  /**
   * Returns the singleton instance of <code>CHECKCASTWriter</code>.
   * 
   * @return the singleton instance of <code>CHECKCASTWriter</code>.
   */
  public static CHECKCASTWriter instance() {
    if (instance == null) {
      instance = new CHECKCASTWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("checkcast", Constants.BAT_NAMESPACE);
    // The caller must pass a CHECKCAST instance here; any other Instruction makes this cast throw
    // ClassCastException.
    CHECKCAST checkcast = (CHECKCAST) currentInstruction;
    // intern() lets repeated type names across many elements share one String instance.
    element.setAttribute("type", checkcast.getType().getJavaRepresentation().intern());
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
