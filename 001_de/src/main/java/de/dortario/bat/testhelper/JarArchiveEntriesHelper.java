package de.dortario.bat.testhelper;

import de.dortario.bat.io.IO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import junit.framework.AssertionFailedError;

/**
 * Reads every class file of the jars on the class path whose class-file versions the reader
 * accepts (junit and hamcrest-core: 49.0; jdom and jaxen: 46.0) and hands each to a tester.
 */
public class JarArchiveEntriesHelper {

  /** One class of each jar; the jar is found through the class's code source. */
  private static final Class<?>[] JAR_CLASSES = { junit.framework.TestCase.class,
      org.hamcrest.Matcher.class, org.jdom.Element.class, org.jaxen.XPath.class };

  private static final Logger LOGGER = Logger.getLogger(JarArchiveEntriesHelper.class.getName());

  private final SingleClassFileTester tester;

  public JarArchiveEntriesHelper(SingleClassFileTester tester) {
    this.tester = tester;
  }

  /**
   * Reads and tests the class files, logging each name at the given level and each failure at
   * SEVERE. Without continueOnFailure the first class that cannot be read or fails its test ends
   * the iteration with its error; with it, the iteration goes on and fails at the end.
   */
  public void startIteration(Level level, boolean continueOnFailure) throws IOException {
    int failures = 0;
    for (Class<?> jarClass : JAR_CLASSES) {
      // The class must have been loaded from a jar file; a code source that is a directory cannot
      // be opened as a JarFile.
      JarFile jar = new JarFile(jarOf(jarClass));
      try {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
          JarEntry entry = entries.nextElement();
          if (!entry.getName().endsWith(".class")) {
            continue;
          }
          // The name is logged before reading, so the log shows which entry was in progress even
          // if a failure escapes the catch.
          LOGGER.log(level, jar.getName() + ": " + entry.getName());
          try {
            InputStream in = jar.getInputStream(entry);
            try {
              tester.testClassFile(IO.readClassFile(in));
            } finally {
              // The stream is closed even when reading or testing throws.
              in.close();
            }
          } catch (RuntimeException | Error | IOException e) {
            LOGGER.log(Level.SEVERE, jar.getName() + ": " + entry.getName(), e);
            if (!continueOnFailure) {
              // This rethrows the original error unchanged, which the language allows because only
              // these three kinds can reach here.
              throw e;
            }
            failures++;
          }
        }
      } finally {
        // The jar is closed even when a failure is rethrown.
        jar.close();
      }
    }
    // The count covers all jars and can be above zero only with continueOnFailure.
    if (failures > 0) {
      throw new AssertionFailedError(failures + " class files failed, see the log");
    }
  }

  private static File jarOf(Class<?> jarClass) {
    try {
      // toURI turns escapes such as %20 in the location back into the real file path.
      return new File(jarClass.getProtectionDomain().getCodeSource().getLocation().toURI());
    } catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }

}
