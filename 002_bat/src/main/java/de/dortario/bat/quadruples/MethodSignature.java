package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

import java.util.ArrayList;

public class MethodSignature {
	private ArrayList<MethodParameter> parameters;
	private Type returnType;
	
	protected MethodSignature(de.dortario.bat.classfile.structure.MethodSignature sig, int stackSize) {
		// The pop count serves only as an initial capacity.
		this.parameters = new ArrayList<MethodParameter>(sig.getValuePops());
		int i =0;
		for (de.dortario.bat.classfile.structure.MethodParameter mp : sig.getParameters()) {
			// Parameter i is stack variable stackSize - i - 1. With stack size 5, three parameters
			// map to 4, 3 and 2.
			this.parameters.add(new MethodParameter(mp, stackSize - i - 1));
			i++;
		}
		this.returnType = sig.getReturnType();
	}
	
	public Type getReturnType() {
		return returnType;
	}
}
