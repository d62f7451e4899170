/*
 * Builds a ConversionInstruction whose source type comes from the top of the layout's operand
 * stack and whose target type is parsed from the element's "type" attribute. A source whose push
 * type is the int value type is first replaced by plain INT. Both types must then be primitive.
 * The instruction is appended to the code and registered with the resolver; otherwise a
 * CompilerException is thrown.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.PrimitiveType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import org.jdom.Element;

/**
 * Reader for CONVERSION instruction.
 */
public class CONVERSIONReader implements InstructionReader {

    /**
     * the one and only instance of this class
     */
    private static CONVERSIONReader instance;

    /**
     * returns the one and only instance of this class
     * 
     * @return the one and only instance of this class
     */
    public static CONVERSIONReader instance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new CONVERSIONReader();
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
        // The source type is whatever is on top of the stack, so this pop consumes the value being
        // converted.
        Type fromType = (Type)instructionLayout.getOperandTypes().pop();
        Type toType = Type.parse(e.getAttributeValue("type"));
        
        // Any type pushed as an int value is treated as Type.INT, so the conversion is built from
        // INT and not from that type itself.
        if(fromType.getPushType() == ValueType.INT_TYPE)
            fromType = Type.INT;

        
        // A reference operand, or a "type" attribute that parses to a non-primitive type, ends in
        // the exception below, with both types in the message.
        if (fromType instanceof PrimitiveType && toType instanceof PrimitiveType) {
            instruction = new ConversionInstruction(code, (PrimitiveType)fromType, (PrimitiveType)toType);
            code.append(instruction);
            instrucResolver.resolve(e, instruction);
            return;
        } else {
            throw (CompilerException.wrongOperandTypes(e,
                            "deserializing element: expecting PrimitiveType," +
                            " getting "+fromType+" and "+toType));
        }
    }
}
