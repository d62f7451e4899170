package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.LOOKUPSWITCH;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import java.util.List;

import org.jdom.Element;

/**
 * Builds a TABLESWITCH when the case values are consecutive, else a LOOKUPSWITCH.
 */
public class SwitchReader implements InstructionReader {
	
	private static SwitchReader instance;
	
	public static SwitchReader instance ( ) {
		if ( SwitchReader.instance == null )
			SwitchReader.instance = new SwitchReader ();
		return SwitchReader.instance;
	}
	
	/* (non-Javadoc)
	 * @see de.dortario.bat.io.xml.reader.instruction.InstructionReader#deserialize(org.jdom.Element, de.dortario.bat.classfile.structure.Code, de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout, de.dortario.bat.io.xml.reader.instruction.InstructionToIDResolver)
	 */
	public void deserialize ( Element instructionElem, Code code, 
			                  InstructionLayout instructionLayout, 
			                  InstructionToIDResolver instrucResolver ) throws CompilerException {
		
		// first step: tablSwitch vs. lookupSwitch
		List<Element> cases = instructionElem.getChildren ( );
		// parallel list of case values as integers
		int[] caseMatches = new int[ cases.size ( ) - 1 ];
		// jump targets for each case
		JumpTarget[] jumpTargets = new JumpTarget[ cases.size ( ) ];
		// hope that the switch is a table switch after all
		boolean tablSwitch = true;
		// running index
		int i = 0;
		// running index for matches
		int caseNum = 0;

		// construct jump targets and compute values
		for ( ; i < cases.size ( ) ; ++i ) {
			// Every child receives a jump target, but only "case" children give a match value; the
			// extra child is counted as one slot, so exactly one non-case child is expected, and a
			// second one makes caseNum overrun caseMatches.
			Element child = cases.get ( i );
			
			if ( child.getName ( ).equals ( "case" ) ) {
				// we got a case statement
				// -> we have a match value, get it
				try {
					caseMatches[ caseNum ] = 
						Integer.parseInt ( child.getAttributeValue ( "value" ) );
					
				} catch ( NumberFormatException exception ) {
					// illegal value, abort
					throw CompilerException.wrongOperandTypes 
						( child , "deserializing instruction: expecting IntValue, getting" + 
								child.getAttributeValue ( "value" ) );
				}
				
				// check if there is a "hole" in the match cases
				// -> no table switch
				if ( tablSwitch &&
				     caseNum > 0 &&
				     caseMatches[ caseNum ] - caseMatches[ caseNum - 1 ] != 1 ) {
					// Example: cases 3,4,5 stay a table switch, while 3,5 or 5,4 turn it into a
					// lookup switch, because each step must be exactly +1.
					tablSwitch = false;
				}
				++caseNum;
			}
			// create the jump target
			jumpTargets[ i ] = new JumpTarget ( );
			}
		
		Instruction instruc = null;
		// With no cases the low value is 0, and the table holds only the one non-case target.
		if ( tablSwitch ) {
			// tableswitch
			int low = ( caseMatches.length == 0 ) ? 0 : caseMatches[0];
			instruc = new TABLESWITCH ( code , low , jumpTargets );
		} else {
			// lookupswitch
			instruc = new LOOKUPSWITCH ( code , caseMatches , jumpTargets );
		}
		
		code.append ( instruc );
		instrucResolver.resolve ( instructionElem , instruc );
		// The switch targets are resolved after the instruction itself is resolved and appended.
		instrucResolver.switchresolve ( instructionElem , instruc );
	}
}
