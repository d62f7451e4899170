/*
 * Picks the division instruction from the type on top of the layout's next operand types. The
 * reader is a lazily created single instance. Its deserialize method pops one type and maps
 * double, float, long and int to DDIV, FDIV, LDIV and IDIV. It appends the chosen instruction to
 * the code and registers it with the resolver, or throws a CompilerException for any other type.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DDIV;
import de.dortario.bat.instruction.FDIV;
import de.dortario.bat.instruction.IDIV;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LDIV;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Reader for DIV instruction.
 */
public class DIVReader implements InstructionReader {

    /**
     * the one and only instance of this class
     */
    private static DIVReader instance;

    /**
     * returns the one and only instance of this class
     * 
     * @return the one and only instance of this class
     */
    public static DIVReader instance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new DIVReader();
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
        // Only the top type decides which variant is built; no second operand type is inspected.
        // Unlike CMPReader, this reads getNextOperandTypes rather than getOperandTypes.
        Type type = (Type)instructionLayout.getNextOperandTypes().pop();
        // For example, a LongType on top fails the double and float tests and yields LDIV.
        if (type instanceof DoubleType) { 
            instruction = new DDIV(code);
        } else if (type instanceof FloatType) {
            instruction = new FDIV(code);
        } else if (type instanceof LongType) {
            instruction = new LDIV(code);
        } else if (type instanceof IntType) {
            instruction = new IDIV(code);
        } else {
            // Any other type, such as a reference type, ends here, and nothing is appended to the
            // code.
            throw (CompilerException.wrongOperandTypes(e,
                            "deserializing element: expecting DoubleType, FloatType,"
                                    + " LongType or IntType, getting "+type));
        }
        // The instruction is appended before it is handed to the resolver, the same order the
        // other readers use.
        code.append(instruction);
        instrucResolver.resolve(e, instruction);
    }
}
