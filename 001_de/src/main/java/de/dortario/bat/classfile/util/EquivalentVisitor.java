/*
 * Decides whether two class file models match by walking one of them as a BATVisitor while the
 * other field follows along on the second graph. isEquivalent resets the state and calls compare,
 * which checks for null and for the runtime class, swaps the counterpart into other and dispatches
 * through accept. Each visit method casts other, checks plain properties with check and recurses
 * into child elements through compare, ordered or unordered. Values that name instructions are
 * reduced to list positions by same and position, and instruction operands are found by reflection
 * and cached per class.
 */
package de.dortario.bat.classfile.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.AnnotationDefaultAttribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.CodeAttribute;
import de.dortario.bat.classfile.structure.ConstantValueAttribute;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;
import de.dortario.bat.classfile.structure.EnclosingMethodAttribute;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.ExceptionsAttribute;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.classfile.structure.LineNumber;
import de.dortario.bat.classfile.structure.LineNumberTableAttribute;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.classfile.structure.LocalVariableTableAttribute;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueClass;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeInvisibleParameterAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleParameterAnnotationsAttribute;
import de.dortario.bat.classfile.structure.SignatureAttribute;
import de.dortario.bat.classfile.structure.SimpleAttribute;
import de.dortario.bat.classfile.structure.SourceFileAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.JumpTarget;

/**
 * Tells whether two class files, or two parts of them, have the same content. The first element
 * is walked as a visitor; the element of the other graph that sits at the same place is kept in
 * a field while its counterpart is visited. A difference is thrown as an UnEquivalentException,
 * which isEquivalent catches and keeps as the cause.
 * <p>
 * Declaration order does not count for inner classes, interfaces, methods, fields, thrown
 * exceptions, annotations, local variables and attributes: each element needs a match of its
 * own on the other side, so both sides must also have as many. Instructions and exception
 * handlers are compared in order. An instruction operand that names an instruction (a jump
 * target, the range of a handler, a local variable or a line number) is compared by its
 * position in the list, so two separately built or read graphs can be equivalent.
 */
public class EquivalentVisitor implements BATVisitor {

	/** The element of the other graph that corresponds to the one being visited. */
	private ClassFileElement other;

	/**
	 * Kept until the next isEquivalent call, which clears it before it compares anything.
	 */
	private UnEquivalentException cause;

	/** The operand getters of each instruction class seen so far. */
	private final Map<Class<?>, List<java.lang.reflect.Method>> operands = new HashMap<Class<?>, List<java.lang.reflect.Method>>();

	/**
	 * @return true if both elements have the same content; otherwise the cause tells where
	 *         they differ.
	 */
	public boolean isEquivalent(ClassFileElement element, ClassFileElement otherElement) {
		// Clearing cause lets one visitor be reused; without it a match would still report the
		// previous mismatch. other is restored by compare's finally block, so it is null again
		// after the walk however it ends.
		cause = null;
		other = null;
		try {
			compare(element, otherElement);
			return true;
		} catch (UnEquivalentException e) {
			cause = e;
			return false;
		}
	}

	/**
	 * @return the difference found by the last isEquivalent call, or null if there was none.
	 */
	public UnEquivalentException getUnEquivalenceCause() {
		return cause;
	}

	private void compare(ClassFileElement a, ClassFileElement b) {
		// Two nulls are equal (two abstract methods have no code on either side); exactly one null
		// is a difference and is reported without a reason text.
		if (a == null || b == null) {
			if (a != b) {
				throw new UnEquivalentException(a, b);
			}
			return;
		}
		// Requiring the same runtime class means the visit method that a.accept picks can always
		// cast other to its own parameter type.
		if (a.getClass() != b.getClass()) {
			throw new UnEquivalentException(a, b, "kind");
		}
		// Saving and restoring other lets a nested compare (visitMethod comparing the code) return
		// to a visit method that still sees its own counterpart. The finally also restores it
		// while an UnEquivalentException unwinds, which unordered relies on when it catches a
		// failed trial and tries the next candidate.
		ClassFileElement saved = other;
		other = b;
		try {
			a.accept(this);
		} finally {
			other = saved;
		}
	}

	/**
	 * a and b only name the place of a difference in the exception; x and y are compared by same.
	 */
	private void check(ClassFileElement a, ClassFileElement b, String what, Object x, Object y) {
		if (!same(x, y)) {
			throw new UnEquivalentException(a, b, what);
		}
	}

	/**
	 * Matches every element of xs with a distinct element of ys, in any order, and fails when one
	 * has no match or ys has elements left over.
	 */
	private void unordered(ClassFileElement a, ClassFileElement b, String what, Iterator<?> xs, Iterator<?> ys) {
		// ys is drained into a list so matched entries can be removed; each x takes the first
		// remaining y that matches (first fit, cost grows with the product of the sizes). Example:
		// xs [A, B] and ys [B, A]: A fails against B, matches A and removes it; B matches the B
		// left over; rest ends empty, so both sides match.
		List<Object> rest = new ArrayList<Object>();
		while (ys.hasNext()) {
			rest.add(ys.next());
		}
		while (xs.hasNext()) {
			Object x = xs.next();
			UnEquivalentException first = null;
			boolean found = false;
			for (Iterator<Object> it = rest.iterator(); it.hasNext() && !found;) {
				Object y = it.next();
				try {
					// Elements are compared recursively; a failed trial throws, is caught below
					// and only means this y is not the match. Plain values such as types go
					// through same, and a mismatch just moves on to the next y.
					if (x instanceof ClassFileElement) {
						compare((ClassFileElement) x, (ClassFileElement) y);
					} else if (!same(x, y)) {
						continue;
					}
					it.remove();
					found = true;
				} catch (UnEquivalentException e) {
					// Only the first failed trial is kept and attached as the cause, to show one
					// concrete difference when x matches nothing.
					if (first == null) {
						first = e;
					}
				}
			}
			if (!found) {
				UnEquivalentException e = new UnEquivalentException(a, b, what);
				e.initCause(first);
				throw e;
			}
		}
		// Leftovers after every x found a match mean ys held more elements than xs.
		if (!rest.isEmpty()) {
			throw new UnEquivalentException(a, b, what);
		}
	}

	private void ordered(ClassFileElement a, ClassFileElement b, String what, Iterator<? extends ClassFileElement> xs,
			Iterator<? extends ClassFileElement> ys) {
		// Pairs elements by position; a differing pair throws from compare, and a longer list on
		// either side fails once the shorter one ends.
		while (xs.hasNext() && ys.hasNext()) {
			compare(xs.next(), ys.next());
		}
		if (xs.hasNext() || ys.hasNext()) {
			throw new UnEquivalentException(a, b, what);
		}
	}

	/** Compares two values that are not elements of their own. */
	private boolean same(Object x, Object y) {
		if (x == null || y == null) {
			return x == y;
		}
		// Instructions are compared by position, not identity, because the two graphs hold
		// distinct instruction objects; the anchor maps to 0 on both sides, so an end that means
		// the end of the code matches.
		if (x instanceof Instruction && y instanceof Instruction) {
			return position((Instruction) x) == position((Instruction) y);
		}
		if (x instanceof JumpTarget && y instanceof JumpTarget) {
			return same(((JumpTarget) x).getTargetInstruction(), ((JumpTarget) y).getTargetInstruction());
		}
		// Iterators returned by operand getters are compared element by element in order and are
		// used up doing so; both must run out together.
		if (x instanceof Iterator && y instanceof Iterator) {
			Iterator<?> i = (Iterator<?>) x, j = (Iterator<?>) y;
			while (i.hasNext() && j.hasNext()) {
				if (!same(i.next(), j.next())) {
					return false;
				}
			}
			return i.hasNext() == j.hasNext();
		}
		// Arrays are walked through reflection so primitive arrays (the bytes of a
		// SimpleAttribute) and arrays of instructions or jump targets compare by content; equals
		// on arrays would compare identity.
		if (x.getClass().isArray() && y.getClass().isArray()) {
			if (Array.getLength(x) != Array.getLength(y)) {
				return false;
			}
			for (int i = 0; i < Array.getLength(x); i++) {
				if (!same(Array.get(x, i), Array.get(y, i))) {
					return false;
				}
			}
			return true;
		}
		// Everything else uses equals, so an Integer 0 and a Float 0 differ.
		return x.equals(y);
	}

	/** The number of instructions before and including i; the anchor is 0. */
	private static int position(Instruction i) {
		// Counts steps back to the anchor: in a code [iload, iadd, ireturn] ireturn is 3, iload 1
		// and the anchor 0. Each call walks the list, so the cost grows with the instruction's
		// position.
		int n = 0;
		for (; i != null && !i.isNoInstruction(); i = i.getPrevInstruction()) {
			n++;
		}
		return n;
	}

	/**
	 * Instructions of the same class are compared by their line number and by every public
	 * getter that the class adds to Instruction: the operands (index, constant, type, field or
	 * method reference, jump targets, switch values).
	 */
	private void compare(Instruction x, Instruction y) {
		// Class and virtual opcode must both agree before operands are read, so every getter found
		// for x's class can also be invoked on y.
		if (x.getClass() != y.getClass() || x.getVirtualOpcode() != y.getVirtualOpcode()) {
			throw new UnEquivalentException(x, y, "opcode");
		}
		// Line numbers count, so two codes that differ only in their line numbers are not
		// equivalent.
		if (x.getLineNumber() != y.getLineNumber()) {
			throw new UnEquivalentException(x, y, "line number");
		}
		try {
			// A differing operand is reported under its getter name without the get prefix, so
			// getTargetInstruction reports TargetInstruction.
			for (java.lang.reflect.Method getter : operands(x.getClass())) {
				if (!same(getter.invoke(x), getter.invoke(y))) {
					throw new UnEquivalentException(x, y, getter.getName().substring(3));
				}
			}
		} catch (ReflectiveOperationException e) {
			// A getter that cannot be invoked, or that throws, is not a difference between the
			// graphs, so it escapes as an unchecked exception instead of an UnEquivalentException.
			throw new IllegalStateException(e);
		}
	}

	private List<java.lang.reflect.Method> operands(Class<?> c) {
		// Built once per instruction class and kept in the map for as long as this visitor lives.
		List<java.lang.reflect.Method> getters = operands.get(c);
		if (getters == null) {
			getters = new ArrayList<java.lang.reflect.Method>();
			for (java.lang.reflect.Method m : c.getMethods()) {
				// getMethods yields public methods, inherited ones included; only those named
				// get... without parameters count.
				if (!m.getName().startsWith("get") || m.getParameterTypes().length > 0) {
					continue;
				}
				try {
					// A getter that Instruction itself declares (such as getNextInstruction or
					// getLineNumber) is left out, since the list walk and the line check already
					// cover those; only a NoSuchMethodException marks a getter the subclass adds.
					Instruction.class.getMethod(m.getName());
				} catch (NoSuchMethodException e) {
					// Lets invoke succeed even when the class declaring the public getter is not
					// itself public.
					m.setAccessible(true);
					getters.add(m);
				}
			}
			operands.put(c, getters);
		}
		return getters;
	}

	/**
	 * Reduces a signature to its descriptor string so two separately built signatures compare by
	 * content; null stays null.
	 */
	private static Object descriptor(MethodSignature s) {
		return s == null ? null : s.getDescriptor();
	}

	/**
	 * Plain properties are checked first, then the unordered lists, then fields, methods and
	 * attributes, so the difference reported is the first one in this order.
	 */
	public void visitClassFile(ClassFile a) {
		ClassFile b = (ClassFile) other;
		check(a, b, "name", a.getName(), b.getName());
		check(a, b, "superclass", a.getSuperclassType(), b.getSuperclassType());
		check(a, b, "modifiers", a.getModifiers(), b.getModifiers());
		check(a, b, "source file", a.getSourceFile(), b.getSourceFile());
		check(a, b, "deprecated", a.isDeprecated(), b.isDeprecated());
		check(a, b, "enclosing class", a.getEnclosingClassType(), b.getEnclosingClassType());
		check(a, b, "enclosing method", a.getEnclosingMethod(), b.getEnclosingMethod());
		unordered(a, b, "interfaces", a.getInterfacesTypes(), b.getInterfacesTypes());
		unordered(a, b, "inner classes", a.getInnerClasses(), b.getInnerClasses());
		unordered(a, b, "annotations", a.getDeclaredAnnotations(), b.getDeclaredAnnotations());
		// Fields, Methods and Attributes are elements of their own, so they go through compare and
		// reach their visit methods with other switched.
		compare(a.getFields(), b.getFields());
		compare(a.getMethods(), b.getMethods());
		compare(a.getAttributes(), b.getAttributes());
	}

	public void visitFields(Fields a) {
		Fields b = (Fields) other;
		unordered(a, b, "fields", a.getDeclaredFields(), b.getDeclaredFields());
	}

	public void visitField(Field a) {
		Field b = (Field) other;
		check(a, b, "name", a.getName(), b.getName());
		check(a, b, "type", a.getType(), b.getType());
		check(a, b, "modifiers", a.getModifiers(), b.getModifiers());
		check(a, b, "constant value", a.getConstantValue(), b.getConstantValue());
		check(a, b, "deprecated", a.isDeprecated(), b.isDeprecated());
		unordered(a, b, "annotations", a.getDeclaredAnnotations(), b.getDeclaredAnnotations());
		compare(a.getAttributes(), b.getAttributes());
	}

	public void visitMethods(Methods a) {
		Methods b = (Methods) other;
		unordered(a, b, "methods", a.getDeclared(), b.getDeclared());
	}

	public void visitMethod(Method a) {
		Method b = (Method) other;
		check(a, b, "name", a.getName(), b.getName());
		// The descriptor includes the return type, so methods differing only in return type are
		// not equivalent.
		check(a, b, "signature", descriptor(a.getMethodSignature()), descriptor(b.getMethodSignature()));
		check(a, b, "modifiers", a.getModifiers(), b.getModifiers());
		check(a, b, "deprecated", a.isDeprecated(), b.isDeprecated());
		unordered(a, b, "thrown exceptions", a.getExceptionTypes(), b.getExceptionTypes());
		unordered(a, b, "annotations", a.getDeclaredAnnotations(), b.getDeclaredAnnotations());
		// Default value and code may be null on both sides; compare fails only when one side has
		// one and the other does not.
		compare(a.getAnnotationDefaultValue(), b.getAnnotationDefaultValue());
		compare(a.getAttributes(), b.getAttributes());
		compare(a.getCode(), b.getCode());
	}

	public void visitCode(Code a) {
		Code b = (Code) other;
		// Walks both lists in step from the first instruction to the anchor; if one stops first,
		// the other is not at its anchor, which is the length mismatch below.
		Instruction x = a.getFirstInstruction(), y = b.getFirstInstruction();
		for (; !x.isNoInstruction() && !y.isNoInstruction(); x = x.getNextInstruction(), y = y.getNextInstruction()) {
			compare(x, y);
		}
		if (!x.isNoInstruction() || !y.isNoInstruction()) {
			throw new UnEquivalentException(a, b, "number of instructions");
		}
		// Handlers keep their order because it is their priority; local variables carry no order
		// and are matched in any.
		ordered(a, b, "exception handlers", a.getExceptionHandlers(), b.getExceptionHandlers());
		unordered(a, b, "local variables", a.getLocalVariables(), b.getLocalVariables());
		compare(a.getAttributes(), b.getAttributes());
	}

	/** Instructions are compared in pairs by visitCode, not through their accept. */
	public void visitInstruction(Instruction instruction) {
	}

	public void visitExceptionHandler(ExceptionHandler a) {
		ExceptionHandler b = (ExceptionHandler) other;
		check(a, b, "catch type", a.getCatchType(), b.getCatchType());
		// Start, end and handler go through same and are therefore compared as positions, with the
		// anchor as 0 for an end that means the end of the code.
		check(a, b, "start", a.getStartInstruction(), b.getStartInstruction());
		check(a, b, "end", a.getEndInstruction(), b.getEndInstruction());
		check(a, b, "handler", a.getHandlerInstruction(), b.getHandlerInstruction());
	}

	public void visitLocalVariable(LocalVariable a) {
		LocalVariable b = (LocalVariable) other;
		check(a, b, "name", a.getName(), b.getName());
		check(a, b, "type", a.getType(), b.getType());
		check(a, b, "index", a.getVariableIndex(), b.getVariableIndex());
		check(a, b, "start", a.getStartInstruction(), b.getStartInstruction());
		check(a, b, "end", a.getEndInstruction(), b.getEndInstruction());
	}

	public void visitLineNumber(LineNumber a) {
		LineNumber b = (LineNumber) other;
		check(a, b, "line number", a.getLineNumber(), b.getLineNumber());
		check(a, b, "start", a.getStartInstruction(), b.getStartInstruction());
	}

	public void visitInnerClass(InnerClass a) {
		InnerClass b = (InnerClass) other;
		check(a, b, "inner class", a.getInnerClass(), b.getInnerClass());
		check(a, b, "outer class", a.getOuterClass(), b.getOuterClass());
		check(a, b, "name", a.getName(), b.getName());
		check(a, b, "access flags", a.getAccess_flags(), b.getAccess_flags());
	}

	public void visitAttributes(Attributes a) {
		Attributes b = (Attributes) other;
		unordered(a, b, "attributes", a.getAttributes(), b.getAttributes());
	}

	/**
	 * Going through compare lets the code held by a Code attribute be walked just like a method's
	 * code.
	 */
	public void visitCode_attribute(CodeAttribute a) {
		compare(a.getCode(), ((CodeAttribute) other).getCode());
	}

	public void visitConstantValue_attribute(ConstantValueAttribute a) {
		ConstantValueAttribute b = (ConstantValueAttribute) other;
		check(a, b, "constant value", a.getValue(), b.getValue());
	}

	public void visitSourceFile_attribute(SourceFileAttribute a) {
		SourceFileAttribute b = (SourceFileAttribute) other;
		check(a, b, "source file", a.getSourceFile(), b.getSourceFile());
	}

	/* Deprecated and Synthetic attributes have no content besides their kind. */
	public void visitDeprecated_attribute(DeprecatedAttribute a) {
	}

	public void visitSynthetic_attribute(SyntheticAttribute a) {
	}

	public void visitSignature_attribute(SignatureAttribute a) {
		SignatureAttribute b = (SignatureAttribute) other;
		check(a, b, "signature", a.getSignature(), b.getSignature());
	}

	public void visitSimple_attribute(SimpleAttribute a) {
		SimpleAttribute b = (SimpleAttribute) other;
		check(a, b, "name", a.getName(), b.getName());
		// The data is a byte array, compared element by element by same.
		check(a, b, "data", a.getAsByteArray(), b.getAsByteArray());
	}

	public void visitEnclosingMethod_attribute(EnclosingMethodAttribute a) {
		EnclosingMethodAttribute b = (EnclosingMethodAttribute) other;
		check(a, b, "enclosing class", a.getEnclosingClassType(), b.getEnclosingClassType());
		check(a, b, "enclosing method", a.getEnclosingMethod(), b.getEnclosingMethod());
	}

	public void visitAnnotationDefault_attribute(AnnotationDefaultAttribute a) {
		compare(a.getDefaultValue(), ((AnnotationDefaultAttribute) other).getDefaultValue());
	}

	public void visitExceptions_attribute(ExceptionsAttribute a) {
		ExceptionsAttribute b = (ExceptionsAttribute) other;
		unordered(a, b, "thrown exceptions", a.getExceptions(), b.getExceptions());
	}

	public void visitInnerClass_attribute(InnerClassesAttribute a) {
		InnerClassesAttribute b = (InnerClassesAttribute) other;
		unordered(a, b, "inner classes", a.getInnerClasses(), b.getInnerClasses());
	}

	public void visitLineNumberTable_attribute(LineNumberTableAttribute a) {
		LineNumberTableAttribute b = (LineNumberTableAttribute) other;
		unordered(a, b, "line numbers", a.getLineNumbers(), b.getLineNumbers());
	}

	public void visitLocalVariableTable_attribute(LocalVariableTableAttribute a) {
		LocalVariableTableAttribute b = (LocalVariableTableAttribute) other;
		unordered(a, b, "local variables", a.getLocalVariables(), b.getLocalVariables());
	}

	public void visitRuntimeVisibleAnnotations_attribute(RuntimeVisibleAnnotationsAttribute a) {
		RuntimeVisibleAnnotationsAttribute b = (RuntimeVisibleAnnotationsAttribute) other;
		unordered(a, b, "annotations", a.getAnnotations(), b.getAnnotations());
	}

	public void visitRuntimeInvisibleAnnotations_attribute(RuntimeInvisibleAnnotationsAttribute a) {
		RuntimeInvisibleAnnotationsAttribute b = (RuntimeInvisibleAnnotationsAttribute) other;
		unordered(a, b, "annotations", a.getAnnotations(), b.getAnnotations());
	}

	/* Parameter annotations belong to the parameter at their position, so they keep their order. */
	public void visitRuntimeVisibleParameterAnnotations_attribute(RuntimeVisibleParameterAnnotationsAttribute a) {
		// ordered takes other unchanged as its second argument, because it only names the place in
		// the message.
		ordered(a, other, "parameters", a.getParameterAnnotations(),
				((RuntimeVisibleParameterAnnotationsAttribute) other).getParameterAnnotations());
	}

	public void visitRuntimeInvisibleParameterAnnotations_attribute(RuntimeInvisibleParameterAnnotationsAttribute a) {
		ordered(a, other, "parameters", a.getParameterAnnotations(),
				((RuntimeInvisibleParameterAnnotationsAttribute) other).getParameterAnnotations());
	}

	public void visitParameterAnnotation(ParameterAnnotation a) {
		ParameterAnnotation b = (ParameterAnnotation) other;
		unordered(a, b, "annotations", a.getAnnotations(), b.getAnnotations());
	}

	public void visitAnnotation(Annotation a) {
		Annotation b = (Annotation) other;
		check(a, b, "type", a.getType(), b.getType());
		// An annotation that is visible at run time on one side and invisible on the other is a
		// difference even when type and values match.
		check(a, b, "visibility", a.isRuntimeVisible(), b.isRuntimeVisible());
		unordered(a, b, "member values", a.getMemberValuePairs(), b.getMemberValuePairs());
	}

	public void visitMemberValuePair(MemberValuePair a) {
		MemberValuePair b = (MemberValuePair) other;
		check(a, b, "name", a.getName(), b.getName());
		compare(a.getValue(), b.getValue());
	}

	public void visitMemberValueConstant(MemberValueConstant<?> a) {
		MemberValueConstant<?> b = (MemberValueConstant<?>) other;
		// Values compare by equals, so an Integer 1 and a Long 1 differ.
		check(a, b, "value", a.getValue(), b.getValue());
	}

	public void visitMemberValueEnum(MemberValueEnum a) {
		MemberValueEnum b = (MemberValueEnum) other;
		check(a, b, "enum type", a.getEnumType(), b.getEnumType());
		check(a, b, "constant name", a.getConstantName(), b.getConstantName());
	}

	public void visitMemberValueClass(MemberValueClass a) {
		MemberValueClass b = (MemberValueClass) other;
		check(a, b, "class", a.getConstantClass(), b.getConstantClass());
	}

	public void visitMemberValueAnnotation(MemberValueAnnotation a) {
		compare(a.getAnnotation(), ((MemberValueAnnotation) other).getAnnotation());
	}

	public void visitMemberValueArray(MemberValueArray a) {
		// Array element values are compared in order, since their position belongs to the value.
		ordered(a, other, "values", a.getValues(), ((MemberValueArray) other).getValues());
	}
}
