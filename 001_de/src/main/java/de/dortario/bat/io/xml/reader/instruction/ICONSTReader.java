/*
 * Turns one XML instruction element into an ICONST: the text of its value child, looked up in the
 * writer's namespace, is parsed as an int, and the new instruction is appended to the code and
 * passed to the resolver.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.reader.instructionlayout.InstructionLayout;
import de.dortario.bat.io.xml.writer.XMLClassFileWriter;

import org.jdom.Element;

public class ICONSTReader implements InstructionReader {

  private static ICONSTReader instance;
  
  public static ICONSTReader instance() {
    if (ICONSTReader.instance==null)
      ICONSTReader.instance = new ICONSTReader();
    return ICONSTReader.instance;
  }
	
	public void deserialize(Element instruction, Code code,
			InstructionLayout il, InstructionToIDResolver instrucResolver){

		// get Value Element
		Element val = instruction.getChild("value", XMLClassFileWriter.NAMESPACE);

		// The text must be a bare decimal int such as "-1"; surrounding whitespace, other text or
		// a value beyond int range makes parseInt throw NumberFormatException.
		int value = Integer.parseInt(val.getText());

		Instruction ic = new ICONST(code,value);
		code.append(ic);
		instrucResolver.resolve(instruction,ic);

	}
}
