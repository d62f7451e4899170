/*
 * Collects try and catch markers while instructions are read, then turns them into exception-table
 * entries. Each create or end call only queues the block and raises a flag. The next
 * setInstruction call supplies the instruction that becomes the try start, try end or catch target
 * for every block queued since. generateExceptionTable must run after all instructions are set; it
 * pairs each ended try with the catch of the same id.
 */
package de.dortario.bat.io.xml.reader.exceptionhandler;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;

import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

public class ExceptionResolver {

	private Hashtable<String, TryBlock> tryBlockTable = new Hashtable<String, TryBlock>();

	private List<TryBlock> tryBlockList = new Vector<TryBlock>();

	private Hashtable<String, CatchBlock> catchBlockTable = new Hashtable<String, CatchBlock>();

	private List<CatchBlock> catchBlockList = new Vector<CatchBlock>();

	private Stack<TryBlock> newTryBlockStack = new Stack<TryBlock>();

	/**
	 * Although declared as a Stack, it is drained with remove(0), so tries that end together are
	 * appended to tryBlockList in the order their ends were reported.
	 */
	private Stack<TryBlock> endTryBlockQueue = new Stack<TryBlock>();

	private List<CatchBlock> catchBlockQueue = new Vector<CatchBlock>();

	private boolean isNewTry = false;

	private boolean isEndTry = false;

	private boolean isNewCatch = false;

	public void createTryBlock(String id) {
		this.isNewTry = true;
		TryBlock newTryBlock = new TryBlock(id);
		this.tryBlockTable.put(id, newTryBlock);
		this.newTryBlockStack.push(newTryBlock);
	}

	/**
	 * An id never passed to createTryBlock is ignored, so that try never reaches tryBlockList and
	 * gets no handler.
	 */
	public void endTryBlock(String id) {
		this.isEndTry = true;
		if (this.tryBlockTable.containsKey(id)) {
			this.endTryBlockQueue.push(this.tryBlockTable
					.get(id));
		}
	}

	public void createCatchBlock(String id, String exTypeString, int priority) {
		this.isNewCatch = true;
		CatchBlock newCatchBlock = new CatchBlock(id, exTypeString, priority);
		this.catchBlockList.add(newCatchBlock);
		this.catchBlockTable.put(id, newCatchBlock);
		this.catchBlockQueue.add(newCatchBlock);
	}

	public void setInstruction(Instruction instruction) {
		if (this.isNewTry) {
			this.isNewTry = false;
			// Every try opened since the last instruction starts at this one, so the pop order
			// does not change the result.
			while (!this.newTryBlockStack.isEmpty()) {
				this.newTryBlockStack.pop().setFromInstruction(instruction);
			}
		}
		if (this.isEndTry) {
			this.isEndTry = false;
			while (!this.endTryBlockQueue.isEmpty()) {
				TryBlock tryBlock = this.endTryBlockQueue.remove(0);
				tryBlock.setToInstruction(instruction);
				this.tryBlockList.add(tryBlock);
			}
		}
		if (this.isNewCatch) {
			this.isNewCatch = false;
			while (!this.catchBlockQueue.isEmpty()) {
				this.catchBlockQueue.remove(0).setTargetInstruction(instruction);
			}
		}
	}

	/**
	 * The catch block is looked up by the try id, so a try and its catch must share one id. The
	 * tries are listed in the order they end; each handler goes in before those of lower priority.
	 */
	public void generateExceptionTable(Code code) {
		for (int i = 0; i < this.tryBlockList.size(); i++) {
			TryBlock tryBlock = this.tryBlockList.get(i);
			if (this.tryBlockTable.containsKey(tryBlock.getTryID())) {
				CatchBlock catchBlock = this.catchBlockTable.get(tryBlock
						.getTryID());
				int index = 0;
				// Counts earlier-ended tries whose catch has strictly higher priority; equal
				// priorities are not counted. Example: priorities 1, 3, 2 in ending order give
				// indexes 0, 0 and 1, and inserting at those positions yields the order 3, 2, 1.
				for (int j = 0; j < i; j++) {
					index += this.catchBlockTable.get(this.tryBlockList.get(j).getTryID()).getPriority() > catchBlock.getPriority() ? 1 : 0;
				}
				BATFactory.createExceptionHandler( 
						code, index, tryBlock.getFromInstruction(), tryBlock.getToInstruction(), 
						catchBlock.getTargetInstruction(), (ObjectType) catchBlock.getExceptionType() 
					);
			}
		}
	}
	
}
