package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.executiongraph.HeapAnalyzer;
import de.dortario.bat.io.xml.reader.executiongraph.Instruction;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdom.Element;
import org.jdom.xpath.XPath;

/**
 * This class is the abstract class for all other instruction layout classes.
 */
public abstract class AbstractInstructionLayout implements InstructionLayout {
	/**
	 * A Stack of Types represents the operand stack
	 */
	private Stack<Type> operandTypes;

	/**
	 * A Vector of Types represents the variable heap
	 */
	private Vector<Type> heap;

	/**
	 * A List of Instructions represents the predecessors of the instruction
	 */
	private List<Instruction> previousInstructions;

	/**
	 * A JDom Element object represents the instruction in XML DOM
	 */
	Element instructionElement;

	/**
	 * Initializes its instance and stores the instructionElement Object as an
	 * instance variable
	 * 
	 * @param instructionElement
	 *            contains the Element object which represents the information
	 *            about the instruction itself
	 */
	public AbstractInstructionLayout(Element instructionElement) {
		// Each layout starts with an empty stack and heap; only setInstructionLayout fills them.
		this.operandTypes = new Stack<Type>();
		this.heap = new Vector<Type>();
		this.previousInstructions = new LinkedList<Instruction>();
		this.instructionElement = instructionElement;
	}
	
	/**
	 * This method builds the smallest possible local variable table which is
	 * needed to interpret the actual Method.
	 * 
	 * @throws CompilerException
	 *             if the previous operandTypes are not as expected anymore.
	 */
	public void setInstructionLayout() throws CompilerException {
		/**
		 * Handling of parameters/class attributes
		 */
		if (this.previousInstructions.size() == 0) {
			// With no predecessors this instruction is the method entry. The heap is built from
			// the receiver and the declared parameters, and the operand stack stays empty. A retry
			// builds it anew.
			this.heap = new Vector<Type>();
			Element methodElement = null;
			try {
				// get the enclosing method element to get information about
				// the passed parameters
				XPath path;
				// The prefix bat must be bound to the BAT namespace, or ancestor::bat:method
				// matches nothing.
				path = XPath.newInstance("./ancestor::bat:method");
				path.addNamespace("bat", Constants.BAT_NAMESPACE.getURI());
				methodElement = (Element) path
						.selectSingleNode(instructionElement);
				/*
				 * at first we get the current value of local variable
				 * table/heap and add a Type object which represents the actual
				 * Class
				 */
				if (!methodElement.getAttribute("static").getBooleanValue()) {
					// Instance methods hold the receiver in slot 0, so their parameters start at
					// slot 1. Static methods start parameters at slot 0.
					// the class element holds the method (the root may be a meta:document)
					this.heap.addElement(Type.getObjectType(methodElement.getParentElement().getAttributeValue("name")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// get the information about the passed parameters of this method
			Element signatureElement = methodElement.getChild("signature",
					Constants.BAT_NAMESPACE);
			List parameterList = signatureElement.getChildren("parameter",
					Constants.BAT_NAMESPACE);
			// add every parameter to the local variable table
			for (int i = 0; i < parameterList.size(); i++) {
				// Parameters take consecutive slots in declaration order, e.g. (int, long, String)
				// on an instance method gives [this, int, long, null, String].
				Type parameterType = Type.parse(((Element) parameterList
						.get(i)).getAttributeValue("type"));
				this.heap.addElement(parameterType);
				// if the parameterType is of size 2 insert an additional null
				// entry
				if (parameterType.getPushType() == ValueType.LONG_TYPE
						|| parameterType.getPushType() == ValueType.DOUBLE_TYPE)
					heap.addElement(null);
			}
			// Returning here keeps the operand stack empty, as at the start of a method.
			return;
		}
		/**
		 * End parameter handling
		 */
		
		InstructionLayout previousInstruction = null;
		Instruction temp = null;
		InstructionLayout usedInstruction = null;
		int i = 0;
		// Starting at true forces at least one pass. The search keeps going while the chosen
		// stack's top is a NullType, so the first predecessor with a more specific top wins. If
		// every top is a NullType, the last predecessor tried is used.
		boolean NullTypeOnStack = true;

		while (i < this.previousInstructions.size() && NullTypeOnStack == true) {
			// Predecessors without a layout are skipped. i always advances, so each predecessor is
			// tried at most once.
			do {
				temp = this.previousInstructions.get(i);
				previousInstruction = temp.getLayout();
				i++;
			} while (previousInstruction == null
					&& i < this.previousInstructions.size());
			// no predecessor with a layout left
			if (previousInstruction == null) {
				// Reached when every predecessor left in this pass has no layout.
				throw new CompilerException(HeapAnalyzer.ANALYZEREXCEPTION);
			}

			try {
				// The stack comes from the chosen predecessor's result; an empty result ends the
				// search.
				this.operandTypes = previousInstruction
						.getNextOperandTypes();
				usedInstruction = previousInstruction;
				/*
				 * De we have a NullType on the Stack?
				 */
				if (this.operandTypes.isEmpty()) {
					NullTypeOnStack = false;
				} else {
					if (this.operandTypes.peek() instanceof NullType) {
						NullTypeOnStack = true;
					} else {
						NullTypeOnStack = false;
					}
				}
			} catch (CompilerException e) {
				throw e;
			} catch (Exception e) {
				// Other exceptions are only logged. NullTypeOnStack keeps its value, so the search
				// goes on with the next predecessor if it was still true.
				Logger.getLogger("BAT2toXML").severe(e.getMessage());
			}
		}
		// no predecessor delivered an operand stack
		if (usedInstruction == null) {
			throw new CompilerException(HeapAnalyzer.ANALYZEREXCEPTION);
		}
		// evaluate the LocalVariableTable
		this.heap = usedInstruction.getNextHeap();
	}

	/**
	 * This method returns all Types of the operand stack
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getOperandTypes() {
		// we need a new Stack, because otherwise if a sub classe "changes" the
		// Stack also the previous Stack will be changed!
		Stack<Type> helpStack = new Stack<Type>();
		// The copy is shallow: the Type objects are shared and only the Stack is new.
		helpStack.addAll(this.operandTypes);
		return helpStack;
	}

	/**
	 * This method returns the "real" Stack object
	 * 
	 * @return java.util.Stack<Type>
	 */
	public Stack<Type> getOrigOperandTypes() {
		// This is the live stack; changing it changes this layout's state and what later
		// getOperandTypes calls return.
		return this.operandTypes;
	}

	/**
	 * This method returns all Types of the variable heap
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getHeap() {
		// we need a new Vector because otherwise if a sub class changes the
		// Vector also this previous Vector will be changed!
		Vector<Type> helpVector = new Vector<Type>();
		helpVector.addAll(this.heap);
		return helpVector;
	}

	/**
	 * This method return the "real" Vector object
	 * 
	 * @return java.util.Vector<Type>
	 */
	public Vector<Type> getOrigHeap() {
		// This is the live heap; changing it changes what later getHeap calls return.
		return this.heap;
	}

	/**
	 * This method adds the given List of Instructions to a List of Instructions
	 * contained in the element "previousInstructions"
	 * 
	 * @param previousInstructions
	 *            contains the previous instructions
	 */
	public void addPreviousInstructions(List<Instruction> previousInstructions) {
		// Appends without removing duplicates; the order given decides which predecessor
		// setInstructionLayout tries first.
		this.previousInstructions.addAll(previousInstructions);
	}

	/**
	 * This method returns all previous instructions
	 * 
	 * @return java.util.List<Instruction>
	 */
	public List<Instruction> getPreviousInstructions() {
		// This is the live list, not a copy.
		return this.previousInstructions;
	}
}
