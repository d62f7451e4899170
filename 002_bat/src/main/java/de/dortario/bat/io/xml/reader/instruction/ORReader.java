package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.IOR;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LOR;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.IntType;
import de.dortario.bat.type.LongType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates a {@link IOR} or a {@link LOR} instruction from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class ORReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static ORReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static ORReader instance() {
		if (instance == null) {
			instance = new ORReader();
		}
		return instance;
	}

	/**
	 * Creates an {@link IOR} or a {@link LOR} instruction, typed by the result
	 * the layout pushes, and inserts it into a given code attribute.
	 * 
	 * @throws CompilerException
	 *             If the operand type on the stack is not supported.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;
		// getNextOperandTypes returns a new stack on each call, so this pop leaves the layout
		// untouched. The top entry after the instruction is the result of the or, and its type
		// decides between LOR and IOR.
		Type orType = layout.getNextOperandTypes().pop();

		if (orType instanceof LongType) {
			instruction = new LOR(ca);
		} else if (orType instanceof IntType) {
			instruction = new IOR(ca);
		} else {
			// Any other result type is rejected here rather than mapped to one of the two forms.
			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting LongType or IntType, getting "+orType);
		}

		// The instruction is appended only after the type check passes, so a rejected element
		// leaves the code unchanged.
		ca.append(instruction);
		instrucResolver.resolve(insElement, instruction);
	}
}
