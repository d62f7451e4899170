package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.DNEG;
import de.dortario.bat.instruction.FNEG;
import de.dortario.bat.instruction.INEG;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LNEG;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.DoubleType;
import de.dortario.bat.type.FloatType;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates an instruction from the NEG family from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class NEGReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static NEGReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static NEGReader instance() {
		if (instance == null) {
			instance = new NEGReader();
		}
		return instance;
	}

	/**
	 * Creates an instruction from the NEG family, typed by the result the layout
	 * pushes, and inserts it into a given code attribute.
	 * 
	 * @throws CompilerException
	 *             If the operand type on the stack is not supported.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;
		// pop removes the result type the layout pushed for this element, so the next reader does
		// not see it.
		Type negType = layout.getNextOperandTypes().pop();

		// Only the four numeric type classes are accepted; any other type throws CompilerException
		// naming the element.
		if (negType instanceof DoubleType) {
			instruction = new DNEG(ca);
		} else if (negType instanceof LongType) {
			instruction = new LNEG(ca);
		} else if (negType instanceof FloatType) {
			instruction = new FNEG(ca);
		} else if (negType instanceof IntType) {
			instruction = new INEG(ca);
		} else {
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting DoubleType, LongType, FloatType or IntType, getting "+negType);
		}

		// The instruction is appended at the end of the code before the resolver links the
		// element's id to it.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
