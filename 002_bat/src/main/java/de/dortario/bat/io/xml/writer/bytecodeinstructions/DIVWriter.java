/*
 * Writes a division instruction as an empty "div" element, appends it to the given parent and
 * passes it on to commonSerialize; the operand type is not recorded by this writer.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class DIVWriter extends AbstractInstructionWriter {
	
	private static DIVWriter instance;
	
	/**
	 * Creates the single shared writer on first call and returns that same object on every later
	 * call.
	 */
	public static DIVWriter instance(){
		if (instance == null){
			instance = new DIVWriter();
		}
		return instance;
	}

	@Override
	public void serialize(Element c, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("div", Constants.BAT_NAMESPACE);				
		c.addContent(element);	
		commonSerialize(c, element, instructionToIDResolver, currentInstruction, configuration);
	}
}
