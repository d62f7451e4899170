package de.dortario.bat.tool;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.IO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class loader that defines classes itself from the class files its parent finds, except the
 * classes whose names start with one of the given prefixes, which the parent loads. It also reads
 * class files as <code>ClassFile</code>s.
 */
public class SimpleClassLoader extends ClassLoader {

  /**
   * Classes whose names start with one of these go to the parent and keep the identity they have
   * there. An empty array hands every class to this loader.
   */
  private final String[] prefixes;

  public SimpleClassLoader(String[] prefixes) {
    // The loader of this class is the parent. findClass reads bytes through getResourceAsStream,
    // which asks that parent first.
    super(SimpleClassLoader.class.getClassLoader());
    this.prefixes = prefixes;
  }

  /** Reads the class file of the named class. */
  public ClassFile getClassFile(String className) throws ClassNotFoundException {
    try {
      return IO.readClassFile(this, className);
    } catch (IOException e) {
      throw new ClassNotFoundException(className, e);
    }
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    for (String prefix : prefixes) {
      if (name.startsWith(prefix)) {
        return super.loadClass(name, resolve);
      }
    }
    // Checking and defining under the per-name lock stops two threads from both calling
    // defineClass for one name. The second call would throw LinkageError.
    synchronized (getClassLoadingLock(name)) {
      Class<?> c = findLoadedClass(name);
      if (c == null) {
        c = findClass(name);
      }
      if (resolve) {
        resolveClass(c);
      }
      return c;
    }
  }

  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException {
    // This turns the binary name into a resource path: a.b.C$D becomes a/b/C$D.class.
    InputStream in = getResourceAsStream(name.replace('.', '/') + ".class");
    if (in == null) {
      throw new ClassNotFoundException(name);
    }
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0;) {
        bytes.write(buffer, 0, n);
      }
      in.close();
      return defineClass(name, bytes.toByteArray(), 0, bytes.size());
    } catch (IOException e) {
      throw new ClassNotFoundException(name, e);
    }
  }

}
