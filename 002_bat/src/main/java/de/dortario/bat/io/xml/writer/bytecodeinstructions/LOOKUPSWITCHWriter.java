/*
 * Serializes a LOOKUPSWITCH instruction as a bat:switch element with one case child per match
 * value and a final default child. Each child carries an idref to its jump target through the
 * resolver. The target iterator yields the default target first, then one target per match value
 * in the same order as getMatchValues. The finished switch element is appended to the parent and
 * passed to commonSerialize.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;
import de.dortario.bat.util.BATIterator;

import org.jdom.Element;

/**
 * InstructionWriter implementation for the JVM instruction LOOKUPSWITCH.
 * 
 */
public class LOOKUPSWITCHWriter extends AbstractInstructionWriter {

	private static LOOKUPSWITCHWriter instance;

	public static LOOKUPSWITCHWriter instance() {
		if (instance == null)
			instance = new LOOKUPSWITCHWriter();
		return instance;
	}

	/**
	 * @see de.dortario.bat.io.xml.writer.bytecodeinstructions.InstructionWriter#serialize(Element,
	 *      InstructionToIDResolver, Instruction, XMLClassFileWriterConfiguration)
	 */
	public void serialize(Element parentElement,
			InstructionToIDResolver instructionToIDResolver,
			Instruction currentInstruction,
			XMLClassFileWriterConfiguration configuration) {
		Element element = new Element("switch", Constants.BAT_NAMESPACE);

		LOOKUPSWITCH lookupswitch = (LOOKUPSWITCH) currentInstruction;

		BATIterator<Instruction> jumpTargets = lookupswitch
				.getTargetInstructions();

		// first element is the default jump
		Instruction defaultTarget = jumpTargets.next();
		Instruction target;
		int matchValue;

		// store all alternative jump targets
		int[] matchValues = lookupswitch.getMatchValues();
		// Example: match values {1, 5} with targets D, T1 and T5 give case value="1" pointing to
		// T1 and case value="5" pointing to T5, then default pointing to D. With no match values,
		// only the default child is written.
		for (int i = 0; i < matchValues.length; i++) {

			// get matching value
			matchValue = matchValues[i];

			// and the corresponding target
			target = jumpTargets.next();

			// new case tag
			Element caseTag = new Element("case", Constants.BAT_NAMESPACE);
			caseTag.setAttribute("value", Integer.toString(matchValue).intern());

			element.addContent(caseTag);

			instructionToIDResolver.setIDRef(caseTag, target);
		}

		Element defaultElement = new Element("default", Constants.BAT_NAMESPACE);
		element.addContent(defaultElement);
		instructionToIDResolver.setIDRef(defaultElement, defaultTarget);

		parentElement.addContent(element);

		commonSerialize(parentElement, element, instructionToIDResolver,
				currentInstruction, configuration);
	}

}
