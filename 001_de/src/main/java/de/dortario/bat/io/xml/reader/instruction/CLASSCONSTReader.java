package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ClassCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Reader for CLASSCONST instruction.
 */
public class CLASSCONSTReader implements InstructionReader {

    /**
     * the one and only instance of this class
     */
    private static CLASSCONSTReader instance;

    /**
     * returns the one and only instance of this class
     * 
     * @return the one and only instance of this class
     */
    public static CLASSCONSTReader instance() {
        if (instance == null) {
            instance = new CLASSCONSTReader();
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

        Instruction instruction = null;
        // The class name comes from a "value" child in the writer's namespace. If that child is
        // missing, JDOM returns null and getText throws NullPointerException.
        Element clazz = e.getChild("value", XMLClassFileWriter.NAMESPACE);
        String name = clazz.getText();
        // The text is used unchanged as the object type name and is not checked against the
        // operand layout.
        instruction = new ClassCONST(code, Type
                .getObjectType(name));
        code.append(instruction);
        instrucResolver.resolve(e, instruction);
    }
}
