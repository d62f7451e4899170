package de.dortario.bat.quadruples;

import de.dortario.bat.instruction.IALOAD;
import de.dortario.bat.instruction.LALOAD;
import de.dortario.bat.instruction.FALOAD;
import de.dortario.bat.instruction.DALOAD;
import de.dortario.bat.instruction.AALOAD;
import de.dortario.bat.instruction.BALOAD;
import de.dortario.bat.instruction.CALOAD;
import de.dortario.bat.instruction.SALOAD;
import de.dortario.bat.instruction.StackInstruction;
import de.dortario.bat.type.Type;

/**
 * A representation of the array loads IALOAD, LALOAD, FALOAD, DALOAD, AALOAD, BALOAD, CALOAD and
 * SALOAD. The array and the index are the two top stack entries; the type is the type of the
 * value the instruction pushes.
 */
public class ArrayLoad extends AbstractExpression {

	private final Type type;
	private final Use array;
	private final Use index;

	/**
	 * One constructor per load form, because Code looks up a constructor taking the exact
	 * instruction class. The casts route all eight forms to the shared constructor.
	 */
	protected ArrayLoad(IALOAD iaload) {
		this((StackInstruction) iaload);
	}

	protected ArrayLoad(LALOAD laload) {
		this((StackInstruction) laload);
	}

	protected ArrayLoad(FALOAD faload) {
		this((StackInstruction) faload);
	}

	protected ArrayLoad(DALOAD daload) {
		this((StackInstruction) daload);
	}

	protected ArrayLoad(AALOAD aaload) {
		this((StackInstruction) aaload);
	}

	protected ArrayLoad(BALOAD baload) {
		this((StackInstruction) baload);
	}

	protected ArrayLoad(CALOAD caload) {
		this((StackInstruction) caload);
	}

	protected ArrayLoad(SALOAD saload) {
		this((StackInstruction) saload);
	}

	/**
	 * Shared by the eight forms. With a stack layout of size 2 the array is #0 and the index #1.
	 */
	private ArrayLoad(StackInstruction arrayLoad) {
		super(arrayLoad);
		int stackSize = arrayLoad.getStackLayout().size();
		// The type is taken from what the instruction pushes, so the eight forms need no type of
		// their own.
		type = arrayLoad.getPushType().asType();
		array = new Use(StackBasedLocalVariable.get(stackSize - 2));
		// The index is on top because it is pushed after the array.
		index = new Use(StackBasedLocalVariable.get(stackSize - 1));
	}

	public Type getType() {
		return type;
	}

	public Use getArray() {
		return array;
	}

	public Use getIndex() {
		return index;
	}

	public void accept(ExpressionVisitor visitor) {
		visitor.visitArrayLoad(this);
	}

}
