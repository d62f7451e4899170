/*
 * Turns a parsed class file into a JDOM XML tree and writes it out, either into a caller's
 * Document or to a stream through one shared pretty-printing outputter. The main serialize method
 * builds one class element: kind, attributes, inheritance, inner classes, enclosing method, then
 * fields and methods through the sibling writers. It optionally wraps that element in a meta
 * "document" element and adds a schema location to the root. The UniqueID passed in is advanced
 * once per class before methods are written. The command-line entry point reads classes from
 * names, jars or list files and writes each to its own .xml file on a separate thread.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.io.IO;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.bytecodeinstructions.UnwrappableException;
import de.dortario.bat.util.BATIterator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLClassFileWriter {

  /**
   * Built once in the static block and shared by every stream overload, so all output uses the
   * same format settings.
   */
  public static XMLOutputter xmlOutputter;

  /** The namespace of the class-file elements, for the callers that name it here. */
  public static final Namespace NAMESPACE = Constants.BAT_NAMESPACE;
  /**
   * Used by every overload that takes no configuration, and by main when -createDocumentElement
   * has not yet been seen; it writes no document wrapper.
   */
  public final static XMLClassFileWriterConfiguration DEFAULT_CONFIGURATION =
    new XMLClassFileWriterConfiguration();

  static {
    
    // Pretty format with text mode PRESERVE keeps element text as given while still indenting the
    // tree; the encoding is declared as UTF-8.
    Format format = Format.getPrettyFormat();
    format.setEncoding("UTF-8");    
    format.setTextMode(Format.TextMode.PRESERVE);
    xmlOutputter = new XMLOutputter(format);
  }

 

  /*
   * Serializes the class file into the given XML document node structure.
   */
  public static void serialize(Document document, UniqueID uniqueID, ClassFile classFile)
    throws UnwrappableException {
    serialize(document, uniqueID, classFile, DEFAULT_CONFIGURATION);
  }

  /*
   * Serializes the class file into the given XML document node structure.
   */
  public static void serialize(Document document, UniqueID uniqueID,
                              ClassFile classFile, XMLClassFileWriterConfiguration configuration)
    throws UnwrappableException {
     
	 // A non-public class is dropped only when the configuration disables non-public classes; the
	 // early return leaves both the document and the UniqueID untouched.
	 if (!configuration.isWriteNonPublicClass()) {
      if (!Modifier.isPublic(classFile.getModifiers())) {
        return;
      }
    }

	 Element clazz;
	 
	    // Annotation is tested before interface because annotation types also carry the interface
	    // flag, as the inner-class comment below notes; anything not matched becomes "class".
	    if(classFile.isAnnotation()) 
	    	clazz = new Element("annotation", Constants.BAT_NAMESPACE);
	    else if(classFile.isInterface()) 
	    	clazz = new Element("interface", Constants.BAT_NAMESPACE);
	    else if(classFile.isEnum())
	    	clazz = new Element("enum", Constants.BAT_NAMESPACE);
	    else
	    	clazz = new Element("class", Constants.BAT_NAMESPACE);
    
	    
    // Annotation content is added before any other child, so it comes first under the class
    // element.
    if (classFile.hasDeclaredAnnotations())
      DeclaredAnnotationsWriter.serialize(clazz, classFile);
    
    // These namespaces are declared on the class element so that attributes and children from the
    // sibling writers can use their prefixes there.
    clazz.addNamespaceDeclaration(Constants.STRUCTURE_NAMESPACE);
    clazz.addNamespaceDeclaration(Constants.FG_NAMESPACE);
    clazz.addNamespaceDeclaration(Constants.OPTIONAL_NAMESPACE);


    // The class id is advanced before methods are written, so MethodsWriter sees this class's id
    // through the same UniqueID.
    uniqueID.incClassID();
    // The name is stored interned, as are the superclass, interface and inner-class names below.
    clazz.setAttribute("name", classFile.getName().intern());

    
    // The sourcefile attribute is left out entirely when the source file is null or empty, rather
    // than written as an empty value.
    if ((classFile.getSourceFile() != null) && (!classFile.getSourceFile().equals(""))) {
      clazz.setAttribute("sourcefile", classFile.getSourceFile());
    }
    clazz.setAttribute("deprecated", ((classFile.isDeprecated()) ? "true" : "false"));

    
    int modifiers = classFile.getModifiers();
    // For the class itself only "public" or an empty string is written; inner classes below also
    // distinguish private and protected.
    if (Modifier.isPublic(modifiers)) 
      clazz.setAttribute("visibility", "public");
    else
      clazz.setAttribute("visibility", "");
    
    
    clazz.setAttribute("final", ((Modifier.isFinal(modifiers)) ? "true" : "false"));
    clazz.setAttribute("abstract", ((Modifier.isAbstract(modifiers)) ? "true" : "false"));

    // 0x1000 is ACC_SYNTHETIC
    boolean synthetic = (modifiers & 0x1000) == 0x1000;
    clazz.setAttribute("synthetic", ((synthetic) ? "true" :"false"));

    
    // Interfaces are nested inside the inherits element, so they are written only when a
    // superclass name is present.
    String superclassName = classFile.getSuperclassName();
    if (superclassName != null) {
      superclassName = superclassName.intern();
      Element inherits = new Element("inherits", clazz.getNamespace());
      clazz.addContent(inherits);
      inherits.addContent(new Element("class", clazz.getNamespace())
                          .setAttribute("name", superclassName.intern()));

      BATIterator<String> iterator = classFile.getInterfacesNames();
      if (iterator.totalSize() > 0) {
        String interfaceName;
        while(iterator.hasNext()){
          interfaceName = iterator.next().intern();
          inherits.addContent(new Element("interface", clazz.getNamespace())
                              .setAttribute("name", interfaceName));
        }
      }
    }


    // Inner classes are written only when the configuration allows it and the class reports some;
    // each entry becomes one child of a single inners element.
    if (configuration.isWriteInnerClassesAttribute() && classFile.hasInnerClasses()) {
      Element innerClasses = new Element("inners", clazz.getNamespace());
      for(InnerClass innerClass : classFile.getInnerClasses()) {
        Element definition;

        // For example, an annotation with flags 0x2200 fails the interface test, since 0x2200 &
        // 0x2200 is not 0x200, has no 0x4000 bit, and matches the 0x2000 test, so it becomes
        // "annotation".
        int access_flags = innerClass.getAccess_flags();

        // 0x200 interface, 0x4000 enum, 0x2000 annotation (which has the interface bit as well)
        if ((access_flags & 0x2200) == 0x200)
          definition = new Element("interface", clazz.getNamespace());
        else if ((access_flags & 0x4000) == 0x4000)
          definition = new Element("enum", clazz.getNamespace());
        else if ((access_flags & 0x2000) == 0x2000) 
          definition = new Element("annotation", clazz.getNamespace());
        else
          definition = new Element("class", clazz.getNamespace());
        
        // Each of name, simplename and outerclassname is set only when its value is non-null, so
        // any of them can be missing from an entry.
        if(innerClass.getInnerClass() != null)
          definition.setAttribute("name", innerClass.getInnerClass().getJavaRepresentation().intern());
        if(innerClass.getName() != null)
          definition.setAttribute("simplename", innerClass.getName().intern());

        if (innerClass.getOuterClass() != null)
          definition.setAttribute("outerclassname", innerClass.getOuterClass().getJavaRepresentation().intern());

        // Visibility is chosen in the order public, private, protected; a flag set with none of
        // these yields an empty string.
        if (Modifier.isPublic(access_flags))
          definition.setAttribute("visibility", "public");
        else if (Modifier.isPrivate(access_flags))
          definition.setAttribute("visibility", "private");
        else if (Modifier.isProtected(access_flags))
          definition.setAttribute("visibility", "protected");
        else
          definition.setAttribute("visibility", "");
        

        definition.setAttribute("static", ((Modifier.isStatic(access_flags)) ? "true" : "false"));
        definition.setAttribute("final", ((Modifier.isFinal(access_flags)) ? "true" : "false"));
        definition.setAttribute("abstract", ((Modifier.isAbstract(access_flags)) ? "true" : "false"));

        boolean isSynthetic = (access_flags & 0x1000) == 0x1000;
        definition.setAttribute("synthetic", ((isSynthetic) ? "true" : "false"));
        
        innerClasses.addContent(definition);
      }
      clazz.addContent(innerClasses);

    }

    // An enclosing element is written only when an enclosing class is known; the method child is
    // added inside the class element only when an enclosing method is also known.
    if (classFile.getEnclosingClassType() !=null) {
      Element enclosing = new Element("enclosing", clazz.getNamespace());
      Element enclosingClass = new Element("class", clazz.getNamespace());
      enclosingClass.setAttribute("name", classFile.getEnclosingClassType().getJavaRepresentation());
      enclosing.addContent(enclosingClass);

      if(classFile.getEnclosingMethod() != null) {
        Element enclosingMethod = new Element("method", clazz.getNamespace());
        MethodSignatureWriter.serialize(enclosingMethod, classFile.getEnclosingMethod().getMethodSignature());
        enclosingMethod.setAttribute("name", classFile.getEnclosingMethod().getMethodName());
        enclosingClass.addContent(enclosingMethod);

      }
      clazz.addContent(enclosing);
    }


    // Fields are written before methods, so field elements precede method elements in the output;
    // MethodsWriter receives the UniqueID that was already advanced for this class.
    FieldsWriter.serialize(clazz, classFile.getFields(), configuration);
    MethodsWriter.serialize(clazz, uniqueID, classFile.getMethods(), configuration);

    // The complete attribute in the structure namespace records whether the configuration dropped
    // any class, field, method, code or inner-class data.
    clazz.setAttribute("complete", String.valueOf(configuration.serializeComplete()),
                        Constants.STRUCTURE_NAMESPACE);
    
   

    // With a document element the class element becomes the child of a meta-namespace "document"
    // element carrying the configured id and type, and the wrapper becomes the document root.
    if(configuration.isWriteDocumentElement()) {
      Element documentElement = new Element("document",Constants.META_NAMESPACE);
      documentElement.setAttribute("documentID",configuration.getDocumentID());
      documentElement.setAttribute("type",configuration.getDocumentType().getValue());
      documentElement.setAttribute("tag","de.dortario.bat.io.xml.XMLClassFileWriter");
      documentElement.addContent(clazz);
      document.addContent(documentElement);
    }
    else{
      document.addContent(clazz);
    }


    // Index 0 is the element just added when the document started empty, as in the stream
    // overload, so the schema location lands on the wrapper or on the class element.
    Element content = (Element) document.getContent().get(0);
    
    // schemaLocation lists namespace and location pairs separated by spaces; the meta pair is
    // appended only when the wrapper element exists.
    if (configuration.isWriteSchemaLocation()) {
      Namespace xsiNs = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      content.addNamespaceDeclaration(xsiNs);
      
      String schemaLocations =
        "http://www.st.informatik.tu-darmstadt.de/BAT2-Java1.5(12/7/04) http://www.st.informatik.tu-darmstadt.de/pages/projects/BAT/schema/BAT2-Java1.5.xsd " +
        "http://www.st.informatik.tu-darmstadt.de/BAT2-structure-Java1.5(1/10/05) http://www.st.informatik.tu-darmstadt.de/pages/projects/BAT/schema/BAT2-structure-Java1.5.xsd " +
        "http://www.st.informatik.tu-darmstadt.de/BAT2-flowgraph-Java1.5(1/10/05) http://www.st.informatik.tu-darmstadt.de/pages/projects/BAT/schema/BAT2-flowgraph-Java1.5.xsd " +
        "http://www.st.informatik.tu-darmstadt.de/BAT2-optional-Java1.5(1/8/05) http://www.st.informatik.tu-darmstadt.de/pages/projects/BAT/schema/BAT2-optional-Java1.5.xsd " +
        "http://www.st.informatik.tu-darmstadt.de/BAT2-common-Java1.5(1/8/05) http://www.st.informatik.tu-darmstadt.de/pages/projects/BAT/schema/BAT2-common-Java1.5.xsd";
      
      if (configuration.isWriteDocumentElement()) {
        schemaLocations += " " +
        "http://www.st.informatik.tu-darmstadt.de/Meta(1/18/05) http://www.st.informatik.tu-darmstadt.de/pages/projects/BAT/schema/Meta.xsd";
      }
      
      content.setAttribute("schemaLocation", schemaLocations, xsiNs);
    }
    
  }

 

  public static void serialize(ClassFile classFile,
                               OutputStream out) throws IOException, UnwrappableException {
    serialize(classFile, DEFAULT_CONFIGURATION, out);
  }

  /**
   * A new Document and a new UniqueID are created per call, so each stream receives exactly one
   * class tree.
   */
  public static void serialize(ClassFile classFile, XMLClassFileWriterConfiguration configuration,
                               OutputStream out) throws IOException, UnwrappableException {
    Document document = new Document();
    // A fresh UniqueID per call makes ids restart for each output stream.
    serialize(document, new UniqueID(), classFile, configuration);
    // Any IOException from writing propagates to the caller; the stream is not closed here.
    xmlOutputter.output(document, out);
  }


 
  /**
   * Both this field and the local bat in main refer to the same named logger.
   */
  public static Logger logger = Logger.getLogger("de.dortario.bat");
  public static void main(String[] args) throws ClassNotFoundException, IOException {
	   
	// Parent handlers are switched off so records are printed once, by the console handler added
	// here, at every level.
	logger.setUseParentHandlers(false);
    Handler handler = new ConsoleHandler();
    handler.setLevel(Level.ALL);
    logger.addHandler(handler);
    logger.setLevel(Level.FINEST);
    logger.fine("Starting serialization.");
    Logger bat = Logger.getLogger("de.dortario.bat");



    ClassFile classFile;
    int counter = 0;
    boolean createDocumentElement = false;
    
    // Arguments are handled left to right and the flag applies only to later arguments: for "a.B
    // -createDocumentElement -jar x.jar", a.B is written without a wrapper and the jar entries
    // with one.
    for(int j = 0; j < args.length; j++){



      if(args[j].equals("-createDocumentElement")) { 
        createDocumentElement = true;
        continue;
      }
      
      if(args[j].equals("-jar")){
        // args[++j] consumes the next argument as the jar path, so the loop skips it afterwards.
        JarFile jarFile = new JarFile(args[++j]);
        JarEntry entry;
        Enumeration<JarEntry> iterator = jarFile.entries();
        while (iterator.hasMoreElements()) {
          entry = iterator.nextElement();
          // Only entries ending in .class are parsed; each is labeled LIBRARY with its entry name
          // as document id.
          if (entry.getName().endsWith(".class")) {
            InputStream in = jarFile.getInputStream(entry);
            classFile = IO.readClassFile(in);
            counter++;
            bat.finest("Serializing[" + counter + "]: " + classFile.getName());
            serializeToFile(classFile, (createDocumentElement) ? new XMLClassFileWriterConfiguration(entry.getName(), XMLClassFileWriterConfiguration.DocumentType.LIBRARY) : DEFAULT_CONFIGURATION);
          } else
            bat.finer("Skipping: " + entry.getName());
        }
      
      }else if (args[j].equals("-lst")) {
        // The file named by the next argument lists one class file path per line; each is read
        // from disk and labeled SOURCE with that path as id.
        BufferedReader reader = new BufferedReader(new FileReader(new File(args[++j])));
        String fileName;
        while ((fileName = reader.readLine()) != null) {
          FileInputStream in = new FileInputStream(fileName);
          classFile = IO.readClassFile(in);
          in.close();
		  bat.finest("Serializing: " + classFile.getName());
          counter++;
          serializeToFile(classFile, (createDocumentElement) ?  new XMLClassFileWriterConfiguration(fileName, XMLClassFileWriterConfiguration.DocumentType.SOURCE) : DEFAULT_CONFIGURATION);
        }
        reader.close();
      } else {
        
        // Any other argument is treated as a class name and read through this class's class
        // loader.
        classFile = IO.readClassFile(XMLClassFileWriter.class.getClassLoader(), args[j]);
        bat.finest("Serializing: " + classFile.getName());
        counter++;
        serializeToFile(classFile, (createDocumentElement) ?  new XMLClassFileWriterConfiguration(args[j], XMLClassFileWriterConfiguration.DocumentType.SOURCE) : DEFAULT_CONFIGURATION);
        
      }
    }
    bat.fine("Serialization finished.");
    bat.info("Serialization of: " + counter + " classes finished.");
  }

  /**
   * Each class is written on its own new thread to a file named after the class plus ".xml" in the
   * working directory; main does not join these threads, so its closing log lines do not mean the
   * files are complete.
   */
  private static void serializeToFile(final ClassFile classFile, final XMLClassFileWriterConfiguration configuration) {
    Thread t = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            FileOutputStream fout = new FileOutputStream(classFile.getName() + ".xml");
            XMLClassFileWriter.serialize(classFile, configuration, fout);
            fout.close();
          } catch (FileNotFoundException e) {
            // Failures are printed and end only this thread; other classes still get written.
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
