/*
 * Holds the switches that decide what the XML class-file writer emits and serves as the reader
 * configuration that tells the parser which methods, fields and code attributes to skip. The
 * no-argument constructor writes everything except quadruples and adds no document wrapper; the
 * two-argument constructor also requires a document id and type and turns the wrapper on.
 * serializeComplete reports whether any structural data is being left out.
 */
package de.dortario.bat.io.xml.writer;

import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.io.reader.ClassFileReaderConfiguration;

import java.lang.reflect.Modifier;

public class XMLClassFileWriterConfiguration implements ClassFileReaderConfiguration {

  /**
   * The value string of each constant is what the writer puts into the document element's type
   * attribute.
   */
  public enum DocumentType {

    SOURCE("source"), LIBRARY("library");

    private String value;

    private DocumentType(String type) {
      value = type;
    }

    public String getValue() {
      return value;
    }
  }

  private boolean writeCode;

  private boolean writeNonPublicClass;

  private boolean writeNonPublicOrProtectedField;

  private boolean writeNonPublicOrProtectedMethod;

  private boolean writeInnerClassesAttribute;

  private boolean writeControlFlowGraph;

  private boolean writeSchemaLocation;

  /**
   * Set only by the constructors; no setter exists, so it is fixed when the object is created.
   */
  private boolean writeDocumentElement;

  private String documentID;

  private DocumentType documentType;

  private boolean writeLineNumber;

  private boolean writeLocalVariables;

  private boolean writeQuadruples;

  /**
   * Document id and type stay null here, and the document element stays off.
   */
  public XMLClassFileWriterConfiguration() {
    this.documentID = null;
    this.documentType = null;
    writeSchemaLocation = true;
    writeCode = true;
    writeNonPublicClass = true;
    writeNonPublicOrProtectedField = true;
    writeNonPublicOrProtectedMethod = true;
    writeInnerClassesAttribute = true;
    writeControlFlowGraph = true;

    writeLineNumber = true;
    writeLocalVariables = true;
    writeQuadruples = false;

    writeDocumentElement = false;

  }

  /**
   * Both arguments are checked first, so the object never enables the wrapper without an id and a
   * type.
   */
  public XMLClassFileWriterConfiguration(String documentID, DocumentType documentType) {
    if (documentID == null || documentType == null) {
      throw new IllegalArgumentException("Parameters must not be null.");
    }
    this.documentID = documentID;
    this.documentType = documentType;
    writeCode = true;
    writeNonPublicClass = true;
    writeNonPublicOrProtectedField = true;
    writeNonPublicOrProtectedMethod = true;
    writeInnerClassesAttribute = true;
    writeControlFlowGraph = true;
    writeLineNumber = true;
    writeLocalVariables = true;
    writeQuadruples = false;
    writeSchemaLocation = true;
    writeDocumentElement = true;
  }

  /**
   * Only the five structural switches count; line numbers, local variables, quadruples, flow
   * graphs and schema location do not. The default configuration gives true, and after
   * setWriteCode(false) it gives false.
   */
  public boolean serializeComplete() {
    if (this.writeCode && this.writeNonPublicClass && this.writeNonPublicOrProtectedField
        && this.writeNonPublicOrProtectedMethod && this.writeInnerClassesAttribute) {
      return true;
    }
    return false;
  }

  // ---------- ACCESSORS --------------

  public boolean isWriteNonPublicClass() {
    return writeNonPublicClass;
  }

  public void setWriteNonPublicClass(boolean writeNonPublic) {
    writeNonPublicClass = writeNonPublic;
  }

  public boolean isWriteCode() {
    return writeCode;
  }

  public void setWriteCode(boolean writeCode) {
    this.writeCode = writeCode;
  }

  public boolean isWriteNonPublicOrProtectedMethod() {
    return writeNonPublicOrProtectedMethod;
  }

  public void setWriteNonPublicOrProtectedMethod(boolean writeNonPublicOrProtectedMethod) {
    this.writeNonPublicOrProtectedMethod = writeNonPublicOrProtectedMethod;
  }

  public boolean isWriteNonPublicOrProtectedField() {
    return writeNonPublicOrProtectedField;
  }

  public void setWriteNonPublicOrProtectedField(boolean writeNonPublicOrProtectedField) {
    this.writeNonPublicOrProtectedField = writeNonPublicOrProtectedField;
  }

  public boolean isWriteInnerClassesAttribute() {
    return writeInnerClassesAttribute;
  }

  public void setWriteInnerClassesAttribute(boolean writeInnerClassesAttribute) {
    this.writeInnerClassesAttribute = writeInnerClassesAttribute;
  }

  public boolean isWriteControlFlowGraph() {
    return writeControlFlowGraph;
  }

  public void setWriteControlFlowGraph(boolean writeControlFlowGraph) {
    this.writeControlFlowGraph = writeControlFlowGraph;
  }

  public boolean isWriteSchemaLocation() {
    return writeSchemaLocation;
  }

  public void setWriteSchemaLocation(boolean writeSchemaLocation) {
    this.writeSchemaLocation = writeSchemaLocation;
  }

  public boolean isWriteDocumentElement() {
    return writeDocumentElement;
  }

  public String getDocumentID() {
    return documentID;
  }

  public DocumentType getDocumentType() {
    return documentType;
  }

  public boolean isWriteLineNumber() {
    return writeLineNumber;
  }

  public void setWriteLineNumber(boolean writeLineNumber) {
    this.writeLineNumber = writeLineNumber;
  }

  public boolean isWriteLocalVariables() {
    return writeLocalVariables;
  }

  public void setWriteLocalVariables(boolean writeLocalVariables) {
    this.writeLocalVariables = writeLocalVariables;
  }

  public boolean isWriteQuadruples() {
    return writeQuadruples;
  }

  public void setWriteQuadruples(boolean writeQuadruples) {
    this.writeQuadruples = writeQuadruples;
  }

  // ---------- INHERITED ----------------
  @Override
  public boolean skipCodeAttribute(final Method method) {
    // The method argument is ignored; code is skipped for every method or for none.
    return !isWriteCode();
  }

  @Override
  public boolean skipMethod(final Method method) {
    // A method is skipped only when it is neither public nor protected and the switch is off, so
    // package-private and private methods are the only ones that can be skipped.
    if (!Modifier.isPublic(method.getModifiers()) && !Modifier.isProtected(method.getModifiers()))
      if (!isWriteNonPublicOrProtectedMethod()) {
        return true;
      }
    return false;
  }

  @Override
  public boolean skipField(final Field field) {
    // Fields follow the same rule as methods: only package-private and private fields can be
    // skipped, and only when the switch is off.
    if (!Modifier.isPublic(field.getModifiers()) && !Modifier.isProtected(field.getModifiers()))
      if (!isWriteNonPublicOrProtectedField()) {
        return true;
      }
    return false;
  }

}
