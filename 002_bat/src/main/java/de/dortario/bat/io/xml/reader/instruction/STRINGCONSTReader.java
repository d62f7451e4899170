/*
 * Reads the text of the element's "value" child in the bat namespace and decodes it with
 * CharEncoderDecoder. It appends a StringCONST carrying the decoded string, then hands the element
 * and instruction to the resolver. A decoding failure signalled by IllegalArgumentException
 * becomes a CompilerException that quotes the raw text.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.StringCONST;
import de.dortario.bat.io.xml.CharEncoderDecoder;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link StringCONST} instruction.
 */
public class STRINGCONSTReader implements InstructionReader {

  /**
   * Lazily created on the first instance() call and reused afterwards.
   */
  private static STRINGCONSTReader instance;

  /**
   * @return A (the) <code>STRINGCONSTReader</code> instance.
   */
  public static STRINGCONSTReader instance() {
    if (STRINGCONSTReader.instance == null) {
      STRINGCONSTReader.instance = new STRINGCONSTReader();
    }
    return STRINGCONSTReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {

    Element child = element.getChild("value", Constants.BAT_NAMESPACE);
    try {
      // The child's raw text is in encoded form, and only the decoded result goes into the
      // instruction.
      String value = CharEncoderDecoder.decodeString(child.getText());

      // constant value, pushing it
      Instruction instruction = new StringCONST(code, value);

      code.append(instruction);
      instrucResolver.resolve(element, instruction);
    } catch (IllegalArgumentException e) {
      // The try block also covers construction, append and resolve. An IllegalArgumentException
      // from any of them ends here with this same message, and the original exception is kept as
      // the cause.
      throw new CompilerException("The value [" + child.getText()
          + "] is not appropriately encoded.", e);
    }
  }
}
