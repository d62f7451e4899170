/*
 * Holds four independent switches read by the writers: whether code is written, and whether
 * non-public classes, and fields and methods that are neither public nor protected, are written.
 * All start as true, so a new instance writes everything. The setters change one switch each,
 * without checks.
 */
package de.dortario.bat.io.xml.writer;

/*
 * The <tt>XMLClassFileWriterConfiguration</tt> configures the writing of the
 * XML nodes that represent the class file data.
 */
public class XMLClassFileWriterConfiguration {

    /**
     * MethodsWriter still skips abstract and native methods when this is true.
     */
    private boolean writeCode = true;

    private boolean writeNonPublicClass = true;

    private boolean writeNonPublicOrProtectedField = true;

    private boolean writeNonPublicOrProtectedMethod = true;

    public XMLClassFileWriterConfiguration() {
    }

    public boolean isWriteNonPublicClass() {
        return this.writeNonPublicClass;
    }

    public void setWriteNonPublicClass(final boolean writeNonPublic) {
        this.writeNonPublicClass = writeNonPublic;
    }

    public boolean isWriteCode() {
        return this.writeCode;
    }

    public void setWriteCode(final boolean writeCode) {
        this.writeCode = writeCode;
    }

    public boolean isWriteNonPublicOrProtectedMethod() {
        return writeNonPublicOrProtectedMethod;
    }

    public void setWriteNonPublicOrProtectedMethod(final boolean writeNonPublicOrProtectedMethod) {
        this.writeNonPublicOrProtectedMethod = writeNonPublicOrProtectedMethod;
    }

    public boolean isWriteNonPublicOrProtectedField() {
        return writeNonPublicOrProtectedField;
    }

    public void setWriteNonPublicOrProtectedField(final boolean writeNonPublicOrProtectedField) {
        this.writeNonPublicOrProtectedField = writeNonPublicOrProtectedField;
    }
}
