package de.dortario.bat.io;

import de.dortario.bat.classfile.structure.ClassFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import junit.framework.TestCase;

public class SerializationTest extends TestCase {
  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
  }

  /**
   * Each class goes through a full Java serialization round trip. The test passes when nothing is
   * thrown, since the deserialized copy is not compared with the original. The list covers
   * ordinary classes, collections, an annotation type, an interface, an enum and an
   * Error subclass.
   */
  public void testClassFileSerialization() throws IOException, ClassNotFoundException {
    ClassFile clazzFile = null;

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(), "junit.framework.Assert");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(), "org.jdom.ContentList");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(), "org.jdom.AttributeList");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(), "org.jdom.Element");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(), "org.junit.Test");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(),
        "org.hamcrest.Matcher");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(),
        "org.junit.runners.MethodSorters");
    deserialize(serialize(clazzFile));

    clazzFile = IO.readClassFile(this.getClass().getClassLoader(),
        "junit.framework.AssertionFailedError");
    deserialize(serialize(clazzFile));
  }

  private ClassFile deserialize(byte[] data) throws IOException, ClassNotFoundException {
    ObjectInputStream oIn = new ObjectInputStream(new ByteArrayInputStream(data));
    return (ClassFile) oIn.readObject();
  }

  private byte[] serialize(ClassFile clazzFile) throws IOException {
    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
    ObjectOutputStream oOut = new ObjectOutputStream(bOut);

    oOut.writeObject(clazzFile);
    return bOut.toByteArray();
  }
}
