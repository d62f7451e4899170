package de.dortario.bat.quadruples;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.instruction.ACONST_NULL;
import de.dortario.bat.instruction.ArithmeticInstruction;
import de.dortario.bat.instruction.DCONST;
import de.dortario.bat.instruction.DNEG;
import de.dortario.bat.instruction.DUP;
import de.dortario.bat.instruction.DUP2;
import de.dortario.bat.instruction.DUP2_X1;
import de.dortario.bat.instruction.DUP2_X2;
import de.dortario.bat.instruction.DUP_X1;
import de.dortario.bat.instruction.DUP_X2;
import de.dortario.bat.instruction.FCONST;
import de.dortario.bat.instruction.FNEG;
import de.dortario.bat.instruction.ICONST;
import de.dortario.bat.instruction.IINC;
import de.dortario.bat.instruction.INEG;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.LCONST;
import de.dortario.bat.instruction.LNEG;
import de.dortario.bat.instruction.LocalVariableInstruction;
import de.dortario.bat.instruction.MethodInvocation;
import de.dortario.bat.instruction.NOP;
import de.dortario.bat.instruction.POP;
import de.dortario.bat.instruction.POP2;
import de.dortario.bat.instruction.SWAP;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three-address form of one method: one or more statements per bytecode instruction, in code
 * order. Jump targets are resolved to statements and the runtime predecessors are linked.
 * Exceptional control flow is not modelled.
 */
public class Code {

	/**
	 * Statements built by a protected (instruction, CodeElement, Code) constructor of the exact
	 * instruction class. A call that pushes nothing is an InvokeProcedure.
	 */
	private static final Class<?>[] STATEMENTS = { If.class, Goto.class, Switch.class, Return.class,
			Throw.class, Put.class, MonitorEnter.class, MonitorExit.class, ArrayStore.class };

	/**
	 * Expressions built by a protected (instruction) constructor of the exact instruction class.
	 * Each becomes the value of a Def of the stack variable where its result lands.
	 */
	private static final Class<?>[] EXPRESSIONS = { Add.class, Mul.class, Div.class, Rem.class,
			Sub.class, And.class, Or.class, Xor.class, Shl.class, Shr.class, UShr.class, Cmp.class,
			Conversion.class, Get.class, New.class, InstanceOf.class, CheckCast.class, NewArray.class,
			ArrayLoad.class, ArrayLength.class, InvokeFunction.class };

	private final de.dortario.bat.classfile.structure.Code bytecode;
	private final ArrayList<Statement> statements = new ArrayList<Statement>();

	/**
	 * Builds the statements of the given code. An instruction without a three-address form here
	 * (JSR, RET) throws UnsupportedOperationException.
	 */
	public Code(de.dortario.bat.classfile.structure.Code bytecode) {
		this.bytecode = bytecode;
		Instruction first = bytecode.getFirstInstruction();
		// The prologue Defs are built first, so statement 0 is the receiver's Def, or for a static
		// method the first parameter's Def. Every later statement is chained behind them.
		defineContext(first, first.getLineNumber());

		// Each instruction maps to the first statement built for it; one that builds none (POP,
		// NOP) maps to the next statement built.
		Map<Instruction, CodeElement> instructionToCodeElement = new HashMap<Instruction, CodeElement>();
		List<Instruction> unmapped = new ArrayList<Instruction>();
		// The chain of instructions ends at the no-instruction after the last real one.
		for (Instruction i = first; !i.isNoInstruction(); i = i.getNextInstruction()) {
			int built = statements.size();
			translate(i);
			unmapped.add(i);
			// An instruction that built nothing waits in unmapped until the next instruction
			// builds a statement. For a pop followed by an iload, both map to the iload's Def.
			// Instructions after the last built statement get no entry.
			if (statements.size() > built) {
				for (Instruction u : unmapped)
					instructionToCodeElement.put(u, statements.get(built));
				unmapped.clear();
			}
		}
		// Resolve only after every statement exists, because forward jumps target statements built
		// later.
		for (Statement s : statements)
			s.resolve(instructionToCodeElement);
		// Predecessors are linked only after resolve, so successors are read from resolved
		// targets. They are added in statement order, and null successors are skipped.
		for (Statement s : statements)
			for (Statement successor : s.getRuntimeSuccessors())
				if (successor != null)
					successor.addRuntimePredecessor(s);
	}

	/**
	 * The receiver and the parameters are stored in the local variables they arrive in: ?0 = @this
	 * unless the method is static, then one local per parameter (a long or double takes two).
	 * Parameters are named after the local variable table where it has them.
	 */
	private void defineContext(Instruction first, int lineNumber) {
		de.dortario.bat.classfile.structure.Method method = bytecode.getParent();
		int slot = 0;
		if (!Modifier.isStatic(method.getModifiers()))
			def(local(slot++), This.INSTANCE, lineNumber);
		int position = 0;
		for (MethodParameter parameter : method.getSignature().getParameters()) {
			String name = null;
			// A name is taken only from an entry that covers this slot and starts at the first
			// instruction.
			for (de.dortario.bat.classfile.structure.LocalVariable lv : bytecode.getLocalVariables())
				if (lv.getVariableIndex() == slot && lv.getStartInstruction() == first)
					name = lv.getName();
			def(local(slot), name == null ? new Parameter(position) : new Parameter(position, name), lineNumber);
			// A long or double takes two slots. For a static f(int, long, Object) the parameters
			// are ?0, ?1 and ?3.
			slot += parameter.getType().getStackSize();
			position++;
		}
	}

	private void translate(Instruction i) {
		int stackSize = i.getStackLayout().size();
		int line = i.getLineNumber();
		if (i instanceof LocalVariableInstruction && i.getValuePushs() == 1) {
			// xLOAD n
			def(stack(stackSize), new Use(local(((LocalVariableInstruction) i).getVariableIndex())), line);
		} else if (i instanceof LocalVariableInstruction && i.getValuePops() == 1) {
			// xSTORE n
			def(local(((LocalVariableInstruction) i).getVariableIndex()), new Use(stack(stackSize - 1)), line);
		} else if (i instanceof IINC) {
			// iinc n c: ?n = ?n + c
			def(local(((IINC) i).getVariableIndex()), new Add((IINC) i), line);
		} else if (i instanceof POP || i instanceof POP2 || i instanceof NOP) {
			// The stack variables of the values popped are simply no longer read.
		} else if (i instanceof SWAP) {
			// SWAP goes through ~0, because two direct Defs would overwrite one value before it is
			// read. With size 3: ~0=#2, #2=#1, #1=~0.
			def(TemporaryLocalVariable.get(0), new Use(stack(stackSize - 1)), line);
			def(stack(stackSize - 1), new Use(stack(stackSize - 2)), line);
			def(stack(stackSize - 2), new Use(TemporaryLocalVariable.get(0)), line);
		} else if (i instanceof DUP || i instanceof DUP_X1 || i instanceof DUP_X2 || i instanceof DUP2
				|| i instanceof DUP2_X1 || i instanceof DUP2_X2) {
			// p is the number of values popped and k is pushes minus pops. For dup_x1 on [1, 2]:
			// base 0, p 2, k 1, giving #2=#1, #1=#0, #0=#2.
			duplicate(stackSize - i.getValuePops(), i.getValuePops(), i.getValuePushs() - i.getValuePops(), line);
		} else if (i instanceof MethodInvocation && i.getValuePushs() == 0) {
			// A call that pushes nothing defines no stack variable, so it becomes a statement.
			// Only calls with a result reach InvokeFunction below.
			add((Statement) construct(InvokeProcedure.class, i, true));
		} else {
			Value value = constant(i);
			if (value == null && (i instanceof INEG || i instanceof LNEG || i instanceof FNEG || i instanceof DNEG))
				value = new Neg((ArithmeticInstruction) i);
			// The first class with a constructor for this exact instruction class wins.
			for (int c = 0; value == null && c < EXPRESSIONS.length; c++)
				value = (Value) construct(EXPRESSIONS[c], i, false);
			if (value != null) {
				// The result lands where the popped operands began. An iadd with stack size 2
				// defines #0.
				def(stack(stackSize - i.getValuePops()), value, line);
				return;
			}
			Statement statement = null;
			for (int c = 0; statement == null && c < STATEMENTS.length; c++)
				statement = (Statement) construct(STATEMENTS[c], i, true);
			// JSR, RET and any other instruction no class here accepts end up at this throw.
			if (statement == null)
				throw new UnsupportedOperationException("No three-address form for " + i);
			add(statement);
		}
	}

	/**
	 * The DUP forms pop p values from position base on and push them again with copies of the top
	 * k of them below: [v1 .. vp] becomes [v(p-k+1) .. vp, v1 .. vp]. The popped values are first
	 * moved up by k, from the top down, then the copies are taken from where the top k went.
	 */
	private void duplicate(int base, int p, int k, int line) {
		// Values are moved from the top down, so no source is overwritten before it is read.
		for (int j = p + k - 1; j >= k; j--)
			def(stack(base + j), new Use(stack(base + j - k)), line);
		// When p equals k (dup, dup2), the originals already sit at base. No copy back is needed.
		if (p != k)
			for (int j = 0; j < k; j++)
				def(stack(base + j), new Use(stack(base + p + j)), line);
	}

	/**
	 * Returns the constant an instruction pushes, or null if it pushes none.
	 */
	private static Const constant(Instruction i) {
		if (i instanceof ICONST)
			return new IntConst(((ICONST) i).getValue());
		if (i instanceof LCONST)
			return new LongConst(((LCONST) i).getValue());
		if (i instanceof ACONST_NULL)
			return NullConst.INSTANCE;
		if (i instanceof FCONST)
			return Float.isNaN(((FCONST) i).getValue()) ? NaN_Float_Const.INSTANCE : new FloatConst(((FCONST) i).getValue());
		if (i instanceof DCONST)
			return Double.isNaN(((DCONST) i).getValue()) ? NaN_Double_Const.INSTANCE : new DoubleConst(((DCONST) i).getValue());
		if (i instanceof de.dortario.bat.instruction.StringCONST)
			return new StringCONST(((de.dortario.bat.instruction.StringCONST) i).getValue());
		if (i instanceof de.dortario.bat.instruction.ClassCONST)
			return new ClassCONST(((de.dortario.bat.instruction.ClassCONST) i).getValue());
		return null;
	}

	/**
	 * Calls the constructor of the given class whose first parameter is the exact class of the
	 * instruction, or returns null if there is none.
	 */
	private Object construct(Class<?> type, Instruction i, boolean isStatement) {
		try {
			if (!isStatement)
				return type.getDeclaredConstructor(i.getClass()).newInstance(i);
			return type.getDeclaredConstructor(i.getClass(), CodeElement.class, Code.class).newInstance(i, last(), this);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static StackBasedLocalVariable stack(int position) {
		return StackBasedLocalVariable.get(position);
	}

	private static HeapBasedLocalVariable local(int index) {
		return HeapBasedLocalVariable.get(index);
	}

	private void def(LocalVariable variable, Value value, int lineNumber) {
		// Each Def is linked behind the last statement built so far.
		add(new Def(variable, value, lineNumber, last(), this));
	}

	private void add(Statement statement) {
		statements.add(statement);
	}

	private Statement last() {
		// Null for the first element, which then has no predecessor to link behind.
		return statements.isEmpty() ? null : statements.get(statements.size() - 1);
	}

	/**
	 * Returns the statements in code order.
	 */
	public List<Statement> getStatements() {
		// This is the internal list, not a copy.
		return statements;
	}

	public ClassFile getClassFile() {
		return bytecode.getClassFile();
	}

}
