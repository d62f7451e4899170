package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import java.util.List;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link LOOKUPSWITCH} and
 * {@link TABLESWITCH} instruction.
 */
public class SwitchReader implements InstructionReader {

  private static SwitchReader instance;

  /**
   * @return A (the) <code>SwitchReader</code> instance.
   */
  public static SwitchReader instance() {
    // The instance is created lazily and shared afterwards. The check is unsynchronized.
    if (SwitchReader.instance == null) {
      SwitchReader.instance = new SwitchReader();
    }
    return SwitchReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // all children but the default element carry a case value
    List<?> caseElements = element.getChildren();
    // Exactly one child is assumed to be the default element. With no children at all, the size of
    // -1 would throw NegativeArraySizeException.
    int[] caseValues = new int[caseElements.size() - 1];
    // There is one jump target per child, including the default. For example, 3 cases and a
    // default give 4 targets and 3 values.
    JumpTarget[] jumpTargets = new JumpTarget[caseElements.size()];

    // A switch with only a default is a lookupswitch with no pairs, as javac makes it.
    boolean tableswitch = caseValues.length != 0;
    // The index i walks all children, while j counts only "case" children. Case values therefore
    // stay packed even if the default element is not last.
    for (int i = 0, j = 0; i < caseElements.size(); i++) {
      Element caseElement = (Element) caseElements.get(i);

      if (caseElement.getName().equals("case")) {
        try {
          // A missing value attribute or a non-integer value both surface as a
          // NumberFormatException and are reported against the case element.
          caseValues[j] = Integer.parseInt(caseElement
              .getAttributeValue("value"));
        } catch (NumberFormatException e) {
          throw CompilerException
              .wrongOperandTypes(
                  caseElement,
                  "deserializing instruction: expecting IntValue, getting"
                      + caseElement.getAttributeValue("value"));
        }
        // Keys count as consecutive only when each one is exactly one greater than the previous
        // key. For example, 4,5,6 stays a tableswitch, while 4,6 or 6,5 makes it a lookupswitch.
        if (tableswitch && j > 0
            && caseValues[j] - caseValues[j - 1] != 1) {
          // check for subsequent keys, if they are not subsequent, it's
          // a lookupswitch (not necessarily a good one)
          tableswitch = false;
        }
        j++;
      }
      // The jump targets are empty placeholders here. They are filled in later by switchresolve.
      jumpTargets[i] = new JumpTarget();
    }

    Instruction instruction;
    if (tableswitch) {
      int low = caseValues[0];

      // Only the low bound is passed. The range of the table follows from the number of jump
      // targets.
      instruction = new TABLESWITCH(code, low, jumpTargets);
    } else {
      instruction = new LOOKUPSWITCH(code, caseValues, jumpTargets);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);

    // Switch targets are resolved after the switch itself is appended and registered.
    instrucResolver.switchresolve(element, instruction);
  }
}
