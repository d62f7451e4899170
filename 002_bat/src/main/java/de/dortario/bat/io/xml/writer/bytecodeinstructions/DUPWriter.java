/*
 * Writes its instruction as a "dup" element with fixed attributes count="1" and pushDown="0",
 * independent of the instruction's push count, then runs the shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DUPWriter extends AbstractInstructionWriter {
	
	private static DUPWriter instance;
	
	/**
	 * Creates the single shared writer on first call and returns that same object on every later
	 * call.
	 */
	public static DUPWriter instance(){
		if (instance == null){
			instance = new DUPWriter();
		}
		return instance;
	}
		
	@Override
	public void serialize(Element c,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction, 
			XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("dup", Constants.BAT_NAMESPACE);		
		element.setAttribute("count", "1");
		element.setAttribute("pushDown", "0");
		c.addContent(element);			
		commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
	}
}
