/*
 * Writes a double-constant instruction as a "dconst" element whose "value" child holds the text of
 * Double.toString of the constant, then runs the shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DCONSTWriter extends AbstractInstructionWriter {
	
	private static DCONSTWriter instance;
	
	/**
	 * Creates the single shared writer on first call and returns that same object on every later
	 * call.
	 */
	public static DCONSTWriter instance(){
		if (instance == null){
			instance = new DCONSTWriter();
		}
		return instance;
	}
	
	@Override
	public void serialize(Element c, InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
		
		Element element = new Element("dconst", Constants.BAT_NAMESPACE);
		// The cast assumes the dispatch table only routes DCONST instructions here; any other
		// instruction type would throw ClassCastException.
		DCONST dconst = (DCONST) currentInstruction;
		double value = dconst.getValue();
		element.addContent(
			new Element("value", Constants.BAT_NAMESPACE)
				.setText(Double.toString(value).intern()));
		
		c.addContent(element);
		
		// Runs after the element is attached to c, with both the parent and the new element passed
		// in.
		commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
	}
}
