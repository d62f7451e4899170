/*
 * Writes a lookup switch as a "switch" element holding one "case" child per match value and a
 * closing "default" child, each carrying an ID reference to its jump target. The target iterator
 * and the match-value array are read in step, so their order must line up.
 */
package de.dortario.bat.io.xml.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.util.BATIterator;

import org.jdom.Element;
import org.jdom.Parent;

public class LOOKUPSWITCHWriter extends AbstractInstructionWriter {

	private static LOOKUPSWITCHWriter instance;

	public static LOOKUPSWITCHWriter instance() {
		if (instance == null)
			instance = new LOOKUPSWITCHWriter();
		return instance;
	}

	@Override
	public void serialize(Parent parent, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction) {
		Element element = new Element("switch", XMLClassFileWriter.NAMESPACE);

		LOOKUPSWITCH lookupswitch = (LOOKUPSWITCH) currentInstruction;

		BATIterator<Instruction> targets = lookupswitch.getTargetInstructions();
		// The iterator yields the default target first, then one target per match value in array
		// order; the default is read now but written last.
		Instruction defaultTargetInstruction = targets.next();

		int[] matchValues = lookupswitch.getMatchValues();

		for (int i = 0; i < matchValues.length; i++) {
			int matchValue = matchValues[i];
			// Example: match values [1, 5] with targets [D, A, B] give case value="1" referencing
			// A, case value="5" referencing B, then default referencing D.
			Instruction currentTargetInstruction = targets.next();

			Element caseElement = new Element("case", XMLClassFileWriter.NAMESPACE);
			caseElement.setAttribute("value", Integer.toString(matchValue));
			element.addContent(caseElement);

			instructionToIDResolver.setIDRef(caseElement, currentTargetInstruction);
		}

		// With an empty match-value array the loop writes nothing and the switch holds only this
		// default element.
		Element defaultTargetElement = new Element("default", XMLClassFileWriter.NAMESPACE);
		element.addContent(defaultTargetElement);
		instructionToIDResolver.setIDRef(defaultTargetElement, defaultTargetInstruction);

		parent.addContent(element);

		commonSerialize(parent, element, instructionToIDResolver, currentInstruction);
	}

}
