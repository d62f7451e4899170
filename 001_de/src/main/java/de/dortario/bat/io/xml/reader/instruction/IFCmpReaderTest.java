/*
 * JUnit checks for conditional branches as read by CodeReader. Each test loads a named code
 * element from an XML resource, deserializes it into the code of a fresh method in a fresh class
 * file, then walks the instruction chain with getNextInstruction, asserting each instruction's
 * class. It keeps references to every branch and to the instructions those branches should reach.
 * At the end it asserts that each jump instruction has exactly one target and that this target is
 * the expected instruction.
 */
package de.dortario.bat.io.xml.reader.instruction;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.ASTORE;
import de.dortario.bat.instruction.DUP;
import de.dortario.bat.instruction.GOTO;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IF_ACMPEQ;
import de.dortario.bat.instruction.IF_ACMPNE;
import de.dortario.bat.instruction.IF_ICMPEQ;
import de.dortario.bat.instruction.IF_ICMPGE;
import de.dortario.bat.instruction.IF_ICMPGT;
import de.dortario.bat.instruction.IF_ICMPLE;
import de.dortario.bat.instruction.IF_ICMPLT;
import de.dortario.bat.instruction.IF_ICMPNE;
import de.dortario.bat.instruction.ILOAD;
import de.dortario.bat.instruction.INVOKESPECIAL;
import de.dortario.bat.instruction.ISTORE;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpInstruction;
import de.dortario.bat.instruction.JumpTarget;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.instruction.RETURN;
import de.dortario.bat.io.xml.reader.CodeReader;
import de.dortario.bat.util.BATIterator;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.jdom.Element;

import resources.classes.xmlreader.TestSetup;

public class IFCmpReaderTest extends TestCase {

  /**
   * Six int-compare blocks run in a row. Each is two ILOADs, an IF_ICMP, a load-store pair, a GOTO
   * and a second load-store pair, and the last block ends in RETURN.
   */
  public void testIF_ICMP() throws Exception{
	  // The second argument selects the if_icmp code element from the resource file that both
	  // tests share.
	  Element ifcmpCode = TestSetup.getCodeElement("test/resources/classes/xmlreader/IFCmpInstructions.xml" ,"if_icmpInstructions");
	  Assert.assertNotNull(ifcmpCode);
		
	  // The empty class file and method only give the Code object an owner; nothing else about
	  // them is checked.
	  ClassFile cf = BATFactory.createClassFile();
	  Method met = BATFactory.createMethod(cf.getMethods());
		
	  Code code = BATFactory.createCode(met);
	  // This fills code from the element, and the jump targets asserted at the end are expected to
	  // be set by the time it returns.
	  CodeReader.deserialize(ifcmpCode, code);

	  // Two int constants are stored into locals first, giving the compares below int values to
	  // load.
	  Instruction i = code.getFirstInstruction();
	  Assert.assertTrue(i instanceof ICONST);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ICONST);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
    //if_icmpne
	  
	  i = i.getNextInstruction();
	  // Two ILOADs push int types, which is what leads to IF_ICMPNE rather than an address
	  // compare.
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  // The branch is kept so its jump target can be checked against inner at the end.
	  Instruction ifne = i.getNextInstruction();
	  Assert.assertTrue(ifne instanceof IF_ICMPNE);
	  
	  // This is the fall-through block, reached when the compare does not jump.
	  i = ifne.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
	  
	  //goto (out of if_true)
	  
	  Instruction gotoneq = i.getNextInstruction();
	  // The GOTO skips the second block; its target is checked against afterif.
	  Assert.assertTrue(gotoneq instanceof GOTO);
	  // inner begins the block that the conditional branch jumps to.
	  Instruction inner = gotoneq.getNextInstruction();
	  Assert.assertTrue(inner instanceof ILOAD);
	  i = inner.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
		// afterif is both the GOTO's landing point and the first load of the next compare, so each
		// block chains into the next.
		Instruction afterif = i.getNextInstruction();
		Assert.assertTrue(afterif instanceof ILOAD);
	  
		//if_icmpeq
		   
	  i = afterif.getNextInstruction();
	  // This block has the same shape with IF_ICMPEQ; ifeq, gotoeq, inner2 and afterif2 play the
	  // roles of ifne, gotoneq, inner and afterif.
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  Instruction ifeq = i.getNextInstruction();
	  Assert.assertTrue(ifeq instanceof IF_ICMPEQ);
	  
	  i = ifeq.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
	  
	  //goto (out of if_true)
	  
	  Instruction gotoeq = i.getNextInstruction();
	  Assert.assertTrue(gotoeq instanceof GOTO);
	  Instruction inner2 = gotoeq.getNextInstruction();
	  Assert.assertTrue(inner2 instanceof ILOAD);
	  i = inner2.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
		Instruction afterif2 = i.getNextInstruction();
		Assert.assertTrue(afterif2 instanceof ILOAD);
	  
		//IF_ICMPGE
		
	  i = afterif2.getNextInstruction();
	  // The same pattern repeats for IF_ICMPGE, using ifge, gotoge, inner3 and afterif3.
	  Assert.assertTrue(i instanceof ILOAD);
		
	  Instruction ifge = i.getNextInstruction();
	  Assert.assertTrue(ifge instanceof IF_ICMPGE);
	  
	  i = ifge.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
	  Instruction gotoge = i.getNextInstruction();
	  Assert.assertTrue(gotoge instanceof GOTO);
	  
	  Instruction inner3 = gotoge.getNextInstruction();
	  Assert.assertTrue(inner3 instanceof ILOAD);
	  
	  i = inner3.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
		Instruction afterif3 = i.getNextInstruction();
		Assert.assertTrue(afterif3 instanceof ILOAD);
		
		//IF_ICMPLE
		
	  i = afterif3.getNextInstruction();
	  // The same pattern repeats for IF_ICMPLE, using ifle, gotole, inner4 and afterif4.
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  Instruction ifle = i.getNextInstruction();
	  Assert.assertTrue(ifle instanceof IF_ICMPLE);
	  
	  i = ifle.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
	  Instruction gotole = i.getNextInstruction();
	  Assert.assertTrue(gotole instanceof GOTO);
	  
	  Instruction inner4 = gotole.getNextInstruction();
	  Assert.assertTrue(inner4 instanceof ILOAD);
	  
	  i = inner4.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	  
		Instruction afterif4 = i.getNextInstruction();
		Assert.assertTrue(afterif4 instanceof ILOAD);
		
		//IF_ICMPGT
		
	  i = afterif4.getNextInstruction();
	  // The same pattern repeats for IF_ICMPGT, using ifgt, gotogt, inner5 and afterif5.
	  Assert.assertTrue(i instanceof ILOAD);
	
	  Instruction ifgt = i.getNextInstruction();
	  Assert.assertTrue(ifgt instanceof IF_ICMPGT);
	  
	  i = ifgt.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	
	  Instruction gotogt = i.getNextInstruction();
	  Assert.assertTrue(gotogt instanceof GOTO);
	  
	  Instruction inner5 = gotogt.getNextInstruction();
	  Assert.assertTrue(inner5 instanceof ILOAD);
	  
	  i = inner5.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	
	  Instruction afterif5 = i.getNextInstruction();
	  Assert.assertTrue(afterif5 instanceof ILOAD);
		
		//IF_ICMPLT
		
	  i = afterif5.getNextInstruction();
	  // The same pattern repeats for IF_ICMPLT, using iflt, gotolt, inner6 and afterif6.
	  Assert.assertTrue(i instanceof ILOAD);
	
	  Instruction iflt = i.getNextInstruction();
	  Assert.assertTrue(iflt instanceof IF_ICMPLT);
	  
	  i = iflt.getNextInstruction();
	  Assert.assertTrue(i instanceof ILOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	
	  Instruction gotolt = i.getNextInstruction();
	  Assert.assertTrue(gotolt instanceof GOTO);
	  
	  Instruction inner6 = gotolt.getNextInstruction();
	  Assert.assertTrue(inner6 instanceof ILOAD);
	  
	  i = inner6.getNextInstruction();
	  Assert.assertTrue(i instanceof ISTORE);
	
	  // The last GOTO lands on RETURN, which ends the method instead of starting another compare.
	  Instruction afterif6 = i.getNextInstruction();
	  Assert.assertTrue(afterif6 instanceof RETURN);
	  

	  //check all tests for jumps
	
	  Assert.assertTrue(((JumpInstruction) ifne).getJumpTargetsLength() == 1);
	  
	  // After the count check, the first and only target is compared with the expected
	  // instruction; a conditional branch must reach the start of its second block, right after
	  // its GOTO, so ifne must reach inner.
	  BATIterator<JumpTarget> it = ((JumpInstruction) ifne).getJumpTargets();
	  JumpTarget jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner));
	  
	  Assert.assertTrue(((JumpInstruction) gotoneq).getJumpTargetsLength() == 1);
	  
	  it = ((JumpInstruction) gotoneq).getJumpTargets();
	  jt = it.next();
	  // A GOTO must reach the instruction after the second block, so gotoneq must reach afterif.
	  Assert.assertTrue(jt.getTargetInstruction().equals(afterif));
	  
	  // The remaining pairs repeat those two checks for each compare in order: ifeq reaches
	  // inner2, gotoeq reaches afterif2, and so on up to gotolt reaching afterif6.
	  Assert.assertTrue(((JumpInstruction) ifeq).getJumpTargetsLength() == 1);
	  	  
	  it = ((JumpInstruction) ifeq).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner2));
	  	  
	  Assert.assertTrue(((JumpInstruction) gotoeq).getJumpTargetsLength() == 1);
	  
	  it = ((JumpInstruction) gotoeq).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(afterif2));
	  	  
	  Assert.assertTrue(((JumpInstruction) ifge).getJumpTargetsLength() == 1);
	  	  
	  it = ((JumpInstruction) ifge).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner3));
	  	  
	  Assert.assertTrue(((JumpInstruction) gotoge).getJumpTargetsLength() == 1);
	  
	  it = ((JumpInstruction) gotoge).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(afterif3));
	  	  
	  Assert.assertTrue(((JumpInstruction) ifle).getJumpTargetsLength() == 1);
	
	  it = ((JumpInstruction) ifle).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner4));
	  	  
	  Assert.assertTrue(((JumpInstruction) gotole).getJumpTargetsLength() == 1);
	
	  it = ((JumpInstruction) gotole).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(afterif4));
	  	  
	  Assert.assertTrue(((JumpInstruction) ifgt).getJumpTargetsLength() == 1);
	  	  
	  it = ((JumpInstruction) ifgt).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner5));
	  	  
	  Assert.assertTrue(((JumpInstruction) gotogt).getJumpTargetsLength() == 1);
	  
	  it = ((JumpInstruction) gotogt).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(afterif5));
	  	  
	  Assert.assertTrue(((JumpInstruction) iflt).getJumpTargetsLength() == 1);
		  	  
	  it = ((JumpInstruction) iflt).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner6));
		  	  
	  Assert.assertTrue(((JumpInstruction) gotolt).getJumpTargetsLength() == 1);

	  it = ((JumpInstruction) gotolt).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(afterif6));
	}

  /**
   * Two objects are built and stored, then two address compares follow. Each compare is two
   * ALOADs, an IF_ACMP and a load-store pair, with no GOTO.
   */
  public void testIF_ACMP() throws Exception{
	  Element ifacmpCode = TestSetup.getCodeElement("test/resources/classes/xmlreader/IFCmpInstructions.xml" ,"if_acmpInstructions");
	  // This is the same null check that the int test makes with assertNotNull, written here with
	  // assertFalse.
	  Assert.assertFalse(ifacmpCode == null);
		
	  ClassFile cf = BATFactory.createClassFile();
	  Method met = BATFactory.createMethod(cf.getMethods());
		
	  Code code = BATFactory.createCode(met);
	  CodeReader.deserialize(ifacmpCode, code);

	  Instruction i = code.getFirstInstruction();
	  // NEW, DUP, ICONST, INVOKESPECIAL, ASTORE creates an object from one int argument and stores
	  // it; this runs twice to fill two locals.
	  Assert.assertTrue(i instanceof NEW);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof DUP);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ICONST);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof INVOKESPECIAL);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ASTORE);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof NEW);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof DUP);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ICONST);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof INVOKESPECIAL);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ASTORE);
	  
	  
    //if_acmpne
	  
	  i = i.getNextInstruction();
	  // Two ALOADs push reference types, so the compare read next is expected to be IF_ACMPNE.
	  Assert.assertTrue(i instanceof ALOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ALOAD);
	  Instruction ifne = i.getNextInstruction();
	  Assert.assertTrue(ifne instanceof IF_ACMPNE);
	  
	  i = ifne.getNextInstruction();
	  Assert.assertTrue(i instanceof ALOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ASTORE);
	  
	  // Without a GOTO, the branch target is simply the instruction after the load-store pair.
	  Instruction inner = i.getNextInstruction();
	  Assert.assertTrue(inner instanceof ALOAD);
	  
		//if_acmpeq
		   
	  i = inner.getNextInstruction();
	  Assert.assertTrue(i instanceof ALOAD);
	  
	  Instruction ifeq = i.getNextInstruction();
	  Assert.assertTrue(ifeq instanceof IF_ACMPEQ);
	  
	  i = ifeq.getNextInstruction();
	  Assert.assertTrue(i instanceof ALOAD);
	  
	  i = i.getNextInstruction();
	  Assert.assertTrue(i instanceof ASTORE);
	  
	  Instruction inner2 = i.getNextInstruction();
	  // The second branch lands on the closing RETURN.
	  Assert.assertTrue(inner2 instanceof RETURN);
	  
	  //check all tests for jumps
	
	  Assert.assertTrue(((JumpInstruction) ifne).getJumpTargetsLength() == 1);
		 
	  // As in the int test, each branch needs exactly one target: ifne must reach inner and ifeq
	  // must reach inner2.
	  BATIterator<JumpTarget> it = ((JumpInstruction) ifne).getJumpTargets();
	  JumpTarget jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner));
	  
	  Assert.assertTrue(((JumpInstruction) ifeq).getJumpTargetsLength() == 1);
	  	  
	  it = ((JumpInstruction) ifeq).getJumpTargets();
	  jt = it.next();
	  Assert.assertTrue(jt.getTargetInstruction().equals(inner2));
	}
}
