package de.dortario.bat.io.xml.reader.executiongraph;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.reader.instructionlayout.LoadLayout;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.ArrayType;
import de.dortario.bat.type.Type;

import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * Finds array and local variable types that the simple stack layout leaves as null, by searching
 * predecessor blocks.
 */
public class HeapAnalyzer {

	public static final String ANALYZEREXCEPTION = "HeapAnalyzer fails";

	/**
	 * This method will approximate the array type of the AALOAD instruction
	 * 
	 * @param stacksize
	 *            The given stacksize before the AALOAD instruction
	 * @param startInstructionLayout
	 *            The instruction layout of the AALOAD instruction
	 * @return The approximated array type
	 * @throws CompilerException
	 */
	public static ArrayType searchArrayType(int stacksize,
			InstructionLayout startInstructionLayout)
			throws CompilerException {
		InstructionLayout currentInstructionLayout = startInstructionLayout;
		InstructionLayout loadInstructionLayout = null;
		Stack<Type> currentStack;
		int heapindex = 0;
		currentStack = currentInstructionLayout.getOperandTypes();

		// Search the array reference on the operand stack
		while (currentStack.size() != stacksize + 1) {
			currentInstructionLayout = currentInstructionLayout
					.getPreviousInstructions().get(0).getLayout();
			currentStack = currentInstructionLayout.getOperandTypes();
		}
		/*
		 * If the current type of the current inspected instruction layout is a
		 * nulltype, there is a chance that the value will be replaced by e. g.
		 * newarray instruction. So search for the load instruction which get
		 * the array before the AALOAD instruction.
		 */
		if (currentStack.peek() instanceof NullType) {
			Instruction instruc = currentInstructionLayout.getPreviousInstructions().get(0);
			// ALOAD instruction was found
			if (instruc.getLayout() instanceof LoadLayout) {
				loadInstructionLayout = instruc.getLayout();
				// The index of the load is the local variable slot that holds the array reference.
				heapindex = Integer.parseInt(instruc.getXmlRepresentation().getAttributeValue("index"));			
			}
		}
		// Search the heap value
		Type currentType = HeapAnalyzer.searchHeapType(startInstructionLayout, currentInstructionLayout, loadInstructionLayout, heapindex);
		// A null type means no predecessor has resolved the type yet; the exception asks the
		// caller to try again later.
		if (currentType instanceof NullType) {
			throw new CompilerException(ANALYZEREXCEPTION);
		}
		return (ArrayType) currentType;
	}

	/**
	 * This method will search the local varaible type on the heap
	 * @param startInstructionLayout Start layout
	 * @param currentLayout Current layout
	 * @param loadLayout Corresponding Load(x)-Layout
	 * @param heapindex Current heapindex
	 * @return Search result
	 * @throws CompilerException
	 */
	public static Type searchHeapType(InstructionLayout startInstructionLayout, 
			InstructionLayout currentLayout, InstructionLayout loadLayout, int heapindex)
			throws CompilerException {

		HashSet<BasicBlock> basicBlockVisited = new HashSet<BasicBlock>();
		Vector<BasicBlock> basicBlockQueue = new Vector<BasicBlock>();
		// Throws if the heap is shorter than heapindex.
		Type currentType = currentLayout.getHeap().get(heapindex);

		List<Instruction> previousInstructions = currentLayout.getPreviousInstructions();
		for (Instruction previousInstruc : previousInstructions) {
			basicBlockVisited.add(previousInstruc.getBasicBlock());
			for (BasicBlock basicblock : previousInstruc.getBasicBlock().getPreviousBasicBlocks()) {
				basicBlockQueue.add(basicblock);
			}
		}

		BasicBlock currentBasicBlock = null;
		Instruction lastCurrentInstruction = null;
		Vector<Type> lastCurrentHeap = null;

		while (!basicBlockQueue.isEmpty()) {
			currentBasicBlock = basicBlockQueue.remove(0);
			// Only blocks whose layouts are already set are searched; others are skipped, not
			// queued again.
			if (currentBasicBlock.isSet()) {	
				basicBlockVisited.add(currentBasicBlock);
				lastCurrentInstruction = currentBasicBlock.getLastInstruction();
				currentLayout = lastCurrentInstruction.getLayout();
				lastCurrentHeap = currentLayout.getOrigHeap();

				// a slot beyond the heap is unknown there too (a subroutine's heap comes from its first call site)
				currentType = lastCurrentHeap.size() > heapindex ? lastCurrentHeap.get(heapindex) : null;
				if (currentType == null || currentType instanceof NullType) {
					for (BasicBlock basicblock : currentBasicBlock.getPreviousBasicBlocks()) {
						if (!basicBlockVisited.contains(basicblock)) {
							basicBlockQueue.add(basicblock);
						}
					}
				} else {
					// The first concrete type wins, and it is written back into the heaps of
					// both the start layout and the load layout.
					basicBlockQueue.clear();
					startInstructionLayout.getOrigHeap().set(heapindex,
							currentType);
					// loadLayout is null when no load was found; only the start layout is
					// written then.
					if (loadLayout != null) {
						loadLayout.getOrigHeap().set(heapindex, currentType);
					}
				}	
			}
		}
		if (currentType != null) {
			return currentType;
		} else {
			throw new CompilerException(ANALYZEREXCEPTION);
		}
	}
}
