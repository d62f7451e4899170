/*
 * Stores an attribute that has no dedicated reader as its name plus raw bytes. The length is read
 * as a signed int and checked. The body is then copied in chunks of at most 8192 bytes into a
 * growing buffer, and finally handed to the attribute as one array.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.SimpleAttribute;
import de.dortario.bat.instruction.Instruction;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * This reader is used for all attributes that do not have a custom format.
 */
public class SimpleAttributeReader implements AttributeReader {

	@Override
	public void read(Attributes attributes, String name,
			final DataInputStream in, final ConstantPoolResolver resolver,
			final ClassFileReaderConfiguration configuration,
			Instruction[] offsetToInstructionMapping) throws IOException {

		// The attribute is created and named before the length is checked, so it already exists if
		// the check or a read below throws.
		final SimpleAttribute attribute = BATFactory
				.createSimpleAttribute(attributes);
		attribute.setAttribute_name(name);

		final int dataLength = in.readInt();
		// A u4 length of 2^31 or more arrives negative; the mask prints it unsigned, so -1 is
		// reported as 4294967295.
		if (dataLength < 0) {
			throw new IOException("Invalid length of attribute " + name + ": "
					+ (dataLength & 0xFFFFFFFFL));
		}

		// A length of 0 gives a zero-sized chunk and skips the loop, which yields an empty data
		// array. The buffer grows only with bytes actually received, not with the declared length.
		final int chunkSize = Math.min(dataLength, 8192);
		final ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
		final byte[] chunk = new byte[chunkSize];
		int remaining = dataLength;
		while (remaining > 0) {
			// read may return fewer bytes than asked, so the loop repeats. With full reads, 20000
			// bytes arrive as 8192, 8192 and 3616.
			final int read = in.read(chunk, 0, Math.min(remaining, chunkSize));
			// -1 means the stream ended before the declared length was reached.
			if (read < 0) {
				throw new EOFException("Unexpected end of data in attribute "
						+ name);
			}
			data.write(chunk, 0, read);
			remaining -= read;
		}
		attribute.setData(data.toByteArray());
	}

}
