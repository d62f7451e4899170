/*
 * Checks that jumps whose offsets leave the signed 16-bit range are written in their wide forms,
 * goto_w and jsr_w. Each test builds one public static void method as a chain of instructions,
 * each created with the one it follows. The JumpTarget objects stay empty until the instruction
 * they point at exists. Two tests write a whole class, then define and invoke it through a private
 * class loader. The other two write only the instruction bytes and compare them with a hand-built
 * byte sequence.
 */
package de.dortario.bat.io;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JSR;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.NOP;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.io.writer.InstructionListWriter;
import de.dortario.bat.type.Type;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WriteGotoJsrWideTest extends TestCase {

  public void testWriteGOTO_W() throws Exception {
    ClassFile classFile = BATFactory.createClassFile();
    classFile.setName("ClassWithGOTO_W");
    classFile.setSuperclassType(Type.getObjectType("java.lang.Object"));
    classFile.setModifiers(classFile.getModifiers() | Modifier.PUBLIC);

    Method method = BATFactory.createMethod(classFile.getMethods());
    method.setName("methodWithGOTO_W");
    BATFactory.createMethodSignature(method, "()V");
    // The method is static so the reflective call at the end can pass null as its receiver.
    method.setModifiers(Modifier.PUBLIC | Modifier.STATIC);

    Code code = BATFactory.createCode(method);

    Instruction prevInstruction;

    // The target stays empty here and is set once the NOP it points at has been created, because
    // the jump comes earlier in the chain.
    JumpTarget jumpTarget1 = new JumpTarget();
    prevInstruction = new GOTO(code, code.getAnchorInstruction(), jumpTarget1);

    JumpTarget jumpTarget2 = new JumpTarget();
    prevInstruction = new GOTO(code, prevInstruction, jumpTarget2);

    // With both jumps in short form the NOPs would start at 6, so NOP 32761 sits at 32767, which
    // the first goto still reaches, while the RETURN at 32771 is 32768 past the second goto and
    // out of range. Widening that goto moves NOP 32761 to 32769, so the first goto must widen as
    // well.
    for (int i = 0; i < 32765; i++) {
      prevInstruction = new NOP(code, prevInstruction);
      // NOP 32761 is the fourth from last of the 32765.
      if (i == 32761) {
        jumpTarget1.setTargetInstruction(prevInstruction);
      }
    }

    RETURN returnInstruction = new RETURN(code, prevInstruction);

    jumpTarget2.setTargetInstruction(returnInstruction);

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);

    IO.writeClassFile(classFile, dos);
    dos.flush();

    ByteArrayClassLoader bacl = new ByteArrayClassLoader();
    // defineClass returns null when defining fails, and the getDeclaredMethod call on the next
    // line then throws, failing the test.
    Class clazz = bacl.defineClass(classFile.getName(), bos.toByteArray());
    // No parameter types are given, matching the ()V signature; the call runs the first goto to
    // NOP 32761, then the last NOPs and the RETURN.
    java.lang.reflect.Method clazzMethod = clazz.getDeclaredMethod(method.getName());
    clazzMethod.invoke(null);
  }

  public void testWriteGOTO_W2() throws Exception {
    ClassFile classFile = BATFactory.createClassFile();
    classFile.setName("ClassWithGOTO_W");
    classFile.setSuperclassType(Type.getObjectType("java.lang.Object"));
    classFile.setModifiers(classFile.getModifiers() | Modifier.PUBLIC);

    Method method = BATFactory.createMethod(classFile.getMethods());
    method.setName("methodWithGOTO_W");
    BATFactory.createMethodSignature(method, "()V");
    method.setModifiers(Modifier.PUBLIC | Modifier.STATIC);

    Code code = BATFactory.createCode(method);

    Instruction prevInstruction;

    // This first jump targets the second goto, three bytes on, and has to stay in short form.
    JumpTarget jumpTarget0 = new JumpTarget();
    prevInstruction = new GOTO(code, code.getAnchorInstruction(), jumpTarget0);

    JumpTarget jumpTarget1 = new JumpTarget();
    prevInstruction = new GOTO(code, prevInstruction, jumpTarget1);
    jumpTarget0.setTargetInstruction(prevInstruction);

    JumpTarget jumpTarget2 = new JumpTarget();
    prevInstruction = new GOTO(code, prevInstruction, jumpTarget2);

    // With all three gotos short the ICONSTs would start at 9: ICONST 32761 at 32770 is 32767 past
    // the second goto and fits, but the RETURN at 32774 is 32768 past the third. Widening the
    // third moves ICONST 32761 to 32772, which pushes the second out of range too, while the first
    // goto's target never moves.
    for (int i = 0; i < 32765; i++) {
      // Values 0 and 1 give the one-byte iconst_0 and iconst_1, matching the bytes written below.
      prevInstruction = new ICONST(code, prevInstruction, i % 2);
      if (i == 32761) {
        jumpTarget1.setTargetInstruction(prevInstruction);
      }
    }

    RETURN returnInstruction = new RETURN(code, prevInstruction);

    jumpTarget2.setTargetInstruction(returnInstruction);

    // Only the instruction bytes are produced here, not a class file, so they can be compared byte
    // by byte with the sequence built below.
    byte[] instructionByteCodes = InstructionListWriter.write(code.getFirstInstruction(),
        new ConstantPoolCreator(), new Hashtable<>());

    ByteArrayOutputStream bos = new ByteArrayOutputStream(32781); // 13 +
    // 32765 * 1 + 3
    DataOutputStream dos = new DataOutputStream(bos);

    dos.writeByte(0xA7); // GOTO
    dos.writeShort(3); // jumps to second instruction

    dos.writeByte(0xC8); // GOTO_W
    // 32771 = 32774 - 3: the ICONSTs start at 13, after 3 + 5 + 5 jump bytes, so ICONST 32761 is
    // at 13 + 32761 = 32774, and this goto_w starts at byte 3.
    dos.writeInt(32771); // jumps to the ICONST at index 32761

    dos.writeByte(0xC8); // GOTO_W
    // 32770 = 32778 - 8: the RETURN follows the 32765 one-byte ICONSTs at 13 + 32765 = 32778, and
    // this goto_w starts at byte 8.
    dos.writeInt(32770); // jumps to last instruction

    for (int i = 0; i < 32765; i++) {
      if (i % 2 == 0) {
        dos.writeByte(0x3); // ICONST_0
      } else {
        dos.writeByte(0x4); // ICONST_1
      }
    }
    dos.writeByte(0xB1); // RETURN

    dos.flush();
    byte[] shouldBe = bos.toByteArray();

    // Compare array sizes
    Assert.assertEquals(instructionByteCodes.length, shouldBe.length);
    // Compare each element
    for (int i = 0; i < instructionByteCodes.length; i++) {
      Assert.assertEquals("bytecodes array at index " + i, instructionByteCodes[i], shouldBe[i]);
    }
  }

  /**
   * Same layout as testWriteGOTO_W, with jsr in place of goto, so the same offsets force both
   * subroutine jumps into the wide form.
   */
  public void testWriteJSR_W() throws Exception {
    ClassFile classFile = BATFactory.createClassFile();
    classFile.setName("ClassWithJSR_W");
    classFile.setSuperclassType(Type.getObjectType("java.lang.Object"));
    classFile.setModifiers(classFile.getModifiers() | Modifier.PUBLIC);

    Method method = BATFactory.createMethod(classFile.getMethods());
    method.setName("methodWithJSR_W");
    BATFactory.createMethodSignature(method, "()V");
    method.setModifiers(Modifier.PUBLIC | Modifier.STATIC);

    Code code = BATFactory.createCode(method);

    Instruction prevInstruction;

    JumpTarget jumpTarget1 = new JumpTarget();
    prevInstruction = new JSR(code, code.getAnchorInstruction(), jumpTarget1);

    JumpTarget jumpTarget2 = new JumpTarget();
    prevInstruction = new JSR(code, prevInstruction, jumpTarget2);

    for (int i = 0; i < 32765; i++) {
      prevInstruction = new NOP(code, prevInstruction);
      if (i == 32761) {
        jumpTarget1.setTargetInstruction(prevInstruction);
      }
    }

    RETURN returnInstruction = new RETURN(code, prevInstruction);

    jumpTarget2.setTargetInstruction(returnInstruction);

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);

    IO.writeClassFile(classFile, dos);
    dos.flush();

    ByteArrayClassLoader bacl = new ByteArrayClassLoader();
    Class clazz = bacl.defineClass(classFile.getName(), bos.toByteArray());
    java.lang.reflect.Method clazzMethod = clazz.getDeclaredMethod(method.getName());
    clazzMethod.invoke(null);
  }

  /**
   * Same layout and expected offsets as testWriteGOTO_W2, with jsr 0xA8 and jsr_w 0xC9 in place of
   * goto 0xA7 and goto_w 0xC8.
   */
  public void testWriteJSR_W2() throws Exception {
    ClassFile classFile = BATFactory.createClassFile();
    classFile.setName("ClassWithJSR_W");
    classFile.setSuperclassType(Type.getObjectType("java.lang.Object"));
    classFile.setModifiers(classFile.getModifiers() | Modifier.PUBLIC);

    Method method = BATFactory.createMethod(classFile.getMethods());
    method.setName("methodWithJSR_W");
    BATFactory.createMethodSignature(method, "()V");
    method.setModifiers(Modifier.PUBLIC | Modifier.STATIC);

    Code code = BATFactory.createCode(method);

    Instruction prevInstruction;

    JumpTarget jumpTarget0 = new JumpTarget();
    prevInstruction = new JSR(code, code.getAnchorInstruction(), jumpTarget0);

    JumpTarget jumpTarget1 = new JumpTarget();
    prevInstruction = new JSR(code, prevInstruction, jumpTarget1);
    jumpTarget0.setTargetInstruction(prevInstruction);

    JumpTarget jumpTarget2 = new JumpTarget();
    prevInstruction = new JSR(code, prevInstruction, jumpTarget2);

    for (int i = 0; i < 32765; i++) {
      prevInstruction = new ICONST(code, prevInstruction, i % 2);
      if (i == 32761) {
        jumpTarget1.setTargetInstruction(prevInstruction);
      }
    }

    RETURN returnInstruction = new RETURN(code, prevInstruction);

    jumpTarget2.setTargetInstruction(returnInstruction);

    byte[] instructionByteCodes = InstructionListWriter.write(code.getFirstInstruction(),
        new ConstantPoolCreator(), new Hashtable<>());

    ByteArrayOutputStream bos = new ByteArrayOutputStream(32781); // 13 +
    // 32765 * 1 + 3
    DataOutputStream dos = new DataOutputStream(bos);

    dos.writeByte(0xA8); // JSR
    dos.writeShort(3); // jumps to second instruction

    dos.writeByte(0xC9); // JSR_W
    dos.writeInt(32771); // jumps to the ICONST at index 32761

    dos.writeByte(0xC9); // JSR_W
    dos.writeInt(32770); // jumps to last instruction

    for (int i = 0; i < 32765; i++) {
      if (i % 2 == 0) {
        dos.writeByte(0x3); // ICONST_0
      } else {
        dos.writeByte(0x4); // ICONST_1
      }
    }
    dos.writeByte(0xB1); // RETURN

    dos.flush();
    byte[] shouldBe = bos.toByteArray();

    // Compare array sizes
    Assert.assertEquals(instructionByteCodes.length, shouldBe.length);
    // Compare each element
    for (int i = 0; i < instructionByteCodes.length; i++) {
      Assert.assertEquals("bytecodes array at index " + i, instructionByteCodes[i], shouldBe[i]);
    }
  }

  // Defines classes from raw bytes; prints the name and returns null on failure
  private static class ByteArrayClassLoader extends ClassLoader {
    ByteArrayClassLoader() {
      super();
    }

    /**
     * Opens the protected ClassLoader.defineClass for the whole array; because it catches every
     * Throwable, ClassFormatError included, bad bytes show up only as a printed name and a null
     * result.
     */
    public Class defineClass(String name, byte[] data) {
      try {
        return super.defineClass(name, data, 0, data.length);
      } catch (Throwable thr) {
        System.out.println(name);
        return null;
      }
    }
  }
}
