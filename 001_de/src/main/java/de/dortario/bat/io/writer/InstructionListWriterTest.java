/*
 * Builds a one-method class in memory through the factory and the instruction constructors, writes
 * it to bytes, defines it in a throwaway class loader and invokes the method once for each switch
 * branch. The two fields hold the code being built and its current tail, which the test body and
 * the ret helper share, so instructions must be created in the order they should appear.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IFNE;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.NOP;
import de.dortario.bat.instruction.TABLESWITCH;
import de.dortario.bat.io.IO;
import de.dortario.bat.type.Type;

import java.io.ByteArrayOutputStream;

import junit.framework.TestCase;

public class InstructionListWriterTest extends TestCase {

	private Code code;

	/**
	 * Tail of the instruction list: every constructor here gets it as the preceding instruction,
	 * and the new instruction becomes the tail.
	 */
	private Instruction last;

	/**
	 * A goto widened to goto_w moves what follows by two bytes: the short goto before it that
	 * jumps over it, the tableswitch after it (whose padding changes) and the short ifne after
	 * that must all follow. The JVM verifies the class and runs every path.
	 */
	public void testJumpsAndSwitchFollowWidenedGoto() throws Exception {
		ClassFile classFile = BATFactory.createClassFile();
		classFile.setName("WidenedGoto");
		classFile.setSuperclassType(Type.getObjectType("java.lang.Object"));
		classFile.setModifiers(1);
		Method method = BATFactory.createMethod(classFile.getMethods());
		method.setName("m");
		BATFactory.createMethodSignature(method, "(I)I");
		method.setModifiers(9);
		code = BATFactory.createCode(method);
		// Appending starts at the code's anchor instruction.
		last = code.getAnchorInstruction();

		JumpTarget toSwitch = new JumpTarget(), far = new JumpTarget(), other = new JumpTarget();
		JumpTarget[] cases = { new JumpTarget(), new JumpTarget(), new JumpTarget() };
		last = new ILOAD(code, last, 0);
		// Jumps over the next goto straight to the switch, so the goto to far is never executed
		// but must still be written with a valid offset.
		last = new GOTO(code, last, toSwitch);
		last = new GOTO(code, last, far);
		last = new TABLESWITCH(code, last, 0, cases);
		// The switch's target is set after it is created, because the target instruction does not
		// exist when the goto is built.
		toSwitch.setTargetInstruction(last);
		cases[1].setTargetInstruction(ret(10));
		last = new ILOAD(code, last, 0);
		cases[2].setTargetInstruction(last);
		last = new IFNE(code, last, other);
		ret(3);
		other.setTargetInstruction(ret(11));
		cases[0].setTargetInstruction(ret(99));
		// 33000 one-byte NOPs put far past the 32767 bytes a signed 16-bit branch offset can
		// reach, so the goto to far has to be written as goto_w.
		for (int i = 0; i < 33000; i++)
			last = new NOP(code, last);
		far.setTargetInstruction(ret(2));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IO.writeClassFile(classFile, out);
		final byte[] bytes = out.toByteArray();
		// defineClass is protected, so an anonymous subclass exposes it; the parent is the system
		// class loader.
		Class<?> clazz = new ClassLoader() {
			Class<?> define() {
				return defineClass("WidenedGoto", bytes, 0, bytes.length);
			}
		}.define();
		java.lang.reflect.Method m = clazz.getMethod("m", int.class);
		// The expectations treat cases[0] as the default and cases[1] and cases[2] as the values 0
		// and 1: 0 returns 10, 1 reaches ifne with a nonzero value and returns 11, and 5 is out of
		// range and returns 99.
		assertEquals(10, m.invoke(null, 0));
		assertEquals(11, m.invoke(null, 1));
		assertEquals(99, m.invoke(null, 5));
	}

	/**
	 * Appends iconst and ireturn at the tail and returns the iconst, so the pair can be used as a
	 * jump target.
	 */
	private Instruction ret(int value) {
		Instruction first = last = new ICONST(code, last, value);
		last = new IRETURN(code, last);
		return first;
	}
}
