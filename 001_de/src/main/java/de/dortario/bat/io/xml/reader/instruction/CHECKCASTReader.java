package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.CHECKCAST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ReferenceType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Reader for CHECKCAST instruction.
 */
public class CHECKCASTReader implements InstructionReader {

	/**
	 * the one and only instance of this class
	 */
	private static CHECKCASTReader instance;

	/**
	 * returns the one and only instance of this class
	 * 
	 * @return the one and only instance of this class
	 */
	public static CHECKCASTReader instance() {
		// The instance is created on the first call and reused after that.
		if (instance == null)
			instance = new CHECKCASTReader();
		return instance;
	}

	/**
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element,
	 *      de.dortario.bat.classfile.structure.Code,
	 *      de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout,
	 *      de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize(Element e, Code code, InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;
		Type type = Type.parse(e.getAttributeValue("type"));

		// CHECKCAST only accepts a reference type. A primitive in the "type" attribute throws
		// before anything is appended, so the code is left unchanged.
		if (type instanceof ReferenceType) {
			instruction = new CHECKCAST(code, (ReferenceType) type);
		} else {
			throw (CompilerException
					.wrongOperandTypes(e,
							"deserializing element: expecting ReferenceType, found type " + type + " in XML File"));
		}
		// The instruction is appended and resolved only after the type check passes.
		code.append(instruction);
		instrucResolver.resolve(e, instruction);

	}
}
