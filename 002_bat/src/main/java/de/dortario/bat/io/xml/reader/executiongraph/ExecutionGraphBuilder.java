/*
 * Splits the BAT-namespace children of a code element into basic blocks, links them into a
 * control-flow graph and computes a layout for each reachable instruction. The constructor's order
 * matters: all blocks must exist before linking, because jump edges are resolved through target
 * ids recorded while scanning. Layouts are built and then set by walking successors from the first
 * block and from every catch block, with retries for blocks whose heap analysis cannot yet resolve
 * a type. The layouts of all blocks are finally merged into one table keyed by XML element.
 */
package de.dortario.bat.io.xml.reader.executiongraph;

import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class ExecutionGraphBuilder {

	private List<BasicBlock> basicBlocks = new Vector<BasicBlock>();

	/**
	 * Blocks that hold a catch instruction; they serve as extra roots for both layout walks, next
	 * to the first block.
	 */
	private List<BasicBlock> catchBlocks = new Vector<BasicBlock>();

	private Hashtable<Element, InstructionLayout> instructionMemoryLayouts = new Hashtable<Element, InstructionLayout>();

	// Store all referencing instructions
	private Hashtable<String, List<Instruction>> referencingInstructions = new Hashtable<String, List<Instruction>>();

	// Store all targets of the referencing instructions
	private Hashtable<String, Instruction> targetInstructions = new Hashtable<String, Instruction>();
	
	// Store all instructions following a subroutine to handle ret instructions
	private List<Instruction> jsrNextInstructions = new Vector<Instruction>();
	
	// Store all ret-referencing instructions
	private Hashtable<Instruction, List<Instruction>> retReferencingInstructions = new Hashtable<Instruction, List<Instruction>>();
	
	/**
	 * Scan state for buildBasicBlocks: jsrMode marks that the previous instruction was a jsr, so
	 * the next one is recorded as a return point; nextBasicBlock, when not null, becomes the
	 * current block after each element.
	 */
	boolean jsrMode = false;

	BasicBlock currentBasicBlock = null;

	BasicBlock nextBasicBlock = null;

	/**
	 * Get execution graph which contains basic blocks.
	 */
	public List<BasicBlock> getBasicBlocks() {
		return this.basicBlocks;
	}
	
	/**
	 * Get all instruction layouts.
	 */
	public Hashtable<Element, InstructionLayout> getInstructionMemoryLayouts() {
		return this.instructionMemoryLayouts;
	}
	
	/**
	 * Return all referencing instructions
	 * @return A <code>Hashtable</code> which contain all referencing instructions and corresponding target ids
	 */
	public Hashtable<String, List<Instruction>> getReferencingInstructions() {
		return this.referencingInstructions;
	}

	/**
	 * Return all target instructions
	 * @return A <code>Hashtable</code> which contain all target instructions
	 */
	public Hashtable<String, Instruction> getTargetInstructions() {
		return this.targetInstructions;
	}

	/**
	 * Construct an execution graph.
	 * 
	 * @param codeElement
	 *            The element which contains instructions.
	 */
	public ExecutionGraphBuilder(Element codeElement) {
		buildBasicBlocks(codeElement);
		linkBasicBlocks();

		buildInstructionLayouts();
		setInstructionLayouts();

		for (BasicBlock basicBlock : this.basicBlocks) {
			this.instructionMemoryLayouts.putAll(basicBlock
					.getInstructionLayouts());
		}
	}

	@SuppressWarnings("unchecked")
	private void buildBasicBlocks(Element codeElement) {
		List<Element> instructionElements = codeElement.getChildren();
		for (int i = 0; i < instructionElements.size(); i++) {

			Element instructionElement = instructionElements.get(i);
			// Scanning stops at the first child outside the BAT namespace, and no later child is
			// read.
			if (instructionElement.getNamespace() != Constants.BAT_NAMESPACE) {
				break;
			}

			String instructionName = instructionElement.getName();
			Instruction currentInstruction = null;
			if (this.currentBasicBlock == null && i == 0) {
				this.currentBasicBlock = new BasicBlock();
				this.nextBasicBlock = this.currentBasicBlock;
				this.basicBlocks.add(this.currentBasicBlock);
			}
			// try-start produces no instruction here and does not split a block.
			if (!instructionName.equals("try-start")) {
				if (instructionName.equals("try-end")) {
					String tryIdRef = instructionElement
							.getAttributeValue("idref");
					Instruction lastTryInstruction = this.currentBasicBlock
							.getLastInstruction();
					// When the current block is still empty, the try's last instruction is taken
					// from the block added just before it.
					if (lastTryInstruction == null) {
						lastTryInstruction = this.basicBlocks.get(
								this.basicBlocks.size() - 2)
								.getLastInstruction();
					} else {
						this.nextBasicBlock = getNextBasicBlock(
								instructionElements, i);
					}
					// The try-end idref is stored like a jump reference, so linkBasicBlocks makes
					// the try's last block a predecessor of the block starting with the
					// instruction of that id.
					setReferenceInstruction(tryIdRef, lastTryInstruction);
				} else if (!instructionName.equals("localvariables")) {
					currentInstruction = new Instruction(instructionElement);
					if (instructionElement.getAttributeValue("id") != null) {
						String targetID = instructionElement
								.getAttributeValue("id");
						// An id marks a jump target, which must start a block; a still-empty
						// current block is reused instead of leaving an empty one behind.
						if (this.currentBasicBlock.getFirstInstruction() != null) {
							this.currentBasicBlock = new BasicBlock();
							this.basicBlocks.add(this.currentBasicBlock);
							this.nextBasicBlock = this.currentBasicBlock;
						}
						this.targetInstructions.put(targetID,
								currentInstruction);
					}
					if (instructionName.startsWith("catch")) {
						this.catchBlocks.add(this.currentBasicBlock);
					}
					if (this.jsrMode) {
						this.jsrMode = false;
						this.jsrNextInstructions.add(currentInstruction);
					}
					if (instructionName.equals("jsr")) {
						this.jsrMode = true;
					}
					if (instructionName.equals("switch")) {
						this.nextBasicBlock = getNextBasicBlock(
								instructionElements, i);
						List<Element> caseElements = instructionElement
								.getChildren();
						for (int j = 0; j < caseElements.size(); j++) {
							Element caseElement = caseElements.get(j);
							setReferenceInstruction(caseElement
									.getAttributeValue("idref"),
									currentInstruction);
						}
					}	else if (instructionName.equals("ret")) {
							// Every ret maps to the same shared list, so each ret gets all return
							// points, including those recorded after it.
							this.retReferencingInstructions.put(currentInstruction, this.jsrNextInstructions);
					} else if (instructionElement.getAttributeValue("idref") != null) {
						// Any other instruction with an idref ends its block after it and records
						// the jump.
						this.nextBasicBlock = getNextBasicBlock(
								instructionElements, i);
						setReferenceInstruction(instructionElement
								.getAttributeValue("idref"),
								currentInstruction);
					}

					this.currentBasicBlock.addInstruction(currentInstruction);
				}
			}
			// After a split, later instructions go to the new block; when getNextBasicBlock
			// returned null, the current block continues until an instruction with an id opens
			// one.
			if (this.nextBasicBlock != null) {
				this.currentBasicBlock = this.nextBasicBlock;
			}
		}
	}

	/**
	 * Appends to the list for the id and creates the list on first use, so several jumps to one
	 * target keep their order.
	 */
	private void setReferenceInstruction(String JumpId, Instruction refInstruction) {
		if (this.referencingInstructions.containsKey(JumpId)) {
			this.referencingInstructions.get(JumpId).add(refInstruction);
		} else {
			List<Instruction> referenceInstructions = new LinkedList<Instruction>();
			referenceInstructions.add(refInstruction);
			this.referencingInstructions.put(JumpId, referenceInstructions);
		}
	}

	private BasicBlock getNextBasicBlock(List<Element> instructionElements,
			int index) {
		BasicBlock newBasicBlock = null;
		// No block is opened after the last element, before a non-BAT element, or before an
		// element with an id, because that element opens its own block one step later.
		if (index < instructionElements.size() - 1) {
			Element nextInstructionElement = instructionElements.get(index + 1);
			if (nextInstructionElement.getNamespace() == Constants.BAT_NAMESPACE
					&& nextInstructionElement.getAttributeValue("id") == null) {
				newBasicBlock = new BasicBlock();
				this.basicBlocks.add(newBasicBlock);
			}
		}
		return newBasicBlock;
	}

	private void linkBasicBlocks() {
		// Starts at 1 because each pass links a block to the one before it in element order.
		for (int i = 1; i < this.basicBlocks.size(); i++) {

			BasicBlock basicBlock = this.basicBlocks.get(i);
			BasicBlock directPreviousBlock = this.basicBlocks.get(i - 1);
			String lastInstructionName = directPreviousBlock.getLastInstruction().getXmlRepresentation().getName();
			// Control does not fall through these instructions, so no edge to the next block in
			// order is added; a jsr's return point is linked through its ret instead.
			if (!lastInstructionName.equals("goto") 
					&& !lastInstructionName.equals("switch") 
					&& !lastInstructionName.equals("return")
					&& !lastInstructionName.equals("jsr")
					&& !lastInstructionName.equals("athrow")
					&& !lastInstructionName.equals("ret")) {
				basicBlock
						.setDirectPreviousBasicBlock(directPreviousBlock);
			}

			Element firstInstructionElement = basicBlock
					.getFirstInstruction().getXmlRepresentation();
			String id = firstInstructionElement.getAttributeValue("id");
			if (id != null) {
				if (this.referencingInstructions.containsKey(id)) {
					List<Instruction> referenceInstructions = this.referencingInstructions
							.get(id);
					for (Instruction referenceInstruction : referenceInstructions) {
						basicBlock
								.addPreviousBasicBlock(referenceInstruction
										.getBasicBlock());
					}
				}
			}
			Instruction lastInstruction = basicBlock.getLastInstruction();
			// A block ending in ret becomes a predecessor of each block that holds a return point
			// after a jsr.
			if (lastInstruction.getXmlRepresentation().getName().equals("ret")) {
				if (this.retReferencingInstructions.containsKey(lastInstruction)) {
					for (Instruction instruc : this.retReferencingInstructions.get(lastInstruction)) {
						instruc.getBasicBlock().addPreviousBasicBlock(basicBlock);
					} 
				}				
			}
		}
	}

	private void buildInstructionLayouts() {
		List<BasicBlock> basicBlockQueue = new Vector<BasicBlock>();
		// Breadth-first from the first block and every catch block; isBuild keeps each block from
		// being built twice, and blocks not reachable from these roots stay unbuilt.
		basicBlockQueue.add(this.basicBlocks.get(0));
		for (BasicBlock catchBlock : this.catchBlocks) {
			basicBlockQueue.add(catchBlock);
		}

		while (!basicBlockQueue.isEmpty()) {
			BasicBlock currentBlock = basicBlockQueue.remove(0);
			if (!currentBlock.isBuild()) {
				currentBlock.buildInstructionLayouts();
				for (BasicBlock nextBlock : currentBlock.getNextBasicBlocks()) {
					if (!nextBlock.isBuild()) {
						basicBlockQueue.add(nextBlock);
					}
				}

			}
		}
	}

	private void setInstructionLayouts() {
		List<BasicBlock> basicBlockQueue = new Vector<BasicBlock>();
		basicBlockQueue.add(this.basicBlocks.get(0));
		for (BasicBlock catchBlock : this.catchBlocks) {
			basicBlockQueue.add(catchBlock);
		}

		// failed tries since a block was last set
		int failures = 0;
		// On success the failure count resets and the block's unset successors are queued.
		// Example: with only A queued, A fails, failures is 1 and the queue is empty, so 1 <= 1
		// and A is re-queued; a second failure gives 2 > 1 and A is dropped.
		while (!basicBlockQueue.isEmpty()) {
			BasicBlock currentBlock = basicBlockQueue.remove(0);
			if (!currentBlock.isSet()) {
				try {
					currentBlock.setInstructionLayouts();
					failures = 0;
					for (BasicBlock nextBlock : currentBlock.getNextBasicBlocks()) {
						if (!nextBlock.isSet()) {
							basicBlockQueue.add(nextBlock);
						}
					}
				} catch (CompilerException e) {
					// Retry the block later when the heap analysis could not resolve a type yet
					if (e.getMessage() == HeapAnalyzer.ANALYZEREXCEPTION) {
						// The block goes back into the queue until every queued block has failed
						// once more since the last one was set; then no block provides the type
						// (e.g. an array local that is null on every path) and it stays unset.
						if (++failures <= basicBlockQueue.size() + 1) {
							basicBlockQueue.add(currentBlock);
						}
					} else {
						// Any other compiler error is printed and the block is not re-queued, so
						// its successors are reached only through other blocks.
						e.printStackTrace();
					}

				}
			}
		}
	}

}
