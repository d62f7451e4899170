/*
 * Checks UniqueID.next. Two successive calls differ, and a fresh instance starts at C0-M0-0.
 * incMethodID resets the instruction counter under the next method, and incClassID resets both the
 * method and instruction counters.
 */
package de.dortario.bat.io.xml.writer;

import junit.framework.Assert;
import junit.framework.TestCase;

public class UniqueIDTest extends TestCase {
    public void testNext() {
	UniqueID uniqueID = new UniqueID();
	
	String id;
	id = uniqueID.next();
	
	String id2;
	id2 = uniqueID.next();
	
	Assert.assertFalse(id.equals(id2));
	
	// test class and method id
	uniqueID = new UniqueID();
	
	id = uniqueID.next();
	Assert.assertTrue(id.intern() == "C0-M0-0");
	
	uniqueID.incMethodID();
	id2 = uniqueID.next();
        Assert.assertEquals(id2, "C0-M1-0");

	id2 = uniqueID.next();
        Assert.assertEquals(id2, "C0-M1-1");

	uniqueID.incClassID();
	id2 = uniqueID.next();
        Assert.assertEquals(id2, "C1-M0-0");
    }
}
