package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;

/**
 * Reader for DCONST instruction.
 */
public class DCONSTReader implements InstructionReader {

    /**
     * the one and only instance of this class
     */
    private static DCONSTReader instance;

    /**
     * returns the one and only instance of this class
     * 
     * @return the one and only instance of this class
     */
    public static DCONSTReader instance() {
        if (instance == null) {
            instance = new DCONSTReader();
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
            InstructionToIDResolver instrucResolver) {

        // A missing "value" child makes getChild return null, and the next line then throws
        // NullPointerException.
        Element value = e.getChild("value", XMLClassFileWriter.NAMESPACE);
        // Double.parseDouble accepts text such as "1.5", "NaN" or "Infinity". Malformed text
        // throws an unchecked NumberFormatException, not a CompilerException.
        double constant = Double.parseDouble(value.getText());
        Instruction instruction = new DCONST(code,constant);
        code.append(instruction);
        instrucResolver.resolve(e, instruction);
    }
}
