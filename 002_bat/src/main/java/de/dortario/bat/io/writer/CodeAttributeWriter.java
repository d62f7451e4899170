/*
 * Writes a Code attribute: its length, stack and locals limits, bytecode, exception table and
 * nested attributes. Generating the bytecode fills a map from each Instruction to its byte offset,
 * which the handlers and debug attributes use. Nested attributes are buffered first because the
 * length written at the front depends on their size.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.util.BATIterator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class CodeAttributeWriter implements AttributeWriter {

	public void write(final Attribute attribute, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator,
			final Hashtable<Instruction, Integer> instructionToIndexMap) throws IOException {

		CodeAttribute codeAttribute = (CodeAttribute) attribute;
		writeWithoutName(out, codeAttribute.getCode(), constantPoolCreator);
	}

	public static void write(final DataOutputStream out, final Code code, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		out.writeShort(constantPoolCreator.addUtf8("Code"));
		writeWithoutName(out, code, constantPoolCreator);
	}

	private static void writeWithoutName(final DataOutputStream out, final Code code, final ConstantPoolCreator constantPoolCreator)
			throws IOException {
		Hashtable<Instruction, Integer> instructionToIndexMap = new Hashtable<Instruction, Integer>();

		ByteArrayOutputStream attributesBytes = new ByteArrayOutputStream(512);
		DataOutputStream attributesCache = new DataOutputStream(attributesBytes);
		// This call fills instructionToIndexMap, which must be complete before any handler or
		// attribute offset is looked up below.
		byte[] instructionsBytecode = InstructionListWriter.write(code.getFirstInstruction(), constantPoolCreator, instructionToIndexMap);

		// The count must mirror writeResolvedAttributes: the stored attributes plus one each for a
		// non-empty line number table, any local variables, and any local variable signatures.
		int numberOfAttributes = code.getAttributes().getAttributes().totalSize();
		LineNumberTableAttribute lineNumberTableAttribute = createLineNumberTableAttribute(code);
		if (lineNumberTableAttribute.size() > 0)
			numberOfAttributes++;
		if (code.getLocalVariables().totalSize() > 0)
			numberOfAttributes++;
		if (LocalVariableTypeTableAttributeWriter.hasSignatures(code.getLocalVariables()))
			numberOfAttributes++;
		AttributesWriter.write(code.getAttributes(), attributesCache, constantPoolCreator, instructionToIndexMap, numberOfAttributes);
		writeResolvedAttributes(code, attributesCache, constantPoolCreator, instructionToIndexMap, lineNumberTableAttribute.getLineNumbers());
		attributesCache.flush();
		int attributesSize = attributesBytes.size();

		// Eight bytes go to max_stack, max_locals and code_length, two to the handler count and
		// eight to each handler, plus the buffered attributes with their count. For example, 10
		// code bytes, one handler and no attributes give 8 + 10 + 2 + 8 + 2 = 30.
		int codeAttributeLength = 8 + instructionsBytecode.length + 2 + code.getExceptionHandlers().totalSize() * 8 + attributesSize;

		// the total length of the code attribute
		out.writeInt(codeAttributeLength);
		// max stack
		out.writeShort(code.getMaxStack());
		// max locals
		out.writeShort(code.getParent().getMaxLocals());
		// the number of bytes in the code array
		out.writeInt(instructionsBytecode.length);
		// the code instruction_list
		out.write(instructionsBytecode);

		// writing exceptions tables
		BATIterator<ExceptionHandler> exceptionHandler = code.getExceptionHandlers();
		out.writeShort(exceptionHandler.totalSize());
		while (exceptionHandler.hasNext()) {
			ExceptionHandler current = exceptionHandler.next();
			// Each handler's start, end and handler instructions must be in the map; a missing one
			// makes intValue throw NullPointerException.
			int start_pc = instructionToIndexMap.get(current.getStartInstruction()).intValue();
			int end_pc = instructionToIndexMap.get(current.getEndInstruction()).intValue();
			int handler_pc = instructionToIndexMap.get(current.getHandlerInstruction()).intValue();

			out.writeShort(start_pc);
			out.writeShort(end_pc);
			out.writeShort(handler_pc);

			int typeIndex;
			// A null catch type becomes index 0, which the class file format reads as catching any
			// exception.
			if (current.getCatchType() == null)
				typeIndex = 0;
			else
				typeIndex = constantPoolCreator.addClassAsName(current.getCatchType());
			out.writeShort(typeIndex);
		}

		// The buffered attributes, count included, close the attribute after the exception table.
		attributesBytes.writeTo(out);

	}

	private static void writeResolvedAttributes(final Code code, final DataOutputStream out,
			final ConstantPoolCreator constantPoolCreator, final Hashtable<Instruction, Integer> instructionToIndexMap,
			final BATIterator<LineNumber> lineNumbers) throws IOException {
		if (lineNumbers.totalSize() > 0)
			LineNumberTableAttributeWriter.write(out, lineNumbers, constantPoolCreator, instructionToIndexMap);

		if (code.getLocalVariables().totalSize() > 0)
			LocalVariableTableAttributeWriter.write(out, code.getLocalVariables(), constantPoolCreator, instructionToIndexMap);

		if (LocalVariableTypeTableAttributeWriter.hasSignatures(code.getLocalVariables()))
			LocalVariableTypeTableAttributeWriter.write(out, code.getLocalVariables(), constantPoolCreator, instructionToIndexMap);
	}

	private static LineNumberTableAttribute createLineNumberTableAttribute(final Code code) {
		LineNumberTableAttribute lineNumberTableAttribute = BATFactory.createLineNumberTableAttribute(code.getAttributes());
		boolean lineNumberFound = false;

		Instruction anchorInstruction = code.getAnchorInstruction();
		Instruction currentInstruction = code.getFirstInstruction();
		int oldLineNumber = currentInstruction.getLineNumber();
		// The first instruction's entry is made here, so the loop adds none for it, since its line
		// equals oldLineNumber.
		LineNumber initialLineNumber = BATFactory.createLineNumber(lineNumberTableAttribute, currentInstruction, oldLineNumber);

		while (true) {
			if (currentInstruction == anchorInstruction) {
				break;
			}

			int currentLineNumber = currentInstruction.getLineNumber();
			if (currentLineNumber != 0)
				lineNumberFound = true;

			if (currentLineNumber != oldLineNumber) {
				BATFactory.createLineNumber(lineNumberTableAttribute, currentInstruction, currentLineNumber);
				oldLineNumber = currentLineNumber;
			}

			currentInstruction = currentInstruction.getNextInstruction();
		}

		// If every line number was 0, the initial entry is dropped, leaving the table empty so it
		// is neither counted nor written.
		if (!lineNumberFound)
			lineNumberTableAttribute.removeLineNumber(initialLineNumber);

		// Taken out of the code's attribute list so that the stored attributes AttributesWriter
		// writes do not carry it; its entries go out through writeResolvedAttributes.
		code.getAttributes().removeAttribute(lineNumberTableAttribute);

		return lineNumberTableAttribute;
	}

}
