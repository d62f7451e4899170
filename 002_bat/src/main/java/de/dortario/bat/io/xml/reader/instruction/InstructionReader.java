package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import org.jdom.Element;

/**
 * There is one implementation per instruction element kind. Each appends its instruction to the
 * code and passes it to the resolver so jump ids get linked.
 */
public interface InstructionReader {
	/** read <code>instructionElement</code> out of the XML file, and
	 * create a corresponding <code>Instruction</code> in
	 * <code>instructions</code>.
	 * 
	 * @param instructionElement
	 * @param instructions
	 * @param instructionLayout
	 * @param instrucResolver
	 * @throws CompilerException
	 */
	public void deserialize(Element instructionElement,	Code instructions, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException;
}
