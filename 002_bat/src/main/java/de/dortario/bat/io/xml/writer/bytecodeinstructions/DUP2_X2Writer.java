/*
 * Writes its instruction as a "dup" element whose count and pushDown attributes are both chosen
 * from the instruction's value push count, then runs the shared commonSerialize step.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DUP2_X2Writer extends AbstractInstructionWriter {
	
	private static DUP2_X2Writer instance;
	
	/**
	 * Creates the single shared writer on first call and returns that same object on every later
	 * call.
	 */
	public static DUP2_X2Writer instance(){
		if (instance == null){
			instance = new DUP2_X2Writer();
		}
		return instance;
	}
		
	@Override
	public void serialize(Element c,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction, 
			XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("dup", Constants.BAT_NAMESPACE);		
		// The push count picks the pair: 6 gives count 2 and pushDown 2, 4 gives count 1 and
		// pushDown 2, 5 gives count 2 and pushDown 1, and any other value, such as 3, falls
		// through to count 1 and pushDown 1.
		if (currentInstruction.getValuePushs() == 6) {
			element.setAttribute("count", "2");
			element.setAttribute("pushDown", "2");
		} else if (currentInstruction.getValuePushs() == 4) {
			element.setAttribute("count", "1");
			element.setAttribute("pushDown", "2");
		} else if (currentInstruction.getValuePushs() == 5) {
			element.setAttribute("count", "2");
			element.setAttribute("pushDown", "1");
		} else {
			element.setAttribute("count", "1");
			element.setAttribute("pushDown", "1");
		}
		c.addContent(element);			
		commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
	}
}
