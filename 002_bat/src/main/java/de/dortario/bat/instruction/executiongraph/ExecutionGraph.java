package de.dortario.bat.instruction.executiongraph;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JSR;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.instruction.RET;
import de.dortario.bat.instruction.ReturnFromMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The basic blocks of a code and the normal control flow between them. The blocks are fragmented
 * at try-block borders: a block lies wholly inside or wholly outside every handler's range, and a
 * handler starts a block. Blocks that cannot be reached from the first instruction or a handler
 * are dropped, so their instructions have no block. A RET goes on with the block after every JSR
 * whose subroutine reaches it.
 */
public class ExecutionGraph {

	private final Code code;

	private final Map<Instruction, BasicBlock> blocks = new HashMap<Instruction, BasicBlock>();

	private final ExitBlock exitBlock = new ExitBlock();

	/**
	 * Order matters: linkReturns walks successors that link set, and dropUnreachable needs the RET
	 * edges to reach code after a JSR.
	 */
	public ExecutionGraph(Code code) {
		this.code = code;
		List<BasicBlock> all = split();
		for (BasicBlock block : all) {
			link(block);
		}
		for (BasicBlock block : all) {
			if (block.lastInstruction instanceof JSR) {
				linkReturns(block);
			}
		}
		dropUnreachable(all);
	}

	/**
	 * Always true: the blocks of this graph never cross a try-block border.
	 */
	public boolean isFragmentAtTryBlockBorders() {
		return true;
	}

	/**
	 * The block holding the instruction, or null if it is unreachable or not in this code.
	 */
	public BasicBlock getBasicBlock(Instruction instruction) {
		return blocks.get(instruction);
	}

	/**
	 * The reachable blocks within the handler's range, in code order.
	 */
	public List<BasicBlock> getBasicBlocksOfTryBlock(ExceptionHandler handler) {
		List<BasicBlock> tryBlocks = new ArrayList<BasicBlock>();
		// Blocks start at try-block borders, so each block met at its first instruction lies
		// wholly in the range; unreachable ones have no entry and are skipped.
		for (Instruction i = handler.getStartInstruction(); i != handler.getEndInstruction()
				&& !i.isNoInstruction(); i = i.getNextInstruction()) {
			BasicBlock block = blocks.get(i);
			if (block != null && block.getFirstInstruction() == i) {
				tryBlocks.add(block);
			}
		}
		return tryBlocks;
	}

	private static boolean endsFlow(Instruction i) {
		return i instanceof JumpInstruction || i instanceof ReturnFromMethod;
	}

	/**
	 * Cuts the code into blocks at the leaders: the first instruction, jump targets, the
	 * instruction after a jump, return or throw, and the start, end and handler of every handler.
	 */
	private List<BasicBlock> split() {
		Set<Instruction> leaders = new HashSet<Instruction>();
		for (ExceptionHandler handler : code.getExceptionHandlers()) {
			leaders.add(handler.getStartInstruction());
			// The exclusive end starts a block so the range ends at a border; an end that is the
			// anchor changes nothing, as the loop never visits it.
			leaders.add(handler.getEndInstruction());
			leaders.add(handler.getHandlerInstruction());
		}
		Instruction anchor = code.getAnchorInstruction();
		for (Instruction i = anchor.getNextInstruction(); i != anchor; i = i.getNextInstruction()) {
			if (i instanceof JumpInstruction) {
				for (Instruction target : ((JumpInstruction) i).getTargetInstructions()) {
					leaders.add(target);
				}
			}
		}
		List<BasicBlock> all = new ArrayList<BasicBlock>();
		BasicBlock block = null;
		for (Instruction i = anchor.getNextInstruction(); i != anchor; i = i.getNextInstruction()) {
			// block is null only for the first instruction, whose previous one is the anchor.
			if (block == null || leaders.contains(i) || endsFlow(i.getPrevInstruction())) {
				block = new BasicBlock(i);
				all.add(block);
			}
			block.lastInstruction = i;
			blocks.put(i, block);
		}
		return all;
	}

	/**
	 * The normal-flow successors of a block, found at its last instruction.
	 */
	private void link(BasicBlock block) {
		Instruction last = block.lastInstruction;
		if (last instanceof RET) {
			return; // linked by linkReturns
		}
		if (last instanceof ReturnFromMethod) {
			block.addSuccessor(exitBlock);
			return;
		}
		if (last instanceof JumpInstruction) {
			for (Instruction target : ((JumpInstruction) last).getTargetInstructions()) {
				block.addSuccessor(blocks.get(target));
			}
			if (!((JumpInstruction) last).canFallThrough()) {
				return;
			}
		}
		// Null when the block ends the code, since the anchor has no block.
		BasicBlock next = blocks.get(last.getNextInstruction());
		if (next != null) {
			block.addSuccessor(next);
		}
	}

	/**
	 * Links every RET of the subroutine that the JSR ending jsrBlock calls to the block after the
	 * JSR. The subroutine is walked from its start; a nested JSR is stepped over to its return
	 * point.
	 */
	private void linkReturns(BasicBlock jsrBlock) {
		// Null if the JSR is the last instruction; its RETs then get no edge.
		BasicBlock returnPoint = blocks.get(jsrBlock.lastInstruction.getNextInstruction());
		Set<BasicBlock> seen = new HashSet<BasicBlock>();
		LinkedList<BasicBlock> work = new LinkedList<BasicBlock>();
		for (Instruction target : ((JumpInstruction) jsrBlock.lastInstruction).getTargetInstructions()) {
			work.add(blocks.get(target));
		}
		while (!work.isEmpty()) {
			BasicBlock block = work.removeFirst();
			// The seen set ends loops in the subroutine; a return from the method inside it ends
			// that path.
			if (block instanceof ExitBlock || !seen.add(block)) {
				continue;
			}
			if (block.lastInstruction instanceof RET) {
				if (returnPoint != null) {
					block.addSuccessor(returnPoint);
				}
			} else if (block.lastInstruction instanceof JSR) {
				// The nested subroutine's own RETs are linked by its own linkReturns call.
				work.add(blocks.get(block.lastInstruction.getNextInstruction()));
			} else {
				work.addAll(block.getSuccessors());
			}
		}
	}

	/**
	 * Keeps the blocks reachable from the first block and the handlers; the others lose their
	 * instructions' entries and their edges.
	 */
	private void dropUnreachable(List<BasicBlock> all) {
		Set<BasicBlock> reached = new HashSet<BasicBlock>();
		LinkedList<BasicBlock> work = new LinkedList<BasicBlock>();
		if (!all.isEmpty()) {
			work.add(all.get(0));
		}
		for (ExceptionHandler handler : code.getExceptionHandlers()) {
			// Handlers are roots too: they are entered by exception flow, which has no edges here.
			work.add(blocks.get(handler.getHandlerInstruction()));
		}
		while (!work.isEmpty()) {
			BasicBlock block = work.removeFirst();
			if (block != null && reached.add(block)) {
				work.addAll(block.getSuccessors());
			}
		}
		for (BasicBlock block : all) {
			if (!reached.contains(block)) {
				for (BasicBlock successor : block.getSuccessors()) {
					successor.getPredecessors().remove(block);
				}
				// Removes every map entry pointing at the block, one per instruction in it.
				blocks.values().removeAll(Collections.singleton(block));
			}
		}
	}
}
