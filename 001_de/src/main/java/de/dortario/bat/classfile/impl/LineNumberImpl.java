/*
 * Maps a source line number to the instruction where its code starts, holding the instruction
 * object itself rather than an offset. The parent is either a Code element or a LineNumberTable
 * attribute, and getClassFile asks that parent.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.instruction.Instruction;

public class LineNumberImpl implements LineNumber {
	
	protected Instruction startInstruction;
	
	protected int line_number;
	
	protected ClassFileElement parent;

	public LineNumberImpl(LineNumberTableAttribute parent, Instruction startInstruction, int line_number){
		this.parent = parent;
		this.line_number = line_number;
		this.startInstruction = startInstruction;
	}
	
	public LineNumberImpl(Code parent, Instruction startInstruction, int line_number){
		this.parent = parent;
		this.line_number = line_number;
		this.startInstruction = startInstruction;
	}
	
	/**
	 * The parent-only constructors leave the start instruction null and the line number 0 until
	 * the setters fill them.
	 */
	public LineNumberImpl (Code parent){
		this.parent = parent;
	}
	
	public LineNumberImpl (LineNumberTableAttribute parent){
		this.parent = parent;
	}
	
	public Instruction getStartInstruction(){
		return this.startInstruction;
	}
	
	public int getLineNumber(){
		return this.line_number;
	}

	public void accept(BATVisitor v) {
		v.visitLineNumber(this);
	}

	public ClassFile getClassFile() {
		return this.parent.getClassFile();
	}
	
	public void setStartInstruction(Instruction startInstruction){
		this.startInstruction = startInstruction;
	}
	
	public void setLineNumber(int line_number){
		this.line_number = line_number;
	}

	public ClassFileElement getParent() {
		return this.parent;
	}
	
	/**
	 * Only a Code parent can be set here; an attribute parent comes only through the constructor.
	 */
	protected void setParent(Code parent) {
		this.parent = parent;
	}
	
	public String toString(){
		return line_number + " start instruction: " + getStartInstruction();
	}
}
