/*
 * Contract for reading one class file attribute from the stream into the given attributes, with
 * the resolver, reader configuration and offset-to-instruction mapping passed along.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.instruction.Instruction;

import java.io.DataInputStream;
import java.io.IOException;

public interface AttributeReader {
	public abstract void read(Attributes attributes, String name, DataInputStream in, ConstantPoolResolver resolver, ClassFileReaderConfiguration configuration, Instruction[] offsetToInstructionMapping) throws IOException;
}
