package de.dortario.bat.io;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.reader.ClassFileReader;
import de.dortario.bat.io.writer.ClassFileWriter;
import de.dortario.bat.reflect.BATRepositoryManager;
import de.dortario.bat.reflect.ClassLoaderRepository;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class contains the main methods for reading and writing <code>ClassFile</code> objects.
 * 
 */
public class IO {

  /**
   * Constructor.
   * 
   */
  public IO() {
  }

  /**
   * Reads one <code>ClassFile</code> using the specified classloader and classname.
   * 
   * @param classLoader
   *          The <code>ClassLoader</code> to be used to load the class.
   * 
   * @param className
   *          The name of the class to be loaded.
   * 
   * @return The read <code>ClassFile</code> object.
   * 
   * @exception IOException
   *              Thrown on IO errors while reading.
   */
  public static ClassFile readClassFile(ClassLoader classLoader, String className)
      throws IOException, ClassNotFoundException {

    // Build container for BAT objects.
    ClassFile classFile = null;

    // Build String representing resource name.
    String resourceName = className.replace('.', '/') + ".class";

    // Try to open inputstream for given classloader.
    InputStream in = classLoader.getResourceAsStream(resourceName);

    // getResourceAsStream yields null when the loader has no such resource. A missing class is
    // therefore reported here as ClassNotFoundException instead of failing inside the reader.
    if (in == null) {
      throw new ClassNotFoundException("Cannot find class: " + className);
    }

    // Try to read the ClassFile from the open InputStream.
    try {
      classFile = readClassFile(in);
    } finally {
      in.close();
    }
    // It belongs to the repository of its loader, which finds the classes it names.
    BATRepositoryManager.register(classFile, ClassLoaderRepository.getRepository(classLoader));

    // Return resulting object.
    return classFile;
  }

  /**
   * Reads one <code>ClassFile</code> from the supplied <code>InputStream</code>.
   * 
   * @param inputStream
   *          The <code>InputStream</code> containing the binary information to represent the
   *          ClassFile structure conform JVM spec.
   * 
   * @return The read <code>ClassFile</code> object.
   * 
   * @exception ClassFormatError
   * 
   * @exception IOException
   *              Thrown on IO errors while reading.
   */
  public static ClassFile readClassFile(InputStream inputStream) throws ClassFormatError,
      IOException {
    // Try to read the ClassFile from the given InputStream.

    DataInputStream in;
    // An existing DataInputStream is used as is, so the caller's stream is not wrapped twice.
    // Either way the stream stays open and belongs to the caller.
    if (inputStream instanceof DataInputStream) {
      in = (DataInputStream) inputStream;
    } else {
      in = new DataInputStream(inputStream);
    }

    // Build container for BAT objects.
    ClassFile result = BATFactory.createClassFile();

    // The reader fills the freshly created ClassFile in place. On an IOException or
    // ClassFormatError the partly filled object is never returned.
    ClassFileReader.read(result, in, null);

    // Return resulting object.
    return result;
  }

  /**
   * Writes one <code>ClassFile</code> to the supplied <code>OutputStream</code>.
   * 
   * @param classFile
   *          The given <code>ClassFile</code> object.
   * 
   * @param outputStream
   *          The <code>OutputStream</code> to write to.
   * 
   * @exception IOException
   *              Thrown on IO errors while writing.
   */
  public static void writeClassFile(ClassFile classFile, OutputStream outputStream)
      throws IOException {
    // Try to write the BAT object to the opened OutputStream.

    DataOutputStream out;
    // Mirrors the input side: a DataOutputStream passed in is written to directly.
    if (outputStream instanceof DataOutputStream) {
      out = (DataOutputStream) outputStream;
    } else {
      out = new DataOutputStream(outputStream);
    }

    ClassFileWriter.write(classFile, out);
    // Pushes the written bytes through to the caller's stream before returning; the stream itself
    // is left open.
    out.flush();
  }
}
