package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

/**
 * Method parameters are represented by a type and a value to be used.
 */
public class MethodParameter {
	private Type type;
	private Value passedValue;
	
	/**
	 * The passed value is read from the stack variable at stackIndex.
	 */
	public MethodParameter(de.dortario.bat.classfile.structure.MethodParameter param, int stackIndex) {
		this.type = param.getType();
		this.passedValue = new Use(StackBasedLocalVariable.get(stackIndex));
	}

	public Value getPassedValue() {
		return passedValue;
	}
}
