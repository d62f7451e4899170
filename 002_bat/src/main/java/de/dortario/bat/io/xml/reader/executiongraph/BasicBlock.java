package de.dortario.bat.io.xml.reader.executiongraph;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayoutBuilder;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class represents a basic block which uses to build an execution graph.
 */
public class BasicBlock {

	/**
	 * Instructions in program order; the first and last are used as the entry and exit of the
	 * block.
	 */
	private List<Instruction> instructions;
	
	private List<BasicBlock> previousBasicBlocks;
	
	private List<BasicBlock> nextBasicBlocks;
	
	/**
	 * The block that falls through into this one, as opposed to a jump source.
	 */
	private BasicBlock directPreviousBasicBlock = null;
	
	private BasicBlock directNextBasicBlock = null;
	
	private Hashtable<Element, InstructionLayout> instructionLayouts;

	/**
	 * Marks that layouts were built, so the graph walk does not build a block twice.
	 */
	private boolean isBuild = false;
	
	private boolean isSet = false;

	public BasicBlock() {
		this.instructions = new Vector<Instruction>();
		this.previousBasicBlocks = new Vector<BasicBlock>();
		this.nextBasicBlocks = new Vector<BasicBlock>();
		this.instructionLayouts = new Hashtable<Element, InstructionLayout>();
	}
	
	/**
	 * Get the isBuild variable if the instructionlayout has built
	 */
	public boolean isBuild() {
		return isBuild;
	}
	
	/**
	 * Get the isSet variable, if the instructionlayout has set
	 */
	public boolean isSet() {
		return isSet;
	}

	/**
	 * Get the directly next basic block
	 */
	public BasicBlock getDirectNextBasicBlock() {
		return this.directNextBasicBlock;
	}
	
	/**
	 * Set the directly next basic block
	 */
	public void setDirectNextBasicBlock(BasicBlock directNextBasicBlock) {
		this.directNextBasicBlock = directNextBasicBlock;
	}

	/**
	 * Check wether there is a directly next basic block
	 */
	public boolean hasDirectNextBasicBlock() {
		if (this.directNextBasicBlock != null) {
			return true;
		}
		return false;
	}

	/**
	 * Get the directly previous basic block
	 */
	public BasicBlock getDirectPreviousBasicBlock() {
		return directPreviousBasicBlock;
	}
	
	/**
	 * Set the previous basic block which directly precedes this block
	 */
	public void setDirectPreviousBasicBlock(
			BasicBlock directPreviousBasicBlock) {
		this.directPreviousBasicBlock = directPreviousBasicBlock;
		// Links both directions and also records the fall-through as an ordinary predecessor.
		directPreviousBasicBlock.setDirectNextBasicBlock(this);
		this.addPreviousBasicBlock(directPreviousBasicBlock);
	}

	/**
	 * Check wether there is a direct previous basic block
	 * @return true if a direct previous basic block is set
	 */
	public boolean hasDirectPreviousBasicBlock() {
		if (this.directPreviousBasicBlock != null) {
			return true;
		}
		return false;
	}

	/**
	 * Get the first instruction of a basic block
	 */
	public Instruction getFirstInstruction() {
		if (this.instructions.isEmpty()) {
			return null;
		}
		return this.instructions.get(0);
	}
	
	/**
	 * Get the last instruction of a basic block
	 */
	public Instruction getLastInstruction() {
		if (this.instructions.isEmpty()) {
			return null;
		}
		return this.instructions.get(this.instructions.size() - 1);
	}

	/**
	 * Add a instruction to a basic block
	 */
	public void addInstruction(Instruction instruction) {
		this.instructions.add(instruction);
		// Each instruction keeps a back reference, so adding it to a second block moves that
		// reference.
		instruction.setBasicBlock(this);
	}
	
	/**
	 * Get all instructions in a basic block
	 */
	public List<Instruction> getInstructions() {
		return this.instructions;
	}

	/**
	 * Add previous basic block which indirectly precedes this block
	 * @param previousBasicBlock a preceding basic block, ignored if it is this block
	 */
	public void addPreviousBasicBlock(BasicBlock previousBasicBlock) {
		// A self loop is not recorded, which keeps a block out of its own predecessor list.
		if (!previousBasicBlock.equals(this)) {
			this.previousBasicBlocks.add(previousBasicBlock);
			previousBasicBlock.addNextBasicBlock(this);
		}
	}
	
	/**
	 * Get the previous basic blocks which indirectly precedes this block
	 */
	public List<BasicBlock> getPreviousBasicBlocks() {
		return this.previousBasicBlocks;
	}

	/**
	 * Add next basic block to this block
	 */
	private void addNextBasicBlock(BasicBlock nextBasicBlock) {
		this.nextBasicBlocks.add(nextBasicBlock);
	}
	
	/**
	 * Get the next basic blocks of this block
	 */
	public List<BasicBlock> getNextBasicBlocks() {
		return this.nextBasicBlocks;
	}
	
	/**
	 * This method will build the instruction layouts for all instructions in this block.
	 */
	public void buildInstructionLayouts() {

		for (int i = 0; i < this.instructions.size(); i++) {
			
			Instruction instruction = this.instructions.get(i);
			InstructionLayout instructionLayout = InstructionLayoutBuilder
					.instance().buildInstructionLayout(
							instruction.getXmlRepresentation());
			
			// Set previous instructions of this instruction
			List<Instruction> previousInstructions = new LinkedList<Instruction>();
			// The first instruction takes the last instruction of every predecessor block; the
			// others take only the instruction before them.
			if (instruction.equals(this.getFirstInstruction())) {
				if (this.getPreviousBasicBlocks().size() != 0) {
					for (int j = 0; j < this.getPreviousBasicBlocks().size(); j++) {
						previousInstructions.add(this.previousBasicBlocks.get(j)
								.getLastInstruction());
					}
				}
			} else {
				previousInstructions.add(this.instructions.get(i - 1));
			}
			instructionLayout.addPreviousInstructions(previousInstructions);
			
			// Layouts are keyed by XML element, so two instructions sharing one element would
			// overwrite each other.
			this.instructionLayouts.put(instruction.getXmlRepresentation(),
					instructionLayout);

		}
		
		this.isBuild = true;

	}

	/**
	 * This method will set the instruction layouts of all instructions in this block.
	 * @throws CompilerException
	 */
	public void setInstructionLayouts() throws CompilerException {
		for (int i = 0; i < this.instructions.size(); i++) {
			Instruction instruction = this.instructions.get(i);
			InstructionLayout instructionLayout = this.instructionLayouts
					.get(instruction.getXmlRepresentation());

			// The map lookup returns null if buildInstructionLayouts has not run for this block.
			instructionLayout.setInstructionLayout();
			instruction.setLayout(instructionLayout);
		}
		
		this.isSet = true;
	}

	public Hashtable<Element, InstructionLayout> getInstructionLayouts() {
		return this.instructionLayouts;
	}

}
