package de.dortario.bat.io.writer;

import de.dortario.bat.io.constantPool.ConstantPoolEntry;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Used to write the constant_pool of a classfile in the classfile format.
 */
public class ConstantPoolWriter {

	public static void write(ConstantPoolCreator constantPoolCreator,
			DataOutputStream out) throws IOException {
		// The count is written first, as the classfile format requires before the entries.
		out.writeShort(constantPoolCreator.getNumberOfEntries());
		for (Iterator i = constantPoolCreator.getEntries(); i.hasNext();) {
			ConstantPoolEntry entry = (ConstantPoolEntry) i.next();
			// Null slots are skipped but still counted, which leaves room for entries that take
			// two slots, such as long and double.
			if (entry != null)
				entry.write(out);
		}
	}
}
