/*
 * Writes its instruction as a "dup" element whose count depends on the instruction's value push
 * count, with pushDown fixed at "0", then runs the shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DUP2Writer extends AbstractInstructionWriter {
	
	private static DUP2Writer instance;
	
	/**
	 * Creates the single shared writer on first call and returns that same object on every later
	 * call.
	 */
	public static DUP2Writer instance(){
		if (instance == null){
			instance = new DUP2Writer();
		}
		return instance;
	}
		
	@Override
	public void serialize(Element c,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction, 
			XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("dup", Constants.BAT_NAMESPACE);		
		
		// A push count of exactly 2 yields count="1"; any other push count, such as 4, yields
		// count="2".
		if (currentInstruction.getValuePushs() == 2) {
			element.setAttribute("count", "1");
			element.setAttribute("pushDown", "0");
		} else {
			element.setAttribute("count", "2");
			element.setAttribute("pushDown", "0");
		}
		c.addContent(element);			
		commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
	}
}
