/*
 * Lets builders feed member values into a container: arrays append, pairs replace.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.MemberValue;

public interface MemberValueHolder
{

	public void register(MemberValue mv);
	
}
