/*
 * Common contract for writers that emit one attribute's bytes after its name index; the
 * instruction-to-offset map may be null, as ClassFileWriter passes for class-level attributes.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.instruction.Instruction;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public interface AttributeWriter {
	public abstract void write(final Attribute attribute, final DataOutputStream out, final ConstantPoolCreator constantPoolCreator,
			final Hashtable<Instruction, Integer> instructionToIndexMap) throws IOException;
}
