package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DMUL;
import de.dortario.bat.instruction.FMUL;
import de.dortario.bat.instruction.IMUL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LMUL;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates an instruction from the MUL family from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class MULReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static MULReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static MULReader instance() {
		if (instance == null) {
			instance = new MULReader();
		}
		return instance;
	}

	/**
	 * Creates an instruction from the MUL family, typed by the product the layout
	 * pushes, and inserts it into a given code attribute.
	 * 
	 * @throws CompilerException
	 *             If the operand type on the stack is not supported.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;
		// pop consumes the type from the layout, unlike LoadReader's peek, so each element takes
		// exactly one entry.
		Type mulType = layout.getNextOperandTypes().pop();

		// Each check is an instanceof on the type classes. A type outside these four fails below,
		// and the message names the element.
		if (mulType instanceof DoubleType) {
			instruction = new DMUL(ca);
		} else if (mulType instanceof LongType) {
			instruction = new LMUL(ca);
		} else if (mulType instanceof FloatType) {
			instruction = new FMUL(ca);
		} else if (mulType instanceof IntType) {
			instruction = new IMUL(ca);
		} else {
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting DoubleType, LongType, FloatType or IntType, getting "+mulType);
		}

		// The instruction is appended at the end, so elements must arrive in code order. The
		// resolver then ties the element's id to it.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
