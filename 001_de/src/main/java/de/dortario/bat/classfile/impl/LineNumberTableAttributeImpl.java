/*
 * Models a LineNumberTable attribute as a list of LineNumber entries owned by an Attributes
 * container, read through an UnmodifiableListIterator. Besides storing entries, it hands out line
 * numbers for new instructions from a counter that runs downward. newInstance gives a fresh, empty
 * attribute tied to the given owner.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

public class LineNumberTableAttributeImpl implements LineNumberTableAttribute {

	/**
	 * Starts at 32767, the value of Short.MAX_VALUE, and is lowered by one on each call to
	 * getNextLineNumberForNewInstructions.
	 */
	protected int lineNumberForNewInstructions = 32767;
	
	protected Attributes attributes;
	
	protected ArrayList<LineNumber> lineNumbers;
	
	protected int maxLineNumber = 0;

	protected LineNumberTableAttributeImpl(){
		this.lineNumbers = new ArrayList<LineNumber>();
	}
	
	protected LineNumberTableAttributeImpl(Attributes attributes){
		this.lineNumbers = new ArrayList<LineNumber>();
		this.attributes = attributes;
	}

	public String getName() {
		return "LineNumberTable";
	}
	
	/**
	 * Counts entries, not the highest line number.
	 */
	public int size(){
		return this.lineNumbers.size();
	}

	public BATIterator<LineNumber> getLineNumbers() {
		return new UnmodifiableListIterator<LineNumber>(this.lineNumbers);
	}
	
	public int getNextLineNumberForNewInstructions(){
		// Post-decrement returns the current value first: the first call gives 32767, the second
		// 32766, and with no lower bound enough calls reach zero and negative values.
		return this.lineNumberForNewInstructions--;
	}

	public void accept(BATVisitor v) {
		v.visitLineNumberTable_attribute(this);		
	}

	public Attribute newInstance(Attributes owner) {
		return new LineNumberTableAttributeImpl(owner);
	}

	public void removeLineNumber(LineNumber line) {
		this.lineNumbers.remove(line);
	}

	public Attributes getParentAttributes() {
		return this.attributes;
	}

	public ClassFile getClassFile() {
		return this.attributes.getClassFile();
	}

	public void addLineNumber(LineNumber lineNumber) {
		// Entries are appended in call order with no sorting and no duplicate check.
		this.lineNumbers.add(lineNumber);
	}
	
	public String toString(){
		// Every entry, the last included, is followed by ",\n".
		String result = "LineNumberTableAttribute: {\n";
		
		BATIterator<LineNumber> enumeration = this.getLineNumbers();
		while(enumeration.hasNext()){
			result += enumeration.next() + ",\n";
		}
		
		result += "}\n";
		
		return result;
	}
	
}
