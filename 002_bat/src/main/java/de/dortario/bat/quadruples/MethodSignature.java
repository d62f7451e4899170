package de.dortario.bat.quadruples;

import de.dortario.bat.type.Type;

import java.util.ArrayList;
import java.util.List;

public class MethodSignature {
	private ArrayList<MethodParameter> parameters;
	private Type returnType;
	
	protected MethodSignature(de.dortario.bat.classfile.structure.MethodSignature sig, int stackSize) {
		// The pop count is the number of parameters.
		this.parameters = new ArrayList<MethodParameter>(sig.getValuePops());
		int i =0;
		for (de.dortario.bat.classfile.structure.MethodParameter mp : sig.getParameters()) {
			// The last parameter is the top of the stack. With stack size 5, three parameters map
			// to 2, 3 and 4.
			this.parameters.add(new MethodParameter(mp, stackSize - sig.getValuePops() + i));
			i++;
		}
		this.returnType = sig.getReturnType();
	}
	
	public Type getReturnType() {
		return returnType;
	}

	public List<MethodParameter> getParameters() {
		return parameters;
	}
}
