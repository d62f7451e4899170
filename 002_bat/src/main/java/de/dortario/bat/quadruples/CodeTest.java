/*
 * JUnit tests that build the three-address form of methods and check which stack (#n), local (?n)
 * and temporary (~n) variables each statement reads and writes, where jumps lead and which
 * statements precede others at runtime. Some tests read compiled test classes through build;
 * others chain instructions with BATFactory, so each statement index follows from the instructions
 * listed.
 */
package de.dortario.bat.quadruples;

import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.instruction.DUP_X1;
import de.dortario.bat.instruction.ALOAD;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.INSTANCEOF;
import de.dortario.bat.instruction.INVOKESTATIC;
import de.dortario.bat.instruction.IRETURN;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.SWAP;
import de.dortario.bat.io.IO;
import de.dortario.bat.type.Type;

import java.util.Arrays;
import java.util.List;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

/**
 * The three-address form of methods of the test inputs (the build's version-49 class files):
 * arithmetic, conditional jumps, a call, a switch and expressions, with their operands and jump
 * targets.
 * Statement 0 is the prologue's first Def, then each instruction gives one statement here.
 */
public class CodeTest extends TestCase {

	/**
	 * Returns the statements of the first declared method with that name, or fails with the method
	 * name.
	 */
	private static List<Statement> build(String className, String methodName) throws Exception {
		ClassFile classFile = IO.readClassFile(CodeTest.class.getClassLoader(), "resources.classes." + className);
		for (Method method : classFile.getMethods().getDeclaredMethods())
			if (method.getName().equals(methodName))
				return new Code(method.getCode()).getStatements();
		throw new AssertionFailedError(methodName);
	}

	private static String id(Value value) {
		// Only a Use has a referenced variable, so a constant or an expression passed here fails
		// with ClassCastException.
		return ((Use) value).getRef().getVariableID();
	}

	/**
	 * int and long a |= b: #0 = #0 | #1 typed by the instruction; the longs live in ?3 and ?5.
	 */
	public void testArithmetic() throws Exception {
		List<Statement> s = build("xmlreader.BooleanInstructions", "orInstructions");
		// The method is an instance method, so the prologue first stores this into ?0.
		assertSame(This.INSTANCE, ((Def) s.get(0)).getValue());
		Def ior = (Def) s.get(7);
		// There are two entries before ior, which pops both, so the result lands in #0: stack size
		// minus pops.
		assertEquals("#0", ior.getVariable().getVariableID());
		assertEquals("#0", id(((Or) ior.getValue()).getValue1()));
		assertEquals("#1", id(((Or) ior.getValue()).getValue2()));
		assertSame(Type.INT, ((Or) ior.getValue()).getType());
		// Each long takes two local slots, so the second long is ?5, not ?4.
		assertEquals("?5", id(((Def) s.get(14)).getValue()));
		assertSame(Type.LONG, ((Or) ((Def) s.get(15)).getValue()).getType());
		assertEquals("?3", ((Def) s.get(16)).getVariable().getVariableID());
		assertNull(((Return) s.get(17)).getValue());
	}

	/**
	 * if (i == j) i = j; else j = i; compiles to if_icmpne to the else branch and a goto past it.
	 * i > j compiles to if_icmple, kept as j >= i.
	 */
	public void testConditionalJump() throws Exception {
		List<Statement> s = build("xmlreader.IFCmpInstructions", "if_icmpInstructions");
		If ifne = (If) s.get(7);
		assertEquals(If.Operator.NEQ, ifne.getOperator());
		assertEquals("#0", id(ifne.getValue1()));
		assertEquals("#1", id(ifne.getValue2()));
		assertSame(s.get(11), ifne.getTarget());
		// The jump target comes before the fall-through statement.
		assertEquals(Arrays.asList(s.get(11), s.get(8)), ifne.getRuntimeSuccessors());
		assertSame(s.get(13), ((Goto) s.get(10)).getTarget());
		// Predecessors are added in statement order, so the goto at 10 precedes statement 12,
		// which falls through.
		assertEquals(Arrays.asList(s.get(10), s.get(12)), s.get(13).getRuntimePredecessors());
		If ifle = (If) s.get(31);
		// The jump condition i <= j is held as j >= i, with the operands swapped.
		assertEquals(If.Operator.GEQ, ifle.getOperator());
		assertEquals("#1", id(ifle.getValue1()));
		assertEquals("#0", id(ifle.getValue2()));
	}

	/**
	 * new Integer(0): new, dup, the argument, then the constructor called on the copy.
	 */
	public void testCall() throws Exception {
		List<Statement> s = build("xmlreader.IFCmpInstructions", "if_acmpInstructions");
		assertEquals("java.lang.Integer", ((New) ((Def) s.get(1)).getValue()).getNewType().getClassName());
		// dup on a one-entry stack copies #0 into #1.
		assertEquals("#0", id(((Def) s.get(2)).getValue()));
		// The constructor pushes nothing, so it is a procedure call on the copy in #1 with the
		// argument in #2; the original reference stays in #0 and is then stored into ?1.
		InvokeProcedure call = (InvokeProcedure) s.get(4);
		assertEquals("java.lang.Integer", call.getDeclaringClassName());
		assertEquals("<init>", call.getMethodName());
		assertEquals("#1", id(call.getReceiver()));
		assertEquals("#2", id(call.getMethodSignature().getParameters().get(0).getPassedValue()));
		assertEquals("?1", ((Def) s.get(5)).getVariable().getVariableID());
	}

	/**
	 * switch (key) { case 1: return 10; case 2: return 20; default: return 0; }
	 */
	public void testSwitch() throws Exception {
		List<Statement> s = build("quadruples.SwitchInstructions", "select");
		// select is static, so statement 0 stores the parameter, named from the local variable
		// table.
		assertEquals("@param[0]:key", ((Parameter) ((Def) s.get(0)).getValue()).getVariableID());
		Switch select = (Switch) s.get(2);
		assertSame(s.get(7), select.getDefaultTarget());
		assertEquals(2, select.getCaseTargets().get(1).getCaseValue());
		// The default target comes first, then the case targets in order.
		assertEquals(Arrays.asList(s.get(7), s.get(3), s.get(5)), select.getTargets());
		// Only the switch reaches statement 5; the statement before it does not flow into it.
		assertEquals(Arrays.asList(select), s.get(5).getRuntimePredecessors());
		assertEquals("#0", id(((Return) s.get(6)).getValue()));
	}

	/**
	 * i++; sum = a[i] + a.length; s = (String) o; l > 0 ? s : "none" + sum, with o, a, l, i in ?0,
	 * ?1, ?2 and ?4.
	 */
	public void testExpressions() throws Exception {
		List<Statement> s = build("quadruples.ExpressionInstructions", "expressions");
		Def iinc = (Def) s.get(4);
		assertEquals("?4", iinc.getVariable().getVariableID());
		// iinc 4 1 becomes ?4 = ?4 + 1, an Add whose second operand is the constant.
		assertEquals("?4", id(((Add) iinc.getValue()).getValue1()));
		assertEquals("1", ((IntConst) ((Add) iinc.getValue()).getValue2()).getValue());
		ArrayLoad load = (ArrayLoad) ((Def) s.get(7)).getValue();
		assertEquals("#0", id(load.getArray()));
		assertEquals("#1", id(load.getIndex()));
		// The array reference is loaded above the element already in #0, so arraylength reads #1.
		assertEquals("#1", id(((ArrayLength) ((Def) s.get(9)).getValue()).getArray()));
		Add add = (Add) ((Def) s.get(10)).getValue();
		assertEquals("#0", id(add.getValue1()));
		assertEquals("#1", id(add.getValue2()));
		CheckCast cast = (CheckCast) ((Def) s.get(13)).getValue();
		assertEquals("#0", id(cast.getInstance()));
		assertEquals("java.lang.String", cast.getCastType().getJavaRepresentation());
		Cmp cmp = (Cmp) ((Def) s.get(17)).getValue();
		assertEquals("#0", id(cmp.getValue1()));
		assertEquals("#1", id(cmp.getValue2()));
		// lcmp compares the long l with 0 but yields an int.
		assertSame(Type.INT, cmp.getType());
		assertEquals("\"none\"", ((StringCONST) ((Def) s.get(23)).getValue()).getValue());
	}

	/**
	 * [1, 2] dup_x1 gives [2, 1, 2], swap gives [2, 2, 1]; the top is returned.
	 */
	public void testStackShuffles() {
		Method method = BATFactory.createMethod(BATFactory.createClassFile().getMethods(), 8, "f");
		BATFactory.createMethodSignature(method, "()I");
		de.dortario.bat.classfile.structure.Code code = BATFactory.createCode(method);
		// Trace: 1 and 2 sit in #0 and #1; dup_x1 moves #1 to #2 and #0 to #1, then copies #2 into
		// #0; swap goes through the temporary ~0.
		Instruction dup = new DUP_X1(code, new ICONST(code, new ICONST(code, code.getAnchorInstruction(), 1), 2));
		new IRETURN(code, new SWAP(code, dup));
		StringBuilder moves = new StringBuilder();
		// Constants are Defs of IntConst, not Use, so only the moves are recorded.
		for (Statement s : new Code(code).getStatements())
			if (s instanceof Def && ((Def) s).getValue() instanceof Use)
				moves.append(((Def) s).getVariable().getVariableID()).append('=').append(id(((Def) s).getValue())).append(' ');
		assertEquals("#2=#1 #1=#0 #0=#2 ~0=#2 #2=#1 #1=~0 ", moves.toString());
	}

	/**
	 * g(1, 2L) takes its arguments in order from #0 and #1; instanceof tests the top entry.
	 */
	public void testOperandsOfCallAndInstanceOf() {
		Method method = BATFactory.createMethod(BATFactory.createClassFile().getMethods(), 8, "f");
		BATFactory.createMethodSignature(method, "(Ljava/lang/Object;)Z");
		de.dortario.bat.classfile.structure.Code code = BATFactory.createCode(method);
		Instruction call = new INVOKESTATIC(code, new LCONST(code, new ICONST(code, code.getAnchorInstruction(), 1), 2),
				ReferenceFactory.createMethodRef("T", "g", "(IJ)I"));
		new IRETURN(code, new INSTANCEOF(code, new ALOAD(code, call, 0), Type.getObjectType("java.lang.String")));
		List<Statement> s = new Code(code).getStatements();
		// Statements 1 and 2 push the two arguments into #0 and #1, one entry each for the int and
		// the long, and statement 3 holds the call's result in #0.
		List<MethodParameter> arguments = ((InvokeFunction) ((Def) s.get(3)).getValue()).getMethodSignature().getParameters();
		assertEquals("#0", id(arguments.get(0).getPassedValue()));
		assertEquals("#1", id(arguments.get(1).getPassedValue()));
		// ALOAD 0 puts the parameter into #1 above the result, and instanceof writes its result
		// back into #1.
		assertEquals("#1", ((Def) s.get(5)).getVariable().getVariableID());
		assertEquals("#1", id(((InstanceOf) ((Def) s.get(5)).getValue()).getInstance()));
	}
}
