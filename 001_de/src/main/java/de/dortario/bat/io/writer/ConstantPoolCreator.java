package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.FieldRef;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.io.constantPool.ConstantClass;
import de.dortario.bat.io.constantPool.ConstantDouble;
import de.dortario.bat.io.constantPool.ConstantFloat;
import de.dortario.bat.io.constantPool.ConstantInteger;
import de.dortario.bat.io.constantPool.ConstantLong;
import de.dortario.bat.io.constantPool.ConstantNameAndType;
import de.dortario.bat.io.constantPool.ConstantPoolEntry;
import de.dortario.bat.io.constantPool.ConstantRef;
import de.dortario.bat.io.constantPool.ConstantString;
import de.dortario.bat.io.constantPool.ConstantUtf8;
import de.dortario.bat.type.ReferenceType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the constant pool of a class file while the class is written. Each add method returns the
 * index of an equal entry already in the pool, or appends the entry. Entries that refer to others
 * (class, string, name and type, refs) add those first.
 */
public class ConstantPoolCreator {

	/**
	 * The pool slots. Slot 0 and the slot after a long or double stay null, as the class file
	 * format counts them without an entry.
	 */
	private final ArrayList<ConstantPoolEntry> entries = new ArrayList<ConstantPoolEntry>();

	/**
	 * The index of every entry, keyed by the bytes the entry writes. Two entries are equal exactly
	 * when they write the same bytes, since nested entries are already deduplicated.
	 */
	private final HashMap<String, Integer> indices = new HashMap<String, Integer>();

	public ConstantPoolCreator() {
		// Reserves slot 0, so the first entry added gets index 1.
		entries.add(null);
	}

	public int addUtf8(String value) {
		return add(new ConstantUtf8(value), false);
	}

	public int addInteger(int value) {
		return add(new ConstantInteger(value), false);
	}

	public int addFloat(float value) {
		return add(new ConstantFloat(value), false);
	}

	public int addLong(long value) {
		// A long takes two slots; the next entry gets an index two higher.
		return add(new ConstantLong(value), true);
	}

	public int addDouble(double value) {
		return add(new ConstantDouble(value), true);
	}

	public int addString(String value) {
		return add(new ConstantString(value, this), false);
	}

	/**
	 * A class entry naming the type in internal form (java/lang/String), or by its descriptor for
	 * an array type. This is the form of this_class, new, checkcast and the like.
	 */
	public int addClassAsName(ReferenceType type) {
		return add(new ConstantClass(type, true, this), false);
	}

	/**
	 * A class entry holding the type descriptor, as multianewarray needs.
	 */
	public int addClassAsType(ReferenceType type) {
		return add(new ConstantClass(type, false, this), false);
	}

	/**
	 * The descriptor must already be in internal form (slashes).
	 */
	public int addNameAndType(String name, String descriptor) {
		return add(new ConstantNameAndType(name, descriptor, this), false);
	}

	public int addFieldref(FieldRef fieldRef) {
		return add(new ConstantRef(9, fieldRef, this), false);
	}

	public int addMethodref(MethodRef methodRef) {
		return add(new ConstantRef(10, methodRef, this), false);
	}

	public int addInterfaceMethodref(MethodRef methodRef) {
		return add(new ConstantRef(11, methodRef, this), false);
	}

	/**
	 * The number of slots including slot 0, i.e. the constant_pool_count of the class file.
	 */
	public int getNumberOfEntries() {
		// For example, one Utf8 and one Long give slots 0, 1, 2 and 3, so the count is 4.
		return entries.size();
	}

	/**
	 * Iterates all slots from 0 on, with null for the slots that hold no entry.
	 */
	public Iterator<ConstantPoolEntry> getEntries() {
		return entries.iterator();
	}

	private int add(ConstantPoolEntry entry, boolean twoSlots) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(16);
		String key;
		try {
			// The tag byte is part of the key. An Integer and a Float with equal bits, or a
			// Methodref and an InterfaceMethodref to the same member, stay separate.
			entry.write(new DataOutputStream(bytes));
			// ISO-8859-1 maps each byte to exactly one char, so equal keys mean equal bytes.
			key = bytes.toString("ISO-8859-1");
		} catch (IOException e) {
			// Only a string too long for a Utf8 entry gets here.
			throw new IllegalArgumentException(e);
		}
		Integer index = indices.get(key);
		if (index == null) {
			// Taken after the constructor has added the entries this one refers to, so they get
			// lower indices. After a Long at 1, which fills slots 1 and 2, the next entry gets 3.
			index = Integer.valueOf(entries.size());
			indices.put(key, index);
			entries.add(entry);
			if (twoSlots)
				entries.add(null);
		}
		// For a duplicate, the new entry is dropped and the index of the earlier one is returned.
		return index.intValue();
	}
}
