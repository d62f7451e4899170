package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LocalVariableInstruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the following JVM instructions: ALOAD,
 * DLOAD, FLOAD, ILOAD, and LLOAD. <br>
 * Writes the instruction in the form:
 * 
 * <pre>
 *   &lt;bat:load index=&quot;&quot;&gt;
 * </pre>
 * 
 */
public class LoadWriter extends AbstractInstructionWriter {

  /**
   * Lazily created singleton shared by ALOAD, DLOAD, FLOAD, ILOAD and LLOAD.
   */
  private static LoadWriter instance;

  public static LoadWriter instance() {
    if (instance == null) {
      instance = new LoadWriter();
    }
    return instance;
  }

  /**
   * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element, InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
   */
  public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
    // get local variable index
    LocalVariableInstruction lvInstruction = (LocalVariableInstruction) currentInstruction;
    // Only the slot index is written; the value type of the load is not recorded in this element.
    int localIndex = lvInstruction.getVariableIndex();

    // create new DOM element
    Element element = new Element("load", Constants.BAT_NAMESPACE);
    // Interned because small indexes recur constantly.
    element.setAttribute("index", Integer.toString(localIndex).intern());
    // Attached to the parent before commonSerialize runs.
    parentElement.addContent(element);

    commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, configuration);
  }

}
