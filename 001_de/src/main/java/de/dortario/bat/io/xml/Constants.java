package de.dortario.bat.io.xml;

import org.jdom.Namespace;

/**
 * The namespaces of the XML form of a class file. Elements of the class file itself stand in the
 * default namespace; the others need a prefix, since the writer puts attributes into them.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Without a prefix: elements of the class file stand in the default namespace.
     */
    public static final Namespace BAT_NAMESPACE = Namespace
            .getNamespace("http://www.st.informatik.tu-darmstadt.de/BAT2-Java1.5(12/7/04)");

    /**
     * Readers compare namespaces with equals, so documents written with another URI are not read.
     */
    public static final Namespace STRUCTURE_NAMESPACE = Namespace.getNamespace("structure",
            "http://www.st.informatik.tu-darmstadt.de/BAT2-structure-Java1.5(1/10/05)");

    public static final Namespace FG_NAMESPACE = Namespace.getNamespace("fg",
            "http://www.st.informatik.tu-darmstadt.de/BAT2-flowgraph-Java1.5(1/10/05)");

    public static final Namespace OPTIONAL_NAMESPACE = Namespace.getNamespace("opt",
            "http://www.st.informatik.tu-darmstadt.de/BAT2-optional-Java1.5(1/8/05)");

    public static final Namespace META_NAMESPACE = Namespace.getNamespace("meta",
            "http://www.st.informatik.tu-darmstadt.de/Meta(1/18/05)");
}
