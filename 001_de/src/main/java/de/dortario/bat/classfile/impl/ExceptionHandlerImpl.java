/*
 * One entry of an exception table: three instruction references and a catch type, all changeable
 * through setters so the entry can be pointed at other instructions; only the owning code is
 * fixed. createExceptionHandler places it in the code's list, and getClassFile reaches the class
 * file through that code.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.type.ObjectType;

/**
 * An entry of a code's exception table: the range from start (inclusive) to end (exclusive), the
 * handler and the caught type (null: any).
 */
public class ExceptionHandlerImpl implements ExceptionHandler {

	/**
	 * Final, so a handler stays with the code it was created for.
	 */
	private final Code code;

	private Instruction startInstruction;

	private Instruction endInstruction;

	private Instruction handlerInstruction;

	private ObjectType catchType;

	/**
	 * Arguments are stored as given, nulls included; the short factory overload passes null for
	 * all four.
	 */
	protected ExceptionHandlerImpl(Code code, Instruction startInstruction, Instruction endInstruction,
			Instruction handlerInstruction, ObjectType catchType) {
		this.code = code;
		this.startInstruction = startInstruction;
		this.endInstruction = endInstruction;
		this.handlerInstruction = handlerInstruction;
		this.catchType = catchType;
	}

	public Code getCode() {
		return code;
	}

	public ObjectType getCatchType() {
		return catchType;
	}

	public void setCatchType(ObjectType catchType) {
		this.catchType = catchType;
	}

	public Instruction getStartInstruction() {
		return startInstruction;
	}

	public void setStartInstruction(Instruction startInstruction) {
		this.startInstruction = startInstruction;
	}

	public Instruction getEndInstruction() {
		return endInstruction;
	}

	public void setEndInstruction(Instruction endInstruction) {
		this.endInstruction = endInstruction;
	}

	public Instruction getHandlerInstruction() {
		return handlerInstruction;
	}

	public void setHandlerInstruction(Instruction handlerInstruction) {
		this.handlerInstruction = handlerInstruction;
	}

	public ClassFile getClassFile() {
		return code.getClassFile();
	}

	public void accept(BATVisitor visitor) {
		visitor.visitExceptionHandler(this);
	}

	public String toString() {
		// Prints any for a null catch type and each instruction through its own toString, for
		// example catch any from start to end at handler.
		return "catch " + (catchType == null ? "any" : catchType.toString()) + " from " + startInstruction
				+ " to " + endInstruction + " at " + handlerInstruction;
	}
}
