/*
 * Models a method body whose instructions form a chain through a NoInstruction anchor. The first
 * instruction is the anchor's successor, append links after the anchor's predecessor, and every
 * walk stops on reaching the anchor again. getMaxStack and resolveAttributes walk this chain;
 * resolveAttributes turns line number and local variable tables into per-instruction lines and
 * entries in the variables list, then drops those tables. Serialization writes the chain one
 * instruction at a time and rebuilds it with append. The execution graph is built only on request
 * and is transient.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NoInstruction;
import de.dortario.bat.instruction.executiongraph.ExecutionGraph;
import de.dortario.bat.type.ValueType;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The code of a method: the instruction list closed by its NoInstruction anchor, the exception
 * handlers in priority order, the local variables and the code's own attributes. It is owned by a
 * method or, until the method resolves its attributes, by a Code attribute.
 */
public class CodeImpl implements Code {

	/**
	 * Not final, because setParent replaces a Code attribute owner with the method.
	 */
	private ClassFileElement owner;

	/**
	 * Marks both ends of the chain; it is also written last by writeObject as the end marker.
	 */
	private final NoInstruction anchor;

	private final Attributes attributes;

	/**
	 * The list position is the priority; createExceptionHandler inserts at a given index.
	 */
	private final ArrayList<ExceptionHandler> exceptionHandlers = new ArrayList<ExceptionHandler>();

	private final ArrayList<LocalVariable> localVariables = new ArrayList<LocalVariable>();

	/**
	 * Transient, so a deserialized code has no graph until makeExecutionGraphAvailable runs again.
	 */
	private transient ExecutionGraph executionGraph;

	protected CodeImpl(ClassFileElement owner) {
		this.owner = owner;
		this.anchor = new NoInstruction(this);
		this.attributes = new AttributesImpl(this);
	}

	void setParent(Method method) {
		this.owner = method;
	}

	void addExceptionHandler(int index, ExceptionHandler exceptionHandler) {
		exceptionHandlers.add(index, exceptionHandler);
	}

	void addLocalVariable(LocalVariable localVariable) {
		localVariables.add(localVariable);
	}

	/**
	 * The owning method, or the method whose attributes hold the owning Code attribute.
	 */
	public Method getParent() {
		// Example: code made by createCode(CodeAttribute) has the attribute as owner; the owner of
		// the attribute's Attributes is the method, which is returned. Any result that isn't a
		// Method yields null.
		ClassFileElement parent = owner instanceof CodeAttribute
				? ((AttributesImpl) ((CodeAttribute) owner).getParentAttributes()).getOwner() : owner;
		return parent instanceof Method ? (Method) parent : null;
	}

	public ClassFile getClassFile() {
		return owner.getClassFile();
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public Instruction getAnchorInstruction() {
		return anchor;
	}

	public Instruction getFirstInstruction() {
		return anchor.getNextInstruction();
	}

	public void append(Instruction instruction) {
		// The anchor's predecessor is the last instruction, so instructions keep the order of the
		// append calls; readObject relies on this.
		instruction.insertAfter(anchor.getPrevInstruction());
	}

	public BATIterator<ExceptionHandler> getExceptionHandlers() {
		return new UnmodifiableListIterator<ExceptionHandler>(exceptionHandlers);
	}

	public BATIterator<LocalVariable> getLocalVariables() {
		return new UnmodifiableListIterator<LocalVariable>(localVariables);
	}

	public void removeLocalVariable(LocalVariable localVariable) {
		localVariables.remove(localVariable);
	}

	/**
	 * Over each reachable instruction, the larger of the depths before and after it.
	 */
	public int getMaxStack() {
		// Depth is counted in stack items from getStackItems, and instructions with a null layout
		// are skipped. Example: layout items of 1 and 2 give depth 3; a stack change of -2 keeps
		// the candidate at max(3, 1) = 3, and +1 raises it to 4.
		int maxStack = 0;
		for (Instruction i = getFirstInstruction(); i != anchor; i = i.getNextInstruction()) {
			List<ValueType> layout = i.getStackLayout();
			if (layout != null) {
				int depth = 0;
				for (ValueType value : layout) {
					depth += value.getStackItems();
				}
				maxStack = Math.max(maxStack, Math.max(depth, depth + i.getStackChange()));
			}
		}
		return maxStack;
	}

	public boolean hasExecutionGraph() {
		return executionGraph != null;
	}

	public void makeExecutionGraphAvailable() {
		// Built only on the first call; later calls keep the existing graph.
		if (executionGraph == null) {
			executionGraph = new ExecutionGraph(this);
		}
	}

	/**
	 * Null until makeExecutionGraphAvailable has run.
	 */
	public ExecutionGraph getExecutionGraph() {
		return executionGraph;
	}

	/**
	 * A line number holds from its start instruction up to the next entry's start. The local
	 * variables of the tables get this code as parent.
	 */
	public void resolveAttributes() {
		// Maps start instruction to line; if several entries start at the same instruction, the
		// last one read wins.
		HashMap<Instruction, Integer> lineStarts = new HashMap<Instruction, Integer>();
		// Removal is put off because the loop iterates over a view of the live attribute list.
		ArrayList<Attribute> toRemove = new ArrayList<Attribute>();
		for (Attribute attribute : attributes.getAttributes()) {
			if (attribute instanceof LineNumberTableAttribute) {
				for (LineNumber lineNumber : ((LineNumberTableAttribute) attribute).getLineNumbers()) {
					lineStarts.put(lineNumber.getStartInstruction(), lineNumber.getLineNumber());
				}
			} else if (attribute instanceof LocalVariableTableAttribute) {
				for (LocalVariable localVariable : ((LocalVariableTableAttribute) attribute).getLocalVariables()) {
					((LocalVariableImpl) localVariable).setParent(this);
					// Appended after any variables already present, such as those made by
					// createLocalVariable(Code).
					localVariables.add(localVariable);
				}
			} else {
				// Other attributes stay in the list.
				continue;
			}
			toRemove.add(attribute);
		}
		// Without line entries, the instructions' line numbers are left untouched.
		if (!lineStarts.isEmpty()) {
			int line = 0;
			for (Instruction i = getFirstInstruction(); i != anchor; i = i.getNextInstruction()) {
				Integer start = lineStarts.get(i);
				if (start != null) {
					line = start;
				}
				i.setLineNumber(line);
			}
		}
		for (Attribute attribute : toRemove) {
			attributes.removeAttribute(attribute);
		}
	}

	public void accept(BATVisitor visitor) {
		visitor.visitCode(this);
	}

	/**
	 * Writes the instructions one after the other, ended by the anchor (their links are
	 * transient).
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes the non-transient fields, the anchor among them, before the chain.
		out.defaultWriteObject();
		for (Instruction i = getFirstInstruction(); i != anchor; i = i.getNextInstruction()) {
			out.writeObject(i);
		}
		// The anchor was already written by defaultWriteObject, so this is a back reference that
		// reads back as that same object.
		out.writeObject(anchor);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The loop stops on identity with the anchor restored by defaultReadObject, and each
		// instruction read before it is appended in stream order.
		for (Instruction i = (Instruction) in.readObject(); i != anchor; i = (Instruction) in.readObject()) {
			append(i);
		}
	}
}
