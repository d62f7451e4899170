/*
 * Builds a method out of straight-line constants, an IFEQ branch, a GOTO to a shared IRETURN, dead
 * code after it and a handler, then checks the basic blocks the execution graph derives. The test
 * shows that try-range borders cut blocks even where no jump does. It also shows that a
 * conditional jump lists its target before its fall-through block, that an unreachable instruction
 * gets no block, and that the blocks of a try range come back in code order.
 */
package de.dortario.bat.instruction.executiongraph;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IFEQ;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * The basic blocks of a code with a branch, a join, dead code and two handlers, one of whose
 * ranges starts and ends inside a run of straight-line code.
 */
public class ExecutionGraphTest extends TestCase {

	public void testBlocksAndEdges() {
		Code code = BATFactory.createCode(BATFactory.createMethod(BATFactory.createClassFile().getMethods()));
		JumpTarget toElse = new JumpTarget();
		JumpTarget toJoin = new JumpTarget();
		Instruction first = new ICONST(code, code.getAnchorInstruction(), 0);
		Instruction inner = new FCONST(code, first, 1f);
		Instruction afterInner = new ICONST(code, inner, 1);
		Instruction branch = new IFEQ(code, afterInner, toElse);
		Instruction then = new ICONST(code, branch, 2);
		Instruction jump = new GOTO(code, then, toJoin);
		Instruction otherwise = new ICONST(code, jump, 3);
		toElse.setTargetInstruction(otherwise);
		Instruction join = new IRETURN(code, otherwise);
		toJoin.setTargetInstruction(join);
		Instruction dead = new ICONST(code, join, 4);
		Instruction handler = new ICONST(code, dead, 5);
		new IRETURN(code, handler);
		// The outer range runs from first up to the handler instruction, which is the exclusive
		// end, so every reachable block before the handler lies inside it.
		ExceptionHandler all = BATFactory.createExceptionHandler(code, 0, first, handler, handler, null);
		// The inner range starts and ends in the middle of the constants, so first, inner and
		// afterInner become leaders and form three one-instruction blocks.
		BATFactory.createExceptionHandler(code, 0, inner, afterInner, handler, null);

		// Called before getExecutionGraph and the getBasicBlock lookups below.
		code.makeExecutionGraphAvailable();
		ExecutionGraph graph = code.getExecutionGraph();
		BasicBlock start = first.getBasicBlock(), fragment = inner.getBasicBlock(),
				test = afterInner.getBasicBlock(), thenBlock = then.getBasicBlock(),
				elseBlock = otherwise.getBasicBlock(), joinBlock = join.getBasicBlock();
		// No leader lies between afterInner and IFEQ, so they share a block; the same holds for
		// then and the GOTO.
		assertSame(test, branch.getBasicBlock());
		assertSame(thenBlock, jump.getBasicBlock());
		assertEquals("split at the inner try range", Arrays.asList(fragment), start.getSuccessors());
		assertEquals(Arrays.asList(test), fragment.getSuccessors());
		assertEquals("target first, then fall-through", Arrays.asList(elseBlock, thenBlock), test.getSuccessors());
		// Blocks are linked in code order, so the GOTO block adds its edge to the join before the
		// else block's fall-through does.
		assertEquals(Arrays.asList(thenBlock, elseBlock), joinBlock.getPredecessors());
		assertEquals(1, joinBlock.getSuccessors().size());
		assertTrue(joinBlock.getSuccessors().get(0) instanceof ExitBlock);
		assertNull("unreachable", dead.getBasicBlock());
		// The handler block is reached only as a handler start, never by a normal-flow edge.
		assertTrue(handler.getBasicBlock().getPredecessors().isEmpty());
		// The dead block is left out because its entries were dropped, and the handler block is
		// left out because the range end is exclusive.
		assertEquals(Arrays.asList(start, fragment, test, thenBlock, elseBlock, joinBlock),
				graph.getBasicBlocksOfTryBlock(all));
	}
}
