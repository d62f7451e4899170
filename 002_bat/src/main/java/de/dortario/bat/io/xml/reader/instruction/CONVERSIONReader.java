package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ConversionInstruction;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.PrimitiveType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Stack;

import org.jdom.Element;

/**
 * Creates a {@link ConversionInstruction} instruction from an XML element and
 * inserts the instruction into a given code attribute.
 */
public class CONVERSIONReader implements InstructionReader {
	/**
	 * The only instance of this class.
	 * 
	 * @see #instance()
	 */
	private static CONVERSIONReader instance;

	/**
	 * @return The only instance of this class.
	 */
	public static CONVERSIONReader instance() {
		// Created on the first call and reused afterwards for every conversion element.
		if (instance == null) {
			instance = new CONVERSIONReader();
		}
		return instance;
	}

	/**
	 * Creates a {@link ConversionInstruction} instruction and inserts it into a
	 * given code attribute.
	 * 
	 * @param insElement
	 *            An {@link org.jdom.Element} containing
	 *            {@link de.dortario.bat.instruction.ConversionInstruction}.
	 * @param ca
	 *            A {@link de.dortario.bat.classfile.structure.Code}.
	 * @param layout
	 *            An {@link InstructionLayout}.
	 * @param instrucResolver
	 *            A {@link InstructionToIDResolver}.
	 * @throws CompilerException
	 *             If the source or target type is not a primitive type.
	 */
	public void deserialize(Element insElement, Code ca,
			InstructionLayout layout, InstructionToIDResolver instrucResolver)
			throws CompilerException {

		Instruction instruction = null;

		Stack<Type> operandStack = layout.getOperandTypes();
		// Stack has only one element to pop
		Type fromType = operandStack.pop();

		// target type is parsed from the "type" attribute of the XML element
		Type toType = Type.parse(insElement.getAttributeValue("type"));

		// int can be boolean, byte, or char on stack
		if (fromType.getPushType() == ValueType.INT_TYPE) {
			// Every int-pushed type is normalized to Type.INT. For example, a byte converted to
			// long is built as an int-to-long conversion.
			fromType = Type.INT;
		}
		// A reference type on either side is rejected. The target side is never normalized, so it
		// must already be primitive in the XML.
		if (!(fromType instanceof PrimitiveType)
				|| !(toType instanceof PrimitiveType)) {

			throw CompilerException.wrongOperandTypes(insElement,
					"deserializing element: expecting PrimitiveType, getting "
							+ fromType + " and " + toType);
		} else {
			instruction = new ConversionInstruction(ca,
					(PrimitiveType) fromType, (PrimitiveType) toType);
			// Append and resolve run only on success. A thrown exception leaves ca unchanged,
			// although the source type has been popped.
			ca.append(instruction);
			instrucResolver.resolve(insElement, instruction);
		}
	}
}
