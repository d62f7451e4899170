/*
 * Serializes an int-constant instruction as an "iconst" element whose "value" child holds the
 * constant as decimal text. The element is attached to the parent, then commonSerialize is called.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

public class ICONSTWriter extends AbstractInstructionWriter {

	private static ICONSTWriter instance;
	
	public static ICONSTWriter instance() {
		if (instance == null) {
			instance = new ICONSTWriter();
		}
		return instance;
	}


	@Override
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration config) {
		Element element = new Element("iconst", Constants.BAT_NAMESPACE);
		
		// The cast fails with ClassCastException if anything other than an ICONST reaches this
		// writer.
		ICONST iconst = (ICONST)currentInstruction;
		
		int value = iconst.getValue();
		
		// Integer.toString writes signed decimal, so -1 becomes "-1" and 5 becomes "5". The text
		// is interned so that equal values share one String.
		element.addContent(new Element("value", Constants.BAT_NAMESPACE).setText(Integer
				.toString(value).intern()));

		parentElement.addContent(element);
		
		commonSerialize(parentElement, element, instructionToIDResolver, currentInstruction, config);
	}
	
	
	
	


}
