package de.dortario.bat.io.xml.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds the parsed XML files of class files, by file name without the ".xml" ending.
 */
public class XMLFilePool {

	private static XMLFilePool instance;

	private Hashtable<String, Document> documents = new Hashtable<String, Document>();

	private SAXBuilder builder = new SAXBuilder();

	/**
	 * Made on first call; every caller shares this one pool.
	 */
	public static XMLFilePool instance() {
		if (instance == null) {
			instance = new XMLFilePool();
		}
		return instance;
	}

	/**
	 * Parses the file, without validation, and keeps it in place of a file of the same name.
	 */
	public void addXMLFile(String fileName, InputStream in) throws JDOMException, IOException {
		// Only one trailing ".xml" is removed: "A.xml" and "A" share the key "A", while
		// "A.xml.xml" is kept as "A.xml".
		if (fileName.endsWith(".xml")) {
			fileName = fileName.substring(0, fileName.length() - 4);
		}
		// build runs before put, so a file that fails to parse leaves an earlier document of the
		// same name in place.
		documents.put(fileName, builder.build(in));
	}

	/**
	 * @return the document added as name + ".xml", or null
	 */
	public Document getDocument(String name) {
		return documents.get(name);
	}
}
