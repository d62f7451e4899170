package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.instruction.executiongraph.BasicBlock;
import de.dortario.bat.type.ValueType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * An instruction of a method's code. The instructions of a Code form a circular doubly linked
 * list closed by the code's anchor (a NoInstruction). Equality is identity, so instructions can
 * serve as hash keys.
 */
public abstract class Instruction implements Serializable {

	private final Code code;

	/**
	 * The list links are transient: CodeImpl writes its instructions in list order and links them
	 * again, so serialising a long list does not nest once per instruction.
	 */
	transient Instruction prevInstruction;

	transient Instruction nextInstruction;

	/** The source line; 0 means unknown. */
	private int lineNumber;

	/** The operand stack before this instruction; null if the analysis did not reach it. */
	private transient List<ValueType> stackLayout;

	/** Whether the last stack analysis of the code covered this instruction. */
	private transient boolean analysed;

	/**
	 * Creates the instruction and links it into the code's list right after prevInstruction
	 * (the anchor to make it the first one).
	 */
	protected Instruction(Code code, Instruction prevInstruction) {
		this.code = code;
		// Linking runs before subclass constructors set their fields, so insertAfter must call no
		// overridable method.
		insertAfter(prevInstruction);
	}

	/**
	 * Creates the instruction unlinked; Code.append links it in at the end.
	 */
	protected Instruction(Code code) {
		this.code = code;
	}

	/**
	 * Links this (unlinked) instruction into the list right after prevInstruction.
	 */
	public final void insertAfter(Instruction prevInstruction) {
		this.prevInstruction = prevInstruction;
		// The old successor is read before the next line overwrites
		// prevInstruction.nextInstruction. prevInstruction must already be linked; in an empty
		// code the anchor points at itself.
		this.nextInstruction = prevInstruction.nextInstruction;
		prevInstruction.nextInstruction = this;
		nextInstruction.prevInstruction = this;
	}

	public abstract short getVirtualOpcode();

	public abstract String getVirtualMnemonic();

	/** The change of the operand stack depth in slots. */
	public abstract int getStackChange();

	/** The type of the value pushed, VOID_TYPE if none. */
	public abstract ValueType getPushType();

	/** The values (not slots) popped. */
	public abstract int getValuePops();

	/** The values (not slots) pushed. */
	public abstract int getValuePushs();

	/** getValuePushs() - getValuePops(). */
	public abstract int getValueChange();

	public Instruction getNextInstruction() {
		return nextInstruction;
	}

	public Instruction getPrevInstruction() {
		return prevInstruction;
	}

	public Code getCode() {
		return code;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public boolean isNoInstruction() {
		return false;
	}

	/**
	 * The basic block of the code's execution graph (built if need be) holding this instruction;
	 * null for unreachable code.
	 */
	public BasicBlock getBasicBlock() {
		code.makeExecutionGraphAvailable();
		return code.getExecutionGraph().getBasicBlock(this);
	}

	/**
	 * The operand stack before this instruction, one value type per value, the top last; null
	 * for unreachable code. The whole code is analysed on the first request (and again when asked
	 * for an instruction added later).
	 */
	public List<ValueType> getStackLayout() {
		if (!analysed) {
			analyseStack(code);
		}
		return stackLayout;
	}

	public void accept(BATVisitor visitor) {
		visitor.visitInstruction(this);
	}

	@Override
	public String toString() {
		return getVirtualMnemonic();
	}

	/**
	 * A data-flow pass from the first instruction and from every handler (entered with the
	 * exception as its only value). The first layout that reaches an instruction is kept, since the
	 * JVM requires all paths to agree.
	 */
	private static void analyseStack(Code code) {
		Instruction anchor = code.getAnchorInstruction();
		// Reset first: enter takes only instructions whose layout is null. Marking all as analysed
		// keeps unreachable ones at null without another pass.
		for (Instruction i = anchor.nextInstruction; i != anchor; i = i.nextInstruction) {
			i.stackLayout = null;
			i.analysed = true;
		}
		LinkedList<Instruction> work = new LinkedList<Instruction>();
		// The method is entered with an empty stack.
		enter(anchor.nextInstruction, new ArrayList<ValueType>(), work);
		for (ExceptionHandler handler : code.getExceptionHandlers()) {
			enter(handler.getHandlerInstruction(), Collections.singletonList(ValueType.OBJECT_TYPE), work);
		}
		while (!work.isEmpty()) {
			Instruction i = work.removeFirst();
			List<ValueType> after = i.layoutAfter();
			if (i instanceof ReturnFromMethod) {
				continue;
			}
			if (i instanceof JumpInstruction) {
				for (Instruction target : ((JumpInstruction) i).getTargetInstructions()) {
					enter(target, after, work);
				}
				if (i instanceof JSR) {
					// The subroutine's ret comes back here with the stack as it was before the jsr.
					enter(i.nextInstruction, i.stackLayout, work);
				}
				if (!((JumpInstruction) i).canFallThrough()) {
					continue;
				}
			}
			enter(i.nextInstruction, after, work);
		}
	}

	private static void enter(Instruction i, List<ValueType> layout, List<Instruction> work) {
		// The anchor ends the list, so falling off the end stops here. An instruction that already
		// holds a layout is not entered again, which ends loops.
		if (!i.isNoInstruction() && i.stackLayout == null) {
			i.stackLayout = Collections.unmodifiableList(layout);
			work.add(i);
		}
	}

	/**
	 * The stack after this instruction. DUP to SWAP move values as their slot counts say; any
	 * other instruction pops getValuePops() values and pushes getValuePushs() of getPushType().
	 */
	private List<ValueType> layoutAfter() {
		// A copy, since stackLayout is unmodifiable and may be shared with other instructions.
		List<ValueType> stack = new ArrayList<ValueType>(stackLayout);
		int size = stack.size();
		short opcode = getVirtualOpcode();
		if (opcode >= DUP.opcode && opcode < SWAP.opcode) {
			// DUP, DUP_X1, DUP_X2, DUP2, DUP2_X1, DUP2_X2: copy the top 1 or 2 slots and put the
			// copy below the next 0, 1 or 2 slots.
			int slots = (opcode - DUP.opcode) / 3 + 1;
			int copied = valuesOfTopSlots(stack, slots);
			int below = valuesOfTopSlots(stack, slots + (opcode - DUP.opcode) % 3);
			// The copied values go through a new list, since inserting a view of the same list
			// would invalidate it. E.g. [int a, long b, int c, int d] gives copied 2, below 3,
			// result [a, c, d, b, c, d].
			stack.addAll(size - below, new ArrayList<ValueType>(stack.subList(size - copied, size)));
		} else if (opcode == SWAP.opcode) {
			// Moves the second value from the top onto the top.
			stack.add(stack.remove(size - 2));
		} else {
			stack.subList(size - getValuePops(), size).clear();
			for (int n = getValuePushs(); n > 0; n--) {
				stack.add(getPushType());
			}
		}
		return stack;
	}

	/**
	 * How many values from the top make up that many slots.
	 */
	static int valuesOfTopSlots(List<ValueType> stack, int slots) {
		int values = 0;
		// Counts values until the slots are used up; a long or double takes two. [long, int] with
		// 3 slots gives 2. A stack with fewer slots throws IndexOutOfBoundsException.
		for (int i = stack.size() - 1; slots > 0; i--, values++) {
			slots -= stack.get(i).getStackItems();
		}
		return values;
	}
}
