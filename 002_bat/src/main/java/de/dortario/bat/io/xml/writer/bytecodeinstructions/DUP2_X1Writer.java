/*
 * Writes its instruction as a "dup" element with pushDown fixed at "1" and a count chosen from the
 * instruction's value push count, then runs the shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DUP2_X1Writer extends AbstractInstructionWriter {
	
	private static DUP2_X1Writer instance;
	
	/**
	 * Creates the single shared writer on first call and returns that same object on every later
	 * call.
	 */
	public static DUP2_X1Writer instance(){
		if (instance == null){
			instance = new DUP2_X1Writer();
		}
		return instance;
	}
		
	@Override
	public void serialize(Element c,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction, 
			XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("dup", Constants.BAT_NAMESPACE);		
		
		// A push count of exactly 3 yields count="1"; any other push count, such as 5, yields
		// count="2".
		if (currentInstruction.getValuePushs() == 3) {
			element.setAttribute("count", "1");
			element.setAttribute("pushDown", "1");
		} else {
			element.setAttribute("count", "2");
			element.setAttribute("pushDown", "1");
		}
		c.addContent(element);			
		commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
	}
}
