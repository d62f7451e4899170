package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;

import org.jdom.Element;

/**
 * This is the basic interface of all InstructionWriters which handle the serialization
 * of some BAT Instruction into the XML representation.
 *
 */
public interface InstructionWriter
{

 /**
  * Serializes a BAT Instruction (which is used in a MethodDeclaration)
  * into the XML representation.
  * 
  * @param parentElement  {@link Element} to which the element is added
  * @param instructionToIDResolver  resolver used to generate id references
  * @param instruction  Instruction which will be serialized
  * @param configuration  configuration object
  */
 public void serialize(Element parentElement, InstructionToIDResolver instructionToIDResolver, Instruction instruction, XMLClassFileWriterConfiguration configuration);

 /**
  * Generates the instruction context that is common for all instructions.
  */
 public void commonSerialize(Element parentElement, Element element, InstructionToIDResolver instructionToIDResolver, Instruction currentInstruction, XMLClassFileWriterConfiguration configuration);

}
