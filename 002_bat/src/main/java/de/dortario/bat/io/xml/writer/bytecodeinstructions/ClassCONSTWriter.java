/*
 * Writes a class-literal constant as a classconst element in the BAT namespace. The class is
 * stored as the text of a nested value child element, not as an attribute. The outer element is
 * then appended to the parent and handed to commonSerialize, which registers it with the resolver
 * and may add lineNumber.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.ClassCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * Writer for the <code>ClassCONST</code> instruction.
 */
public class ClassCONSTWriter extends AbstractInstructionWriter {
  /** The singleton instance of the ClassCONSTWriter instance. */
  private static ClassCONSTWriter instance;

  /**
   * Returns the singleton instance of <code>ClassCONSTWriter</code>.
   * 
   * @return the singleton instance of <code>ClassCONSTWriter</code>.
   */
  public static ClassCONSTWriter instance() {
    if (instance == null) {
      instance = new ClassCONSTWriter();
    }
    return instance;
  }

  @Override
  public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
      Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    Element element = new Element("classconst", Constants.BAT_NAMESPACE);
    // The caller must pass a ClassCONST instance; anything else makes this cast throw
    // ClassCastException.
    ClassCONST classConst = (ClassCONST) currentInstruction;
    // setText returns the child element, so the value element is created, filled and attached in
    // one expression.
    element.addContent(new Element("value", Constants.BAT_NAMESPACE).setText(classConst.getValue()
        .getJavaRepresentation().intern()));
    c.addContent(element);
    commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
  }
}
