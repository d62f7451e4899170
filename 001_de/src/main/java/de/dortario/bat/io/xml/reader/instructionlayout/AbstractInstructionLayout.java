package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.executiongraph.Instruction;
import de.dortario.bat.io.xml.reader.type.NullType;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.xpath.XPath;

/**
 * InstructionLayout for information about operand stack and heap.
 * setInstructionLayout() builds the operand stack and heap of an 
 * instruction from the method signature or from its previous 
 * instructions; subclasses describe how the instruction changes them.
 */
public abstract class AbstractInstructionLayout implements InstructionLayout {

	//**************************************
	//***       instance fields
	//**************************************

	private Stack<Type> operandTypes;
	/**
	 * Local variable types by slot index. A long or double takes two slots, and the second slot
	 * holds null.
	 */
	private Vector<Type> heap;
	/**
	 * Predecessors whose layouts feed this instruction's incoming stack and heap.
	 */
	private List<Instruction> previousInstructions;
	Element instructionElement;


	//**************************************
	//***       constructors
	//**************************************

	public AbstractInstructionLayout(Element instructionElement) {
	
		operandTypes = new Stack<Type>();
		heap = new Vector<Type>();
		previousInstructions = new LinkedList<Instruction>();
		this.instructionElement = instructionElement;
	}


	//**************************************
	//***       methods
	//**************************************

	public void setInstructionLayout() throws CompilerException {
				
		// if this instruction has no previous instructions, 
		// the heap is built from the method itself
		if (previousInstructions.size() == 0) {

			// for non-static methods the current class is the first element in the heap
			String className = this.instructionElement.getDocument().getRootElement().getAttributeValue("name");
			Element methodElement = null;
			
			try {	
				
				XPath path = XPath.newInstance("./ancestor::bat:method");
				path.addNamespace("bat", XMLClassFileWriter.NAMESPACE.getURI());
				methodElement = (Element) path.selectSingleNode(this.instructionElement);
		
				if (!methodElement.getAttribute("static").getBooleanValue())
					this.heap.addElement(Type.getObjectType(className));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		
			Element signElement = methodElement.getChild("signature", XMLClassFileWriter.NAMESPACE);
			List<Element> parameterList = signElement.getChildren("parameter", XMLClassFileWriter.NAMESPACE);
			for (int i = 0; i < parameterList.size(); i++) {

				// Example: a non-static method of class C with parameters (int, long, String)
				// gives the heap [C, int, long, null, String].
				Type type = Type.parse(((Element) parameterList.get(i)).getAttributeValue("type"));
				this.heap.addElement(type);
				// if type == LongType or DoubleType -> add additional null at the next place 
				if ((type.getPushType() == ValueType.LONG_TYPE) || (type.getPushType() == ValueType.DOUBLE_TYPE)) 
					this.heap.addElement(null);
			}
		}
		else {
			// operand stack and heap of the next adjacent node
			// are equal to the operand stack and heap of the previous node 
			InstructionLayout previousInstructionLayout = null;
			InstructionLayout tempInstructionLayout = null;
			
			int i = 0;
			
			// in case of more than one previous instruction, take the 
			// operand stack of the next previous instruction as long as 
			// the top of the current operand stack is NullType
			boolean empty = true;
			
			// Predecessors are tried in list order. The loop stops at the first one whose outgoing
			// stack is empty or has a non-NullType top. If every top is NullType, the last one
			// tried wins.
			while ( i < previousInstructions.size() && empty == true ) {

				// continue until there is a previous instruction with a layout 
				do {
					// Predecessors without a layout are skipped. If no predecessors with a layout
					// remain, the analysis throws.
					tempInstructionLayout = ((Instruction)previousInstructions.get(i)).getLayout();
					i++;
				} while (tempInstructionLayout == null && i < previousInstructions.size());
								
				if(tempInstructionLayout != null)
					previousInstructionLayout = tempInstructionLayout;
				else {
					// if no previous instruction is found then HeapAnalyzer fails
					throw new CompilerException("HeapAnalyzer fails");
				}
				
				try {	
					this.operandTypes = previousInstructionLayout.getNextOperandTypes();
					empty = (this.getOperandTypes().isEmpty()) ? false : (this.getOperandTypes().peek() instanceof NullType);
				}
				catch (CompilerException e) {
					throw e;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}			
			// The heap comes from the same predecessor whose operand stack was taken.
			this.heap = previousInstructionLayout.getNextHeap();			
    		
		}
	}

	/**
	 * Returns a copy, so subclasses can pop and push while this layout's own stack stays
	 * unchanged.
	 */
	public Stack<Type> getOperandTypes() {

		return (Stack<Type>)this.operandTypes.clone();
	}

	/**
	 * Returns the live stack, and changes to it affect this layout.
	 */
	public Stack<Type> getOrigOperandTypes() {
		
		return this.operandTypes;
	}	
	
	/**
	 * Returns a copy, so callers cannot change this layout's heap.
	 */
	public Vector<Type> getHeap() {

		return (Vector<Type>)this.heap.clone();
	}

	public Vector<Type> getOrigHeap() {

		return this.heap;
	}
	
	/**
	 * Appends predecessors in the given order, and duplicates are kept.
	 */
	public void addPreviousInstructions(List<Instruction> previous) {

		previousInstructions.addAll(previous);
	}

	public List getPreviousInstructions() {

		return previousInstructions;
	}

}
