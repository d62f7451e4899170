/*
 * Passes each class that JarArchiveEntriesHelper supplies to a tester that checks nothing, so this
 * test can fail only if the helper's own iteration throws.
 */
package de.dortario.bat.io;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.testhelper.JarArchiveEntriesHelper;
import de.dortario.bat.testhelper.SingleClassFileTester;

import java.io.IOException;
import java.util.logging.Level;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class ReadFromFileTest extends TestCase {

  public void testReadFromFile() throws IOException {
    JarArchiveEntriesHelper helper = new JarArchiveEntriesHelper(new SingleClassFileTester() {

      @Override
      public ClassFile testClassFile(ClassFile classFile) throws AssertionFailedError {
        // The ClassFile is handed back unchanged, with no assertion made on it.
        return classFile;
      }
    });

    helper.startIteration(Level.FINE, false);
  }
}
