package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.Instruction;

import java.util.Map;

/**
 * An element of the three-address form of a method. The elements form a chain in code order: each
 * new element is linked behind the element it is built after.
 */
public abstract class CodeElement {

	protected Code code;
	private CodeElement nextElement;

	protected CodeElement(CodeElement previousElement, Code code) {
		this.code = code;
		// The first element has no predecessor. The chain is formed only because elements are
		// built in code order.
		if (previousElement != null)
			previousElement.nextElement = this;
	}

	public Code getCode() {
		return code;
	}

	/**
	 * Returns the element that follows in code order, or null after the last one.
	 */
	public CodeElement getNextElement() {
		return nextElement;
	}

	/**
	 * Returns the first statement that follows in code order, or null if there is none.
	 */
	public Statement getNextStatement() {
		CodeElement element = nextElement;
		// Non-statement elements are skipped. The result is null if the chain ends first.
		while (element != null && !(element instanceof Statement))
			element = element.nextElement;
		return (Statement) element;
	}

	/**
	 * Replaces the jump targets that are still instructions by the elements built for them. Elements
	 * without jump targets have nothing to resolve.
	 */
	public void resolve(Map<Instruction, CodeElement> instructionToCodeElement) {
	}

	public abstract void accept(QuadruplesVisitor visitor);

}
