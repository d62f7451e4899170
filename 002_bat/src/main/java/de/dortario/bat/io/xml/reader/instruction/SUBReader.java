/*
 * Builds a subtraction instruction for an element from the next operand type in the instruction
 * layout. The type popped from there selects the double, float, int or long variant, and any other
 * type is rejected with a CompilerException before anything is emitted. The chosen instruction is
 * appended to the code and then handed to the resolver with its element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DSUB;
import de.dortario.bat.instruction.FSUB;
import de.dortario.bat.instruction.ISUB;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LSUB;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Does xml deserialization for the {@link ISUB}, {@link DSUB}, {@link FSUB} and
 * {@link LSUB} instruction.
 */
public class SUBReader implements InstructionReader {

  /**
   * Lazily created singleton, built on the first call to instance().
   */
  private static SUBReader instance;

  /**
   * @return A (the) <code>SUBReader</code> instance.
   */
  public static SUBReader instance() {
    if (SUBReader.instance == null) {
      SUBReader.instance = new SUBReader();
    }
    return SUBReader.instance;
  }

  /** {@inheritDoc} */
  public void deserialize(Element element, Code code,
      InstructionLayout instructionLayout,
      InstructionToIDResolver instrucResolver) throws CompilerException {
    // requesting the type
    Type type = instructionLayout.getNextOperandTypes().pop();

    Instruction instruction = null;
    // Four classes are tried in turn with instanceof on the type object, not its push type.
    // DoubleType gives DSUB, FloatType gives FSUB, IntType gives ISUB and LongType gives LSUB.
    if (type instanceof DoubleType) {
      instruction = new DSUB(code);
    } else if (type instanceof FloatType) {
      instruction = new FSUB(code);
    } else if (type instanceof IntType) {
      instruction = new ISUB(code);
    } else if (type instanceof LongType) {
      instruction = new LSUB(code);
    } else {
      // Any other type stops deserialization here, so nothing is appended to code and the resolver
      // is not called.
      throw CompilerException
          .wrongOperandTypes(element,
              "deserializing element: expecting DoubleType, FloatType, IntType or LongType, getting "
                  + type);
    }
    code.append(instruction);
    instrucResolver.resolve(element, instruction);
  }
}
