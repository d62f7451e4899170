/*
 * Converts a ClassFile into a JDOM element tree and writes it as pretty-printed UTF-8 XML. The
 * four-argument serialize does the core work: it applies the non-public class filter, picks the
 * element name from the class kind and writes the attributes and the inherits list. It then hands
 * fields to FieldsWriter and methods to MethodsWriter before appending the class element to the
 * given parent. The shared UniqueID is advanced once per class, so instruction ids written below
 * carry the new class number. main reads classes by name or from jar files and writes each one to
 * a file named after the class, on its own thread.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.IO;
import de.dortario.bat.util.BATIterator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Parent;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/*
 * The <tt>XMLClassFileWriter</tt> uses JDOM to write the complete
 * <tt>ClassFile</tt> data into XML.
 */
public class XMLClassFileWriter {

    /**
     * Every element of the output is created in this namespace; the schema test binds the schema
     * location to its URI.
     */
    public static final Namespace NAMESPACE = Namespace.getNamespace("http://www.st.informatik.tu-darmstadt.de/BAT2-Java1.5(12/7/04)");

    /**
     * A single outputter, configured once, is used by the stream-based serialize; it indents the
     * output and declares UTF-8.
     */
    public static XMLOutputter xmlOutputter;
    static {
        Format format = Format.getPrettyFormat();
        format.setEncoding("UTF-8");
        xmlOutputter = new XMLOutputter(format);
    }

    /**
     * All options of a new configuration are true, so this default writes everything, including
     * code.
     */
    public static final XMLClassFileWriterConfiguration DEFAULT_CONFIGURATION = new XMLClassFileWriterConfiguration();

    public static Logger logger;

    static {
        logger = Logger.getAnonymousLogger();
    }

    /**
     * Counts the classes handed to serializeToFile; main prints the count at the end.
     */
    private static int serializedCount = 0;

    public static void serialize(final Parent rootElement, final UniqueID uniqueID, final ClassFile classFile) throws UnwrappableException {
        serialize(rootElement, uniqueID, classFile, DEFAULT_CONFIGURATION);
    }

    public static void serialize(final Parent rootElement, final UniqueID uniqueID, final ClassFile classFile,
            final XMLClassFileWriterConfiguration configuration) throws UnwrappableException {

        // If to skip non-public classes.
        if (!Modifier.isPublic(classFile.getModifiers()) && !configuration.isWriteNonPublicClass()) {
            // Filtered out by configuration.
            return;
        }

        // Create the element for the class file; its tag name is one of
        // [annotation, interface, enum, class].
        final Element clazz;
        // Annotation is tested before interface because annotation types also carry the interface
        // access flag.
        if (classFile.isAnnotation()) {
            clazz = new Element("annotation", NAMESPACE);
        } else if (classFile.isInterface()) {
            clazz = new Element("interface", NAMESPACE);
        } else if (classFile.isEnum()) {
            clazz = new Element("enum", NAMESPACE);
        } else {
            clazz = new Element("class", NAMESPACE);
        }

        // Declared annotations (annotations, parameter and value)
        if (classFile.hasDeclaredAnnotations()) {
            DeclaredAnnotationsWriter.serialize(clazz, classFile);
        }

        // New unique id
        uniqueID.incClassID();

        clazz.setAttribute("name", classFile.getName());
        // The sourcefile attribute is left out for a null or empty name rather than written empty.
        if (classFile.getSourceFile() != null && !classFile.getSourceFile().equals(""))
            clazz.setAttribute("sourcefile", classFile.getSourceFile());

        clazz.setAttribute("deprecated", classFile.isDeprecated() ? "true" : "false");

        int modifiers = classFile.getModifiers();

        // Classes distinguish only public from non-public; any other class gets an empty
        // visibility string.
        if (Modifier.isPublic(modifiers)) {
            clazz.setAttribute("visibility", "public");
        } else {
            clazz.setAttribute("visibility", "");
        }

        clazz.setAttribute("final", Modifier.isFinal(modifiers) ? "true" : "false");
        clazz.setAttribute("abstract", Modifier.isAbstract(modifiers) ? "true" : "false");

        // ACC_SYNTHETIC flag of the class file format
        boolean synthetic = (modifiers & 0x1000) == 0x1000;
        clazz.setAttribute("synthetic", synthetic ? "true" : "false");

        // Annotations get no inherits information.
        if (!classFile.isAnnotation()) {
            // With a non-null superclass name, a class Foo extends Bar implements Runnable yields
            // inherits containing class name="Bar" and then interface name="Runnable". Without
            // one, no interface list is written either.
            String superClassName = classFile.getSuperclassName();
            if (superClassName != null) {
                Element inherits = new Element("inherits", NAMESPACE);
                clazz.addContent(inherits);
                inherits.addContent(new Element("class", NAMESPACE).setAttribute("name", superClassName));
                // The size check covers an empty interface list; the inherits element then holds
                // only the superclass entry.
                for (final BATIterator<String> iterator = classFile.getInterfacesNames(); iterator.totalSize() > 0 && iterator.hasNext();) {
                    String interfaceName = iterator.next();
                    inherits.addContent(new Element("interface", NAMESPACE).setAttribute("name", interfaceName));
                }
            }
        }

        FieldsWriter.serialize(clazz, classFile.getFields(), configuration);

        // MethodsWriter receives the uniqueID that incClassID has just advanced, so its ids belong
        // to this class.
        MethodsWriter.serialize(clazz, uniqueID, classFile.getMethods(), configuration);

        // The class element is attached last, so a filtered class adds nothing to the parent.
        rootElement.addContent(clazz);
    }

    /**
     * Writes the classFile out to xml.
     */
    public static void serialize(final ClassFile classFile, final OutputStream out) throws IOException, UnwrappableException {
        // Each call uses a fresh UniqueID. Because serialize increments the class counter before
        // any method is written, ids in this document carry class number 1, as in "C1-M…".
        Document document = new Document();

        XMLClassFileWriter.serialize(document, new UniqueID(), classFile);
        xmlOutputter.output(document, out);
    }

    /**
     * Serializes the given classes, or the class entries of jar files given
     * after "-jar", to XML files.
     */
    public static void main(final String[] args) throws ClassNotFoundException, IOException {
        logger.fine("Starting serialization.");

        // Arguments are handled left to right. "-jar" consumes the next argument as a jar path;
        // every other argument is a class name loaded through this class's class loader.
        for (int j = 0; j < args.length; j++) {

            if (args[j].equals("-jar")) {
                final JarFile jarFile = new JarFile(args[++j]);
                for (final Enumeration iterator = jarFile.entries(); iterator.hasMoreElements();) {
                    final ZipEntry zipEntry = (ZipEntry) iterator.nextElement();

                    // Only entries ending in .class are parsed; all others are logged at FINER
                    // level and skipped.
                    if (zipEntry.getName().endsWith(".class")) {
                        final InputStream inputStream = jarFile.getInputStream(zipEntry);

                        ClassFile classFile = IO.readClassFile(inputStream);

                        logger.finest("Serializing: " + classFile.getName());

                        serializeToFile(classFile);
                    } else {
                        logger.finer("Skipping: " + zipEntry.getName());
                    }
                }
            } else {
                final ClassFile classFile = IO.readClassFile(XMLClassFileWriter.class.getClassLoader(), args[j]);

                logger.finest("Serializing: " + classFile.getName());
                serializeToFile(classFile);
            }
        }
        logger.fine("Serialization finished.");

        // The printed number counts classes that were scheduled; the writer threads started for
        // them may still be running.
        System.out.println(serializedCount);
    }

    // Construct a new file and write the class file to it.
    private static void serializeToFile(final ClassFile classFile) {
        // The counter is incremented on the calling thread before the writer thread is started.
        serializedCount++;
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {

                    // The file is named after the class name plus ".xml", relative to the working
                    // directory; an existing file of that name is overwritten.
                    FileOutputStream outputStream = new FileOutputStream(classFile.getName() + ".xml");

                    XMLClassFileWriter.serialize(classFile, outputStream);

                    outputStream.close();
                } catch (FileNotFoundException e) {
                    // Failures are only printed; they do not reach main and do not change
                    // serializedCount.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (UnwrappableException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }
}
