package de.dortario.bat.io.writer;

import de.dortario.bat.io.constantPool.ConstantPoolEntry;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;

import java.util.Iterator;

import junit.framework.TestCase;

public class ConstantPoolCreatorTest extends TestCase {

	/**
	 * Equal entries are added once; a long takes two slots; the slots without an entry are null and
	 * counted.
	 */
	public void testDeduplicationAndSlots() {
		ConstantPoolCreator pool = new ConstantPoolCreator();
		ObjectType string = (ObjectType) Type.getType(String.class);

		assertEquals(1, pool.addUtf8("java/lang/String"));
		assertEquals(2, pool.addClassAsName(string));
		assertEquals(2, pool.addClassAsName(string));
		assertEquals(1, pool.addUtf8("java/lang/String"));
		// The long takes slots 3 and 4, so the integer after it lands at 5 and slot 4 stays null.
		assertEquals(3, pool.addLong(7L));
		assertEquals(5, pool.addInteger(7));
		assertEquals(3, pool.addLong(7L));
		// The String entry reuses the Utf8 entry at 1, so only slot 6 is new.
		assertEquals(6, pool.addString("java/lang/String"));
		// The descriptor of the array type is a new Utf8 entry, then its class entry.
		assertEquals(8, pool.addClassAsType(Type.getArrayType(string, 1)));
		// The count includes the null slots 0 and 4.
		assertEquals(9, pool.getNumberOfEntries());

		Iterator<ConstantPoolEntry> entries = pool.getEntries();
		// Slot 0 and the slot after the long are the only null ones.
		for (int i = 0; i < 9; i++)
			assertEquals("slot " + i, i == 0 || i == 4, entries.next() == null);
		assertFalse(entries.hasNext());
	}
}
