/*
 * Builds one method body by linking each instruction after the one before it, starting at the
 * anchor. It then checks the stack layout each instruction sees before it runs, and the maximum
 * stack taken from those layouts. The layouts show three things: a branch passes its stack on to
 * both paths, the join after a GOTO gets the same layout from either side, and code after a return
 * gets null. They also show that a catch-any handler starts with one object on the stack.
 */
package de.dortario.bat.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * The operand stack layouts of a code with a branch, a join, dead code and a catch-any handler,
 * and the maximum stack depth in slots taken from them.
 */
public class StackLayoutTest extends TestCase {

	public void testStackLayoutAndMaxStack() {
		Code code = BATFactory.createCode(BATFactory.createMethod(BATFactory.createClassFile().getMethods()));
		JumpTarget toElse = new JumpTarget();
		JumpTarget toJoin = new JumpTarget();
		Instruction first = new GETSTATIC(code, code.getAnchorInstruction(),
				ReferenceFactory.createFieldRef(Type.getObjectType("Test"), "l", Type.LONG));
		// The GETSTATIC of a long, FCONST and ILOAD push L, F and I. IFEQ pops the I, so its own
		// layout [L, F, I] is the stack before the pop, and both of its paths start from [L, F].
		Instruction branch = new IFEQ(code, new ILOAD(code, new FCONST(code, first, 1f), 0), toElse);
		Instruction jump = new GOTO(code, new ICONST(code, branch, 2), toJoin);
		// The else target can only be set once its ICONST exists, and that ICONST has to be linked
		// after the GOTO.
		toElse.setTargetInstruction(new ICONST(code, jump, 3));
		Instruction join = new IRETURN(code, toElse.getTargetInstruction());
		toJoin.setTargetInstruction(join);
		Instruction dead = new ICONST(code, join, 4);
		Instruction handler = new ICONST(code, dead, 5);
		Instruction add = new IADD(code, new ICONST(code, handler, 6));
		new IRETURN(code, add);
		// The range runs from first up to handler as exclusive end, and a null catch type catches
		// everything.
		BATFactory.createExceptionHandler(code, 0, first, handler, handler, null);

		ValueType L = ValueType.LONG_TYPE, F = ValueType.FLOAT_TYPE, I = ValueType.INT_TYPE;
		assertEquals(Arrays.asList(), first.getStackLayout());
		assertEquals(Arrays.asList(L, F, I), branch.getStackLayout());
		assertEquals(Arrays.asList(L, F), toElse.getTargetInstruction().getStackLayout());
		assertEquals("join of both paths", Arrays.asList(L, F, I), join.getStackLayout());
		assertNull("unreachable", dead.getStackLayout());
		assertEquals("a handler starts with the exception", Arrays.asList(ValueType.OBJECT_TYPE),
				handler.getStackLayout());
		// When IADD runs, the handler's object lies under the two ints pushed by ICONST 5 and 6.
		assertEquals(Arrays.asList(ValueType.OBJECT_TYPE, I, I), add.getStackLayout());
		// long 2 + float 1 + int 1 slots before the branch, more than the handler's 3
		assertEquals(4, code.getMaxStack());
	}
}
