package de.dortario.bat.instruction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.type.ValueType;

/**
 * Builds method code with the (Code, Instruction prev, ...) constructors, as the class-file reader
 * does, and checks the list links, the jump targets and the values the stack analysis finds.
 */
public class InstructionListTest extends TestCase {

	/**
	 * A new class with one method of the given descriptor, and that method's empty code.
	 */
	private Code createCode(String descriptor) {
		ClassFile classFile = BATFactory.createClassFile();
		Method method = BATFactory.createMethod(classFile.getMethods());
		BATFactory.createMethodSignature(method, descriptor);
		return BATFactory.createCode(method);
	}

	private static List<Instruction> toList(Iterable<Instruction> instructions) {
		List<Instruction> list = new ArrayList<Instruction>();
		for (Instruction i : instructions) {
			list.add(i);
		}
		return list;
	}

	/**
	 * static int m(int x): a tableswitch whose case 1 calls a subroutine and then jumps to the end,
	 * and whose case 2 runs a lookupswitch back to case 1.
	 */
	public void testJumpSwitchAndSubroutine() {
		Code code = createCode("(I)I");
		// Forward jumps: the targets are set once their instructions exist, as the reader does.
		JumpTarget toEnd = new JumpTarget(), toOne = new JumpTarget(), toTwo = new JumpTarget();
		JumpTarget toSub = new JumpTarget(), gotoEnd = new JumpTarget();
		JumpTarget lookupDefault = new JumpTarget(), lookupTen = new JumpTarget();

		// Each instruction is linked after the one passed in; passing the anchor makes load the
		// first.
		Instruction load = new ILOAD(code, code.getAnchorInstruction(), 0);
		// Low 1 and three targets: default, case 1, case 2.
		TABLESWITCH tableswitch = new TABLESWITCH(code, load, 1,
				new JumpTarget[] { toEnd, toOne, toTwo });
		JSR jsr = new JSR(code, tableswitch, toSub);
		GOTO jump = new GOTO(code, jsr, gotoEnd);
		Instruction loadAgain = new ILOAD(code, jump, 0);
		// The match value 10 pairs with lookupTen; the default target comes first.
		LOOKUPSWITCH lookupswitch = new LOOKUPSWITCH(code, loadAgain, new int[] { 10 },
				new JumpTarget[] { lookupDefault, lookupTen });
		// Stores the return address in local 1, which RET 1 reads.
		Instruction store = new ASTORE(code, lookupswitch, 1);
		RET ret = new RET(code, store, 1);
		Instruction end = new ICONST(code, ret, 0);
		Instruction ireturn = new IRETURN(code, end);
		toEnd.setTargetInstruction(end);
		toOne.setTargetInstruction(jsr);
		toTwo.setTargetInstruction(loadAgain);
		gotoEnd.setTargetInstruction(end);
		lookupDefault.setTargetInstruction(end);
		lookupTen.setTargetInstruction(jsr);
		toSub.setTargetInstruction(store);

		// The list runs in creation order, both ways, and the anchor closes it.
		Instruction[] expected = { load, tableswitch, jsr, jump, loadAgain, lookupswitch, store,
				ret, end, ireturn };
		Instruction i = code.getFirstInstruction();
		for (Instruction e : expected) {
			assertSame(e, i);
			assertSame(i, i.getPrevInstruction().getNextInstruction());
			i = i.getNextInstruction();
		}
		// After ireturn the walk reaches the anchor, closing the list.
		assertTrue(i.isNoInstruction());
		assertSame(ireturn, i.getPrevInstruction());

		// Switch targets: default first, then the cases.
		assertEquals(Arrays.asList(end, jsr, loadAgain),
				toList(tableswitch.getTargetInstructions()));
		assertEquals(1, tableswitch.getLow());
		// One default plus two cases.
		assertEquals(3, tableswitch.getJumpTargetsLength());
		assertEquals(Arrays.asList(end, jsr), toList(lookupswitch.getTargetInstructions()));
		assertEquals(10, lookupswitch.getMatchValues()[0]);
		assertEquals(Arrays.asList(store), toList(jsr.getTargetInstructions()));
		assertEquals(Arrays.asList(end), toList(jump.getTargetInstructions()));

		assertFalse(jump.isConditional());
		assertTrue(tableswitch.isConditional());
		assertFalse(jsr.canFallThrough());
		assertFalse(lookupswitch.canFallThrough());
		assertTrue(ret.isRet());
		assertEquals(1, ret.getLocalVariableIndex());

		// The subroutine starts with the return address; RET goes on after the JSR, which itself
		// leads only into the subroutine.
		assertEquals(Arrays.asList(ValueType.ADDRESS_TYPE), store.getStackLayout());
		// jump is entered only from the JSR, with the stack as before it; the tableswitch left it
		// empty.
		assertEquals(Collections.emptyList(), jump.getStackLayout());
		// The JSR block's only successor is the subroutine.
		assertEquals(Arrays.asList(store.getBasicBlock()), jsr.getBasicBlock().getSuccessors());
		assertEquals(Arrays.asList(jump.getBasicBlock()), ret.getBasicBlock().getSuccessors());
	}

	/**
	 * DUP2 and POP2 take a long as one value and two ints as two; DUP2_X2 copying two ints under a
	 * long pops three values and pushes five.
	 */
	public void testValueCountsFollowStackLayout() {
		Code code = createCode("()V");
		// The long is one value of two slots.
		Instruction i = new LCONST(code, code.getAnchorInstruction(), 1L);
		DUP2 dupLong = new DUP2(code, i);
		POP2 popLong = new POP2(code, dupLong);
		i = new ICONST(code, popLong, 1);
		i = new ICONST(code, i, 2);
		// Stack [long, int, int]: three values go and five come back as [int, int, long, int,
		// int].
		DUP2_X2 dupUnderLong = new DUP2_X2(code, i);
		DUP2 dupInts = new DUP2(code, dupUnderLong);
		POP2 popInts = new POP2(code, dupInts);
		// These POP2s take two ints, then the long, then the last two ints, leaving the stack
		// empty for RETURN.
		i = new POP2(code, popInts);
		i = new POP2(code, i);
		i = new POP2(code, i);
		new RETURN(code, i);

		// Queried after the whole code exists, so one analysis covers every instruction.
		assertEquals(1, dupLong.getValuePops());
		assertEquals(2, dupLong.getValuePushs());
		assertSame(ValueType.LONG_TYPE, dupLong.getPushType());
		assertEquals(1, popLong.getValuePops());
		assertEquals(3, dupUnderLong.getValuePops());
		assertEquals(5, dupUnderLong.getValuePushs());
		assertEquals(2, dupInts.getValuePops());
		assertEquals(4, dupInts.getValuePushs());
		assertEquals(2, popInts.getValuePops());
	}
}
