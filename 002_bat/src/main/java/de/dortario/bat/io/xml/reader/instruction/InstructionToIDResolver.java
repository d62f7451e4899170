/*
 * Links jump instructions to their targets by the string ids in the XML while instructions are
 * read one by one in document order. Each instruction that has an id is stored under it. A jump
 * whose target id is already stored is linked at once; otherwise its JumpTarget waits in a per-id
 * list until an instruction with that id is registered. Readers call resolve after appending each
 * instruction, and switch instructions use switchresolve to pair their targets with case and
 * default children.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.util.BATIterator;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

public class InstructionToIDResolver {
	
	/**
	 * Maps each id seen so far to its instruction; a repeated id overwrites the earlier entry.
	 */
	private Hashtable<String, Instruction> targetInstructions 		= new Hashtable<String, Instruction>();
	/**
	 * Holds jump targets waiting for an id not yet seen; an entry is removed once that id appears,
	 * and any entries left over refer to ids that never occurred.
	 */
	private Hashtable<String, List<JumpTarget>> unresolvedJumpTargets 	= new Hashtable<String, List<JumpTarget>>();
	
	
	public void resolve(Element instructionElement, Instruction instruction){
		String id			 			= instructionElement.getAttributeValue("id");
		String idref		 			= instructionElement.getAttributeValue("idref");
		
		
		// The id is recorded before the idref is handled, so an instruction that jumps to itself
		// is linked straight away.
		if (id != null){
			this.targetInstructions.put(id, instruction);
			// check if this was a target for some jumpinstruction
			if (this.unresolvedJumpTargets.containsKey(id)){
				List<JumpTarget> jumpTargets = this.unresolvedJumpTargets.get(id);
				for(JumpTarget jumpTarget : jumpTargets){
					jumpTarget.setTargetInstruction(instruction);
				}
				// Removing the entry stops the same targets from being patched again if the id is
				// reused.
				this.unresolvedJumpTargets.remove(id);
			}
		}
		
		// An element with an idref is cast to JumpInstruction, and every one of its jump targets
		// is pointed at that same id.
		if(idref != null){
			// instruction is JumpInstruction targeting "idref"
			JumpInstruction jumpInstruction = (JumpInstruction) instruction;
			BATIterator<JumpTarget> jumpTargets  = jumpInstruction.getJumpTargets();
			while(jumpTargets.hasNext()){
				JumpTarget jumpTarget = jumpTargets.next();
				this.linkIdref(idref, jumpTarget);				
			}
		}
	}
	
	
	public void switchresolve(Element instructionElement, Instruction instruction){
		
		if (instructionElement.getName().equals("switch")){
			// this is a switch-instruction. The JumpTargets need to be updated.
			JumpInstruction jumpInstruction = (JumpInstruction) instruction;
			
			// first gather the keys for the jumpTargets (default first, then the cases):
			List<?> switchElements = instructionElement.getChildren();
			// Slot 0 holds the default target and slots 1 onward hold the cases in document order;
			// for example, children case A, default D, case B give [D, A, B].
			String[] caseJumpIdentifiers = new String[switchElements.size()];
			int i = 1;
			
			for(int j=0; j< switchElements.size(); j++){
				Element switchElement = (Element) switchElements.get(j);
				if(switchElement.getName().equals("case")){
					caseJumpIdentifiers[i] = switchElement.getAttributeValue("idref");
					i++;
				} else if (switchElement.getName().equals("default")){
					caseJumpIdentifiers[0] = switchElement.getAttributeValue("idref");
				} 
			}

			BATIterator<JumpTarget> jumpTargets  = jumpInstruction.getJumpTargets();
			// The j-th target from the instruction is linked to slot j, so the instruction's
			// targets must come default first and then the cases in the same order; the loop stops
			// at whichever runs out first.
			for(int j=0;j < caseJumpIdentifiers.length && jumpTargets.hasNext();j++){
				JumpTarget jumpTarget = jumpTargets.next();
				this.linkIdref(caseJumpIdentifiers[j], jumpTarget);
			}
		}
	}
		
	
	/**
	 * Returns null for an id that has not been registered yet.
	 */
	public Instruction getInstruction(String idref){
		return this.targetInstructions.get(idref);
	}
	
	private void linkIdref(String idref, JumpTarget jumpTarget){
		// For example, a goto to "L5" read before L5 finds no entry, so its target is queued under
		// "L5" and set when L5 is registered in resolve.
		if(this.targetInstructions.containsKey(idref)){
			// directly link targetInstruction of JumpTarget with the instruction corresponding to idref
			Instruction targetInst = this.targetInstructions.get(idref);
			jumpTarget.setTargetInstruction(targetInst);
		} else {
			// target not read yet; remember the JumpTarget until it is
			if(this.unresolvedJumpTargets.containsKey(idref)){
				List<JumpTarget> list = this.unresolvedJumpTargets.get(idref);
				list.add(jumpTarget);
			} else {
				List<JumpTarget> list= new LinkedList<JumpTarget>();
				list.add(jumpTarget);
				this.unresolvedJumpTargets.put(idref, list);
			}
		}
	}
	

}
