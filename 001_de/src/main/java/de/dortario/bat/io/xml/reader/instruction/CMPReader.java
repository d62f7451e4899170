/*
 * Builds an LCMP instruction from a compare element after checking the operand types held by the
 * instruction layout. The reader is a lazily created single instance. Its deserialize method takes
 * the two topmost operand types. Only when both are long does it append LCMP to the code and
 * register it with the resolver; otherwise it throws a CompilerException.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCMP;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import java.util.Stack;

import org.jdom.Element;

/**
 * Reader for CMP instruction.
 */
public class CMPReader implements InstructionReader {

    /**
     * the one and only instance of this class
     */
    private static CMPReader instance;

    /**
     * returns the one and only instance of this class
     * 
     * @return the one and only instance of this class
     */
    public static CMPReader instance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new CMPReader();
        }
        return instance;
    }

    /**
     * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element,
     *      de.dortario.bat.classfile.structure.Code,
     *      de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout,
     *      de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
     */
    public void deserialize(Element e, Code code, 
            InstructionLayout instructionLayout,
            InstructionToIDResolver instrucResolver) throws CompilerException {

        Instruction instruction = null;

        Stack operandTypes = instructionLayout.getOperandTypes();
        // Both types are popped before the check, so the top two entries leave this stack even
        // when a CompilerException follows.
        Type type1 = (Type)operandTypes.pop();
        Type type2 = (Type)operandTypes.pop();
        // Only a pair of long types is accepted; for example, two IntType operands reach the else
        // branch.
        if (type1 instanceof LongType && type2 instanceof LongType) { 
            instruction = new LCMP(code);
            code.append(instruction);
            instrucResolver.resolve(e, instruction);
            return;
        } else {
            // Both popped types are named in the message, in the order they were popped.
            throw (CompilerException.wrongOperandTypes(e,
                            "deserializing element: expecting LongType, getting "+type1+" and "+type2));
        }
    }
}
