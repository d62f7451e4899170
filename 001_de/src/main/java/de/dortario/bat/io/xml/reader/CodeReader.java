/*
 * Rebuilds a method's instruction list from its XML code element in two passes over the element's
 * children, skipping children outside the BAT namespace. The first pass rejects any child that is
 * neither a known instruction nor a try, catch or localvariables element. The second pass hands
 * each instruction element, together with its memory layout from the execution graph, to the
 * matching reader, and feeds the try and catch elements to an exception resolver that finally
 * builds the exception table. One id resolver is passed to all readers and then used for the local
 * variables, which are read last.
 */
package de.dortario.bat.io.xml.reader;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.exceptionhandler.ExceptionResolver;
import de.dortario.bat.io.xml.reader.executiongraph.ExecutionGraphBuilder;
import de.dortario.bat.io.xml.reader.instruction.*;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.Type;

import java.util.Hashtable;
import java.util.List;

import org.jdom.Element;

/**
 * Reads the code element of a method: one instruction per instruction element, through the
 * reader registered for the element's name, then the exception handlers and local variables.
 */
public class CodeReader {

	/**
	 * Maps instruction element names to reader singletons; it is filled once when the class loads
	 * and only read afterwards, and a name missing here makes the first pass reject its element.
	 */
	private static final Hashtable<String, InstructionReader> READERS = new Hashtable<String, InstructionReader>();

	static {
		READERS.put("aconst_null", ACONST_NULLReader.instance());
		READERS.put("add", ADDReader.instance());
		READERS.put("sub", SUBReader.instance());
		READERS.put("mul", MULReader.instance());
		READERS.put("div", DIVReader.instance());
		READERS.put("rem", REMReader.instance());
		READERS.put("neg", NEGReader.instance());
		READERS.put("and", ANDReader.instance());
		READERS.put("or", ORReader.instance());
		READERS.put("xor", XORReader.instance());
		READERS.put("shl", SHLReader.instance());
		READERS.put("shr", SHRReader.instance());
		READERS.put("ushr", USHRReader.instance());
		READERS.put("arraylength", ARRAYLENGTHReader.instance());
		READERS.put("arrayload", ArrayLOADReader.instance());
		READERS.put("arraystore", ArraySTOREReader.instance());
		READERS.put("athrow", ATHROWReader.instance());
		READERS.put("checkcast", CHECKCASTReader.instance());
		READERS.put("instanceof", INSTANCEOFReader.instance());
		READERS.put("classconst", CLASSCONSTReader.instance());
		READERS.put("stringconst", STRINGCONSTReader.instance());
		READERS.put("iconst", ICONSTReader.instance());
		READERS.put("lconst", LCONSTReader.instance());
		READERS.put("fconst", FCONSTReader.instance());
		READERS.put("dconst", DCONSTReader.instance());
		READERS.put("long_cmp", CMPReader.instance());
		READERS.put("fp_cmp", FPCMPReader.instance());
		READERS.put("convertto", CONVERSIONReader.instance());
		READERS.put("dup", DUPReader.instance());
		READERS.put("pop", POPReader.instance());
		READERS.put("swap", SWAPReader.instance());
		READERS.put("nop", NOPReader.instance());
		READERS.put("get", GetReader.instance());
		READERS.put("put", PutReader.instance());
		READERS.put("invoke", InvokeReader.instance());
		READERS.put("load", LoadReader.instance());
		READERS.put("store", StoreReader.instance());
		READERS.put("inc", IINCReader.instance());
		READERS.put("new", NEWReader.instance());
		READERS.put("newarray", NEWARRAYReader.instance());
		READERS.put("goto", GOTOReader.instance());
		READERS.put("if", IFCmpReader.instance());
		READERS.put("jsr", JSRReader.instance());
		READERS.put("ret", RETReader.instance());
		READERS.put("return", ReturnReader.instance());
		READERS.put("switch", SwitchReader.instance());
		READERS.put("monitorenter", MONITORENTERReader.instance());
		READERS.put("monitorexit", MONITOREXITReader.instance());
	}

	/**
	 * Appends the instructions of the code element, which must still sit in its document (the
	 * layouts read the method's signature and the class name from there), to the empty code.
	 */
	@SuppressWarnings("unchecked")
	public static void deserialize(Element codeElement, Code code) throws CompilerException {
		// checked before the execution graph is built, which needs a layout for each instruction element
		for (Element element : (List<Element>) codeElement.getChildren()) {
			// String.matches needs the whole name to match one alternative, so a name such as
			// catch-anything is rejected.
			if (element.getNamespace().equals(Constants.BAT_NAMESPACE) && !READERS.containsKey(element.getName())
					&& !element.getName().matches("try-start|try-end|catch|catch-any|localvariables")) {
				throw CompilerException.create(element, "unknown instruction element");
			}
		}
		// The layouts are keyed by element, so each instruction element's layout is looked up
		// again in the second pass.
		Hashtable<Element, InstructionLayout> layouts = new ExecutionGraphBuilder(codeElement)
				.getInstructionMemoryLayouts();
		InstructionToIDResolver resolver = new InstructionToIDResolver();
		ExceptionResolver exceptionResolver = new ExceptionResolver();
		Instruction anchor = code.getAnchorInstruction();

		for (Element element : (List<Element>) codeElement.getChildren()) {
			if (!element.getNamespace().equals(Constants.BAT_NAMESPACE)) {
				continue;
			}
			String name = element.getName();
			if (name.equals("try-start")) {
				// try-start and try-end refer to a block by idref, while catch elements define
				// theirs by id.
				exceptionResolver.createTryBlock(element.getAttributeValue("idref"));
			} else if (name.equals("try-end")) {
				exceptionResolver.endTryBlock(element.getAttributeValue("idref"));
			} else if (name.equals("catch") || name.equals("catch-any")) {
				// catch and catch-any take the same path; priority is required and must parse as
				// an int, otherwise Integer.parseInt throws NumberFormatException.
				exceptionResolver.createCatchBlock(element.getAttributeValue("id"), element.getAttributeValue("type"),
						Integer.parseInt(element.getAttributeValue("priority")));
			} else if (!name.equals("localvariables")) {
				// Never null here, because the first pass rejected every unknown name that can
				// reach this branch.
				InstructionReader reader = READERS.get(name);
				// Instructions are appended just before the anchor, so its predecessor is the tail
				// before the reader runs, and the tail's successor afterwards is the first
				// instruction the reader appended.
				Instruction last = anchor.getPrevInstruction();
				reader.deserialize(element, code, layouts.get(element), resolver);
				// A pop element may give two instructions; the markers bind to the first.
				exceptionResolver.setInstruction(last.getNextInstruction());
				String lineNumber = element.getAttributeValue("lineNumber");
				// Every instruction the reader appended, from the first up to the anchor, gets the
				// element's line number; without the attribute none is set.
				for (Instruction i = last.getNextInstruction(); lineNumber != null && i != anchor; i = i.getNextInstruction()) {
					i.setLineNumber(Integer.parseInt(lineNumber));
				}
			}
		}
		// a try that ends with the last instruction ends at the anchor
		exceptionResolver.setInstruction(anchor);
		// Runs only after every marker and instruction has been seen, so every try and catch block
		// is known.
		exceptionResolver.generateExceptionTable(code);

		// Read after all instructions, so every start-idref and end-idref can be looked up in the
		// resolver.
		Element localVariables = codeElement.getChild("localvariables", Constants.BAT_NAMESPACE);
		if (localVariables != null) {
			for (Element variable : (List<Element>) localVariables.getChildren("localvariable", Constants.BAT_NAMESPACE)) {
				// the end is written inclusive, the model's is exclusive
				BATFactory.createLocalVariable(code, variable.getAttributeValue("name"),
						Type.parse(variable.getAttributeValue("type")),
						resolver.getInstruction(variable.getAttributeValue("start-idref")),
						resolver.getInstruction(variable.getAttributeValue("end-idref")).getNextInstruction(),
						Integer.parseInt(variable.getAttributeValue("index")));
			}
		}
	}
}
