package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.IO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;

import junit.framework.TestCase;

public class ClassFileReaderTest extends TestCase {

  /**
   * wide iinc 300 1000; wide iload 300; ifeq back to pc 0; return. One catch-any handler covers
   * pc 0 to 13 (exclusive) and starts at the return; lines: pc 0 line 1, pc 10 line 2.
   */
  public void testCode() throws IOException {
    // Bytes by pc: 0 wide iinc with index 0x012c = 300 and constant 0x03e8 = 1000, 6 wide iload
    // 300, 10 ifeq with offset 0xfff6 = -10, which leads to pc 0, and 13 return.
    byte[] code = { (byte) 0xc4, (byte) 0x84, 1, 44, 3, (byte) 0xe8, (byte) 0xc4, 0x15, 1, 44,
        (byte) 0x99, -1, -10, (byte) 0xb1 };
    // Handler pc 13 makes the return both the exclusive end of the range and the handler.
    Code c = IO.readClassFile(new ByteArrayInputStream(classFile(code, 13))).getDeclaredMethods().next().getCode();

    Instruction iinc = c.getFirstInstruction();
    Instruction iload = iinc.getNextInstruction();
    Instruction ifeq = iload.getNextInstruction();
    Instruction ret = ifeq.getNextInstruction();
    assertEquals(300, ((IINC) iinc).getVariableIndex());
    assertEquals(1000, ((IINC) iinc).getConstant());
    assertEquals(300, ((ILOAD) iload).getVariableIndex());
    assertSame(iinc, ((JumpInstruction) ifeq).getTargetInstructions().next());
    assertTrue(ret instanceof RETURN);
    // After the last instruction comes the anchor, not null.
    assertSame(c.getAnchorInstruction(), ret.getNextInstruction());
    assertEquals(1, iload.getLineNumber());
    assertEquals(2, ret.getLineNumber());

    ExceptionHandler handler = c.getExceptionHandlers().next();
    assertSame(iinc, handler.getStartInstruction());
    assertSame(ret, handler.getEndInstruction());
    assertSame(ret, handler.getHandlerInstruction());
    assertNull(handler.getCatchType());
    // The line number table is folded into the instructions and not kept as an attribute of the
    // code.
    assertFalse(c.getAttributes().getAttributes().hasNext());
  }

  /**
   * Each case must fail with a ClassFormatError while the code is read.
   */
  public void testMalformedCode() throws IOException {
    // opcode 0xba is not defined in class files up to 49.0
    assertClassFormatError(new byte[] { (byte) 0xba });
    // goto pc 1, which is inside the goto
    assertClassFormatError(new byte[] { (byte) 0xa7, 0, 1, (byte) 0xb1 });
  }

  /**
   * A configuration that skips all code and the non-public methods and fields: what it skips is
   * gone, and the rest of the class file is still read in step (the source file comes last).
   */
  public void testConfiguration() throws IOException {
    ClassFile full = read("org/jdom/Element.class", null);
    ClassFile part = read("org/jdom/Element.class", new ClassFileReaderConfiguration() {
      public boolean skipCodeAttribute(Method method) {
        return true;
      }

      public boolean skipMethod(Method method) {
        return !Modifier.isPublic(method.getModifiers());
      }

      public boolean skipField(Field field) {
        return !Modifier.isPublic(field.getModifiers());
      }
    });
    for (Method method : part.getMethods().getDeclared()) {
      assertTrue(Modifier.isPublic(method.getModifiers()));
      assertNull(method.getCode());
    }
    for (Field field : part.getDeclaredFields()) {
      assertTrue(Modifier.isPublic(field.getModifiers()));
    }
    // Holds only while Element.class has non-public methods and fields to skip.
    assertTrue(part.getMethods().getDeclared().totalSize() < full.getMethods().getDeclared().totalSize());
    assertTrue(part.getDeclaredFields().totalSize() < full.getDeclaredFields().totalSize());
    // This attribute follows the methods, so its value shows the skipped bytes were consumed.
    assertEquals("Element.java", part.getSourceFile());
  }

  private ClassFile read(String resource, ClassFileReaderConfiguration configuration) throws IOException {
    ClassFile classFile = BATFactory.createClassFile();
    ClassFileReader.read(classFile, new DataInputStream(getClass().getClassLoader().getResourceAsStream(resource)),
        configuration);
    return classFile;
  }

  private static void assertClassFormatError(byte[] code) throws IOException {
    try {
      // A handler pc of -1 leaves the handler out, so only the code itself can fail.
      IO.readClassFile(new ByteArrayInputStream(classFile(code, -1)));
      fail();
    } catch (ClassFormatError expected) {
    }
  }

  /**
   * A version 49.0 class T with the method static m()V of the given code, with one catch-any
   * handler from pc 0 to the given pc, if it is not negative, and a line number table.
   */
  private static byte[] classFile(byte[] code, int handlerPc) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(0xCAFEBABE);
    // As one int this writes minor_version 0 and then major_version 49.
    out.writeInt(49);
    // constant_pool_count: slot 0 plus the eight entries below.
    out.writeShort(9);
    // Array slot i is pool index i + 1, so a class entry written at i points at the Utf8 just
    // before it: entry 2 names T, entry 4 names java/lang/Object.
    String[] utf8 = { "T", null, "java/lang/Object", null, "m", "()V", "Code", "LineNumberTable" };
    for (int i = 0; i < utf8.length; i++) {
      if (utf8[i] == null) {
        out.writeByte(7); // the class named by the entry before
        out.writeShort(i);
      } else {
        out.writeByte(1);
        out.writeUTF(utf8[i]);
      }
    }
    out.writeShort(Modifier.PUBLIC);
    // this_class 2, then super_class 4.
    out.writeShort(2);
    out.writeShort(4);
    // One int covers both interfaces_count and fields_count.
    out.writeInt(0); // no interfaces, no fields
    out.writeShort(1);
    out.writeShort(Modifier.PUBLIC | Modifier.STATIC);
    // Name m, descriptor ()V, one attribute.
    out.writeShort(5);
    out.writeShort(6);
    out.writeShort(1);
    int handlers = handlerPc < 0 ? 0 : 1;
    out.writeShort(7);
    // 12 bytes for max_stack, max_locals, code_length, exception_table_length and
    // attributes_count, 8 per handler, and 16 (2 + 14) for the line table; for testCode that is 12
    // + 14 + 8 + 16 = 50.
    out.writeInt(12 + code.length + 8 * handlers + 2 + 14);
    out.writeShort(1); // max_stack
    // Local 300 must be below max_locals.
    out.writeShort(301); // max_locals
    out.writeInt(code.length);
    out.write(code);
    out.writeShort(handlers);
    if (handlers > 0) {
      // start_pc 0, end_pc and handler_pc both handlerPc, catch_type 0 for any exception.
      out.writeShort(0);
      out.writeShort(handlerPc);
      out.writeShort(handlerPc);
      out.writeShort(0);
    }
    out.writeShort(1);
    out.writeShort(8);
    // Length: the count of 2 bytes plus two entries of 4 bytes each.
    out.writeInt(10);
    out.writeShort(2);
    out.writeInt(1); // pc 0, line 1
    // Each entry packs start_pc in the high half and line_number in the low half.
    out.writeInt(10 << 16 | 2); // pc 10, line 2
    out.writeShort(0); // no class attributes
    return bytes.toByteArray();
  }
}
