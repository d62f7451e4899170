/*
 * Unchecked exception raised when two class file elements, or two instructions, turn out not to be
 * equivalent. Each constructor builds its message from the compared objects' toString and an
 * optional difference label. It also stores those objects so a caller can see which pair differed.
 * A constructor sets only the fields for its own form and leaves the rest null; the plain-string
 * form sets none of them.
 */
package de.dortario.bat.classfile.util;

import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.instruction.Instruction;

/**
 * Thrown by the equivalence algorithms of a class file element.
 * Contains information about the origin of the dissimilarity
 * of two elements.
 */
public class UnEquivalentException extends RuntimeException {
	
	/**
	 * These are set only by the element constructors; the instruction constructors leave them
	 * null.
	 */
	private ClassFileElement element;
	private ClassFileElement otherElement;
	private Instruction instruction;
	private Instruction otherInstruction;
	/**
	 * Holds a value only when a three-argument constructor was used; otherwise it is null.
	 */
	private String difference;
	
	/**
	 * @return Returns the difference.
	 */
	public String getDifference() {
		return difference;
	}
	/**
	 * @return Returns the element.
	 */
	public ClassFileElement getElement() {
		return element;
	}
	/**
	 * @return Returns the instruction.
	 */
	public Instruction getInstruction() {
		return instruction;
	}

	/**
	 * @return Returns the otherElement.
	 */
	public ClassFileElement getOtherElement() {
		return otherElement;
	}
	/**
	 * @return Returns the otherInstruction.
	 */
	public Instruction getOtherInstruction() {
		return otherInstruction;
	}
	
	/**
	 * With difference "name", the message reads: Not Equivalent: "a" and "b"; name is different.
	 */
	public UnEquivalentException(ClassFileElement element, 
							ClassFileElement otherElement, 
							String difference) 
	{
		super("Not Equivalent: \"" + element + "\" and \"" + 
			otherElement + "\"; " + difference + " is different.");
		
		this.element = element;
		this.otherElement = otherElement;
		this.difference = difference;
	}
	
	/**
	 * Used when an element has no counterpart, so otherElement and difference stay null.
	 */
	public UnEquivalentException(ClassFileElement element) 
	{
		super("Not Equivalent: \"" + element + "\" has no match.");
		this.element = element;
		this.otherElement = null; 
	}
	
	public UnEquivalentException(ClassFileElement element, 
			ClassFileElement otherElement) {
		super("Not Equivalent: \"" + element + "\" and \"" + otherElement + "\".");

		this.element = element;
		this.otherElement = otherElement;
	}
	
	/**
	 * Instruction pair without a label, so the element fields and difference stay null.
	 */
	public UnEquivalentException(Instruction instruction, 
			Instruction otherInstruction) {
		super("Not Equivalent: \"" + instruction + "\" and \"" + otherInstruction + "\".");
		
		this.instruction = instruction;
		this.otherInstruction = otherInstruction;
	}
	
	public UnEquivalentException(Instruction instruction, 
			Instruction otherInstruction, String difference) {
		super("Not Equivalent: \"" + instruction + "\" and \"" + otherInstruction +
			"\"; " + difference + " is different.");
		
		this.instruction = instruction;
		this.otherInstruction = otherInstruction;
		this.difference = difference;
	}
	
	
	/**
	 * Sets only the message, so every getter returns null.
	 */
	public UnEquivalentException(String string) {
		super(string);
	}
}
