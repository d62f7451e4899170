/*
 * Runs class files through IO.writeClassFile in four ways: writing each class the jar helper
 * supplies, writing and reading it back to check equivalence, round-tripping negative zero
 * constants, and defining the written bytes with a class loader. The helper tests share one byte
 * buffer and data stream through an anonymous tester. That tester resets the buffer before every
 * class, so a class's bytes never follow the previous one's. Any IOException becomes an
 * AssertionFailedError, the only checked exception testClassFile may throw.
 */
package de.dortario.bat.io;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.util.EquivalentVisitor;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.testhelper.JarArchiveEntriesHelper;
import de.dortario.bat.testhelper.SingleClassFileTester;
import de.dortario.bat.type.Type;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.logging.Level;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class WriteTest extends TestCase {

  public void testWrite() throws IOException {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
    final DataOutputStream dos = new DataOutputStream(bos);

    JarArchiveEntriesHelper helper = new JarArchiveEntriesHelper(new SingleClassFileTester() {

      public ClassFile testClassFile(ClassFile classFile) throws AssertionFailedError {
        try {
          bos.reset();
          IO.writeClassFile(classFile, dos);
          dos.flush();
        } catch (IOException e) {
          // initCause returns Throwable, hence the cast back to AssertionFailedError; the
          // IOException stays reachable as the cause.
          throw (AssertionFailedError) new AssertionFailedError().initCause(e);
        }
        return classFile;
      }
    });

    helper.startIteration(Level.FINE, false);
  }

  public void testWriteEqualsRead() throws IOException {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
    final DataOutputStream dos = new DataOutputStream(bos);

    // One visitor serves every class, and when a pair differs its getUnEquivalenceCause becomes
    // the cause of the failure.
    final EquivalentVisitor visitor = new EquivalentVisitor();

    JarArchiveEntriesHelper helper = new JarArchiveEntriesHelper(new SingleClassFileTester() {

      public ClassFile testClassFile(ClassFile classFile) throws AssertionFailedError {
        try {
          bos.reset();
          IO.writeClassFile(classFile, dos);
          dos.flush();

          ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());

          DataInputStream dis = new DataInputStream(bis);

          // Reading the freshly written bytes means the comparison below checks the write and read
          // paths together against the original object.
          ClassFile writtenClassFile = IO.readClassFile(dis);

          if (!visitor.isEquivalent(classFile, writtenClassFile)) {
            AssertionFailedError afe = new AssertionFailedError();
            afe.initCause(visitor.getUnEquivalenceCause());
            throw afe;
          }
        } catch (IOException e) {
          throw (AssertionFailedError) new AssertionFailedError().initCause(e);
        }

        return classFile;
      }
    });

    helper.startIteration(Level.FINE, false);
  }

  /** -0.0 and -0.0f are written through the pool, not as dconst_0 and fconst_0 (+0.0). */
  public void testWriteNegativeZero() throws IOException {
    ClassFile classFile = BATFactory.createClassFile("Zero", Type.getObjectType("java.lang.Object"));
    Method method = BATFactory.createMethod(classFile.getMethods(), Modifier.STATIC, "zero");
    BATFactory.createMethodSignature(method, "()V");
    Code code = BATFactory.createCode(method);
    // -0.0 == 0.0 is true in Java, so only the sign bit sets these constants apart from the values
    // dconst_0 and fconst_0 push.
    code.append(new DCONST(code, -0.0));
    code.append(new FCONST(code, -0.0f));
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // The plain ByteArrayOutputStream is wrapped in a DataOutputStream by writeClassFile, which
    // also flushes it.
    IO.writeClassFile(classFile, bos);
    ClassFile read = IO.readClassFile(new ByteArrayInputStream(bos.toByteArray()));
    assertTrue(new EquivalentVisitor().isEquivalent(classFile, read));
  }

  public void testWriteCanBeLoaded() throws IOException {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
    final DataOutputStream dos = new DataOutputStream(bos);

    // One loader defines every class the helper supplies, so all of them share a single namespace.
    final ByteArrayClassLoader bacl = new ByteArrayClassLoader();

    JarArchiveEntriesHelper helper = new JarArchiveEntriesHelper(new SingleClassFileTester() {

      public ClassFile testClassFile(ClassFile classFile) throws AssertionFailedError {
        try {
          bos.reset();
          IO.writeClassFile(classFile, dos);
          dos.flush();

          byte[] classBytes = bos.toByteArray();

          // The returned Class is ignored and never initialized here; a ClassFormatError passes
          // out of testClassFile unchanged, while any other failure only prints the name.
          bacl.defineClass(classFile.getName(), classBytes);
        } catch (IOException e) {
          throw (AssertionFailedError) new AssertionFailedError().initCause(e);
        }

        return classFile;
      }
    });

    helper.startIteration(Level.FINE, false);
  }

  // Defines classes from raw bytes; malformed bytes fail, any other failure (such as a name this
  // loader has already resolved through its parent) prints the name and returns null
  private static class ByteArrayClassLoader extends ClassLoader {
    ByteArrayClassLoader() {
      super();
    }

    /**
     * Rethrowing ClassFormatError ahead of the Throwable catch keeps malformed output a test
     * failure instead of a printed line.
     */
    public Class defineClass(String name, byte[] data) {
      try {
        return super.defineClass(name, data, 0, data.length);
      } catch (ClassFormatError e) {
        throw e;
      } catch (Throwable thr) {
        System.out.println(name);
        return null;
      }
    }
  }
}
