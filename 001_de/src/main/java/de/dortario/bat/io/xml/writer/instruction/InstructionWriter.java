package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;

import org.jdom.Element;
import org.jdom.Parent;

/**
 * Converts an instruction to the corresponding XML elements. Each instruction
 * has its own converter, because each instruction stores different kinds of
 * serialized information.
 */
public interface InstructionWriter {

    /**
     * Converts an instruction to the corresponding XML elements.
     * 
     * @param parent
     *            the parent XML element
     * @param instructionToIDResolver
     *            needed in order to link referencing elements (and stored with
     *            the instruction) with each other
     * @param currentInstruction
     *            the instruction which is to be converted
     */
    void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction);

    /**
     * Adds additional elements to the instruction.
     * 
     * @param parent
     *            the parent XML element
     * @param element
     *            the XML element representing the instruction
     * @param instructionToIDResolver
     *            needed in order to link referencing elements (and stored with
     *            the instruction) with each other
     * @param currentInstruction
     *            the instruction which is to be converted
     */
    public void commonSerialize(Parent parent, Element element, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction);
}
