/*
 * Records a try region by its id and the two instructions that bound it; ExceptionResolver fills
 * the start and the end in separate calls, once the instructions after the markers are known.
 */
package de.dortario.bat.io.xml.reader.exceptionhandler;

import de.dortario.bat.instruction.Instruction;

public class TryBlock {

	private String tryID = null;

	private Instruction fromInstruction = null;

	private Instruction toInstruction = null;

	public TryBlock(String id) {
		this.tryID = id;
	}

	public Instruction getFromInstruction() {
		return this.fromInstruction;
	}

	public void setFromInstruction(Instruction fromInstruction) {
		this.fromInstruction = fromInstruction;
	}

	public Instruction getToInstruction() {
		return this.toInstruction;
	}

	public void setToInstruction(Instruction toInstruction) {
		this.toInstruction = toInstruction;
	}

	public String getTryID() {
		return this.tryID;
	}
	
}
