/*
 * Builds a NewArray instruction from a newarray element. The type attribute is parsed and must be
 * an ArrayType, and initDimensions gives the count of lengths. A non-array type raises a
 * CompilerException before anything is appended; otherwise the instruction joins the code and is
 * resolved.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NewArray;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates a {@link NewArray} instruction from a newarray element: the type attribute is the type
 * of the created array, initDimensions the number of lengths it pops.
 */
public class NEWARRAYReader implements InstructionReader {

	// singleton
	private static NEWARRAYReader instance;
	public static NEWARRAYReader instance() {
		if(instance == null) {
			instance = new NEWARRAYReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) throws CompilerException {
		Type type = Type.parse(element.getAttributeValue("type"));
		// The check comes before the cast below, so a non-array type fails with a descriptive
		// CompilerException rather than a ClassCastException.
		if (!(type instanceof ArrayType)) {
			throw CompilerException.wrongOperandTypes(element, "deserializing element: expecting ArrayType, found type " + type + " in XML File");
		}
		// Short.parseShort rejects values outside -32768 to 32767; e.g. type int[][] with
		// initDimensions 1 pops a single length.
		short dimension = Short.parseShort(element.getAttributeValue("initDimensions"));

		Instruction instruction = new NewArray(code, (ArrayType) type, dimension);
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
