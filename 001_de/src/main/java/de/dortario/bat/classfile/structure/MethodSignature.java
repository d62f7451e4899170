package de.dortario.bat.classfile.structure;

import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;
import de.dortario.bat.util.BATIterator;

/**
 * The parameter types and the return type of a method. "Value" counts count values, "stack"
 * counts count slots (long and double take two).
 */
public interface MethodSignature extends ClassFileElement {

	public Type getReturnType();

	public MethodParameter getParameter(int index);

	public MethodParameter[] getParametersAsArray();

	public BATIterator<MethodParameter> getParameters();

	public BATIterator<Type> getParameterTypes();

	/**
	 * Only the parameter types count, so signatures that differ only in their return type match.
	 */
	public boolean equalsIgnoreReturnType(MethodSignature signature);

	/**
	 * The JVM method descriptor with dotted class names, e.g. "(Ljava.lang.String;)V".
	 */
	public String getDescriptor();

	/**
	 * For parameters (long, int) these counts differ: two values, but three slots.
	 */
	public int getValuePops();

	public int getValuePushs();

	public int getStackPops();

	public int getStackChange();

	public ValueType getPushType();
}
