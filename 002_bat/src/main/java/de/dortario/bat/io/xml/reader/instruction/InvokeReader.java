/*
 * Builds one invoke instruction from an XML invoke element. The declaring class, method name and
 * signature child form a MethodRef. Three attributes choose the opcode, checked in the order
 * static, special, interface, with virtual as the fallback. The instruction is appended to the
 * code and then passed to the resolver with its element.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.instruction.INVOKEINTERFACE;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.INVOKEVIRTUAL;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.reader.XMLClassFileReader;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.type.Type;

import org.jdom.Element;

/**
 * Creates an INVOKESTATIC, INVOKESPECIAL, INVOKEINTERFACE or INVOKEVIRTUAL instruction from an
 * invoke element, as its staticMethod, specialMethod and interfaceMethod attributes say.
 */
public class InvokeReader implements InstructionReader {

	// singleton
	private static InvokeReader instance;
	/**
	 * Created on first use and returned on every later call.
	 */
	public static InvokeReader instance() {
		if(instance == null) {
			instance = new InvokeReader();
		}
		return instance;
	}

	@Override
	public void deserialize(Element element, Code code, InstructionLayout instructionLayout, InstructionToIDResolver instrucResolver) {
		// An array class (e.g. for clone) is named in Java notation and goes by its descriptor.
		Type declaringClass = Type.parse(element.getAttributeValue("declaringClassName"));
		String declaringClassName = declaringClass.isArrayType() ? declaringClass.getTypeDescriptor()
				: declaringClass.getJavaRepresentation();
		MethodRef methodRef = ReferenceFactory.createMethodRef(declaringClassName, element.getAttributeValue("methodName"),
				XMLClassFileReader.getDescriptor(element.getChild("signature", Constants.BAT_NAMESPACE)));

		Instruction instruction = null;
		// The first attribute equal to "true" wins, so static beats special if both are set; JDOM
		// returns null for an absent attribute, and calling equals on null raises a
		// NullPointerException.
		if (element.getAttributeValue("staticMethod").equals("true")) {
			instruction = new INVOKESTATIC(code, methodRef);
		} else if (element.getAttributeValue("specialMethod").equals("true")) {
			instruction = new INVOKESPECIAL(code, methodRef);
		} else if (element.getAttributeValue("interfaceMethod").equals("true")) {
			instruction = new INVOKEINTERFACE(code, methodRef);
		} else {
			instruction = new INVOKEVIRTUAL(code, methodRef);
		}
		// The code receives the instruction before the resolver sees it.
		code.append(instruction);
		instrucResolver.resolve(element, instruction);
	}

}
