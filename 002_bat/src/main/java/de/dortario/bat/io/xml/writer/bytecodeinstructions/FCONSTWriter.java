/*
 * Serializes a float-constant instruction as an "fconst" element with a nested "value" child that
 * holds the number as text. The element is attached under the parent, then the shared
 * commonSerialize step runs.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class FCONSTWriter extends AbstractInstructionWriter {
	
	private static FCONSTWriter instance;
	
	public static FCONSTWriter instance() {
		if (instance == null) {
			instance = new FCONSTWriter();
		}
		return instance;
	}

	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		Element element = new Element("fconst", Constants.BAT_NAMESPACE);

		// The cast requires that only FCONST instances reach this writer; any other instruction
		// throws ClassCastException here.
		FCONST fconst = (FCONST)currentInstruction;
		float value = fconst.getValue();
		
		// Float.toString gives Java's float text form, so 2.0f becomes "2.0". intern() lets equal
		// texts share one String instance.
		element.addContent(new Element("value", Constants.BAT_NAMESPACE).setText(Float
				.toString(value).intern()));
		
		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, config);
		
	}
	
	

}
