package de.dortario.bat.testhelper;

import de.dortario.bat.classfile.structure.ClassFile;

import junit.framework.AssertionFailedError;

/**
 * A check that JarArchiveEntriesHelper runs on every class file it reads.
 */
public interface SingleClassFileTester {

  /**
   * Checks one class file and fails with an AssertionFailedError. Returns the class file the check
   * ended with (the given one, a copy of it, or null); the helper does not use it.
   */
  public ClassFile testClassFile(ClassFile classFile) throws AssertionFailedError;

}
