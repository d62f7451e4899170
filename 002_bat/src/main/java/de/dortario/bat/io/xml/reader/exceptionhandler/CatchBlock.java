/*
 * Holds one exception handler: the id that ties it to a try, the caught type parsed from its text,
 * the handler's first instruction (set after construction) and an integer priority used to order
 * handlers.
 */
package de.dortario.bat.io.xml.reader.exceptionhandler;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.Type;

public class CatchBlock {

	private String catchID = null;

	private Instruction targetInstruction = null;

	private Type exceptionType = null;

	private int priority;

	public CatchBlock(String id, String exTypeString, int priority) {
		this.catchID = id;
		this.priority = priority;
		// A null type string leaves exceptionType null, which is passed on as is when the
		// exception table is generated.
		if (exTypeString != null) {
			this.exceptionType = Type.parse(exTypeString);
		}
	}

	public Type getExceptionType() {
		return exceptionType;
	}
	
	public Instruction getTargetInstruction() {
		return targetInstruction;
	}

	public void setTargetInstruction(Instruction targetInstruction) {
		this.targetInstruction = targetInstruction;
	}

	/**
	 * A handler of higher priority comes earlier in the exception table.
	 */
	public int getPriority() {
		return priority;
	}

	public String getCatchID() {
		return catchID;
	}

}
