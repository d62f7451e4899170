package de.dortario.bat.io.xml.reader.executiongraph;

import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

/**
 * Instruction is a class which represents the instruction in BAT
 */
public class Instruction {

	private Element xmlRepresentation;
	private InstructionLayout layout;
	/**
	 * Not filled by the builder; the predecessors used by analysis sit in the layout.
	 */
	private List<Instruction> previousInstruction = new LinkedList<Instruction>();
	private BasicBlock basicBlock = null;

	/**
	 * Creates a new instance of  <code>Instruction</code>.
	 *
	 */
	public Instruction(Element xmlRepresentation) {
		this.xmlRepresentation = xmlRepresentation;
	}

	public InstructionLayout getLayout() {
		return this.layout;
	}
	
	public Element getXmlRepresentation() {
		return this.xmlRepresentation;
	}
	
	public void setLayout(InstructionLayout layout) {
		this.layout = layout;
	}
	
	public List<Instruction> getPreviousInstruction() {
		return this.previousInstruction;
	}

	public void setPreviousInstruction(List<Instruction> previousInstruction) {
		this.previousInstruction = previousInstruction;
	}
		
	/**
	 * Get basic block of current instruction
	 * @return The basic block where this instruction is included
	 */
	public BasicBlock getBasicBlock() {
		return this.basicBlock;
	}

	/**
	 * Set basic block
	 * @param basicBlock This basic block 
	 */
	public void setBasicBlock(BasicBlock basicBlock) {
		this.basicBlock = basicBlock;
	}
	
}
