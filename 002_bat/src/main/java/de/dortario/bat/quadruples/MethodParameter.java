package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Method parameters are represented by a type and a value to be used.
 */
public class MethodParameter {
	private Type type;
	private Value passedValue;
	
	/**
	 * use is a stack index, and the passed value is read from that stack variable.
	 */
	public MethodParameter(de.dortario.bat.classfile.structure.MethodParameter param, int use) {
		this.type = param.getType();
		this.passedValue = new Use(StackBasedLocalVariable.get(use));
	}

	public Value getPassedValue() {
		return passedValue;
	}
}
