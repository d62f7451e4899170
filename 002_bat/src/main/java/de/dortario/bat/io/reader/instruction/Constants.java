/*
 * Holds the numeric JVM opcodes of the aload and astore families and of the arithmetic, shift and
 * bitwise operations, as int constants usable as switch case labels.
 */
package de.dortario.bat.io.reader.instruction;

/**
 * JVM opcodes that the readers use as case labels.
 */
public final class Constants {

	/**
	 * ALOAD carries an explicit index operand, while ALOAD_n encodes index n in the opcode as 42 +
	 * n, e.g. ALOAD_2 = 44.
	 */
	public static final int ALOAD = 25, ALOAD_0 = 42, ALOAD_1 = 43, ALOAD_2 = 44, ALOAD_3 = 45;

	public static final int ASTORE = 58, ASTORE_0 = 75, ASTORE_1 = 76, ASTORE_2 = 77, ASTORE_3 = 78;

	public static final int IADD = 96, LADD = 97, FADD = 98, DADD = 99, ISUB = 100, LSUB = 101, FSUB = 102,
			DSUB = 103, IMUL = 104, LMUL = 105, FMUL = 106, DMUL = 107, IDIV = 108, LDIV = 109, FDIV = 110,
			DDIV = 111, IREM = 112, LREM = 113, FREM = 114, DREM = 115, INEG = 116, LNEG = 117, FNEG = 118,
			DNEG = 119, ISHL = 120, LSHL = 121, ISHR = 122, LSHR = 123, IUSHR = 124, LUSHR = 125, IAND = 126,
			LAND = 127, IOR = 128, LOR = 129, IXOR = 130, LXOR = 131;

	private Constants() {
	}
}
