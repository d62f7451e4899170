/*
 * Rebuilds a class file model from its XML form top-down: the root element's name and boolean
 * attributes become access flags, and then the inheritance, inner class and enclosing method
 * records, the fields and the methods are created through the factory, each with its annotations.
 * Boolean attributes count only when their text is exactly true. Member values are read
 * recursively, so arrays and annotations may nest to any depth. Constant texts are unescaped
 * before they are parsed into boxed values, and method bodies are handed to the code reader.
 */
package de.dortario.bat.io.xml.reader;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.ReferenceFactory;
import de.dortario.bat.io.xml.CharEncoderDecoder;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.type.ValueType;

import java.util.List;

import org.jdom.Element;

/**
 * Reads the XML form of a class file, as XMLClassFileWriter writes it, back into a class file.
 */
public class XMLClassFileReader {

	/**
	 * Fills the empty class file with the class element (or the meta document element around it).
	 */
	@SuppressWarnings("unchecked")
	public static void deserialize(Element root, ClassFile target) throws CompilerException {
		// A root outside the BAT namespace, such as the meta document element, is taken to wrap
		// the class element as its first child.
		if (!root.getNamespace().equals(Constants.BAT_NAMESPACE)) {
			root = (Element) root.getChildren().get(0);
		}
		String kind = root.getName();
		// the writer does not record ACC_SUPER, which every class but an interface carries
		int modifiers = kind.equals("class") || kind.equals("enum") ? 0x20 : 0;
		if (kind.equals("interface") || kind.equals("annotation")) {
			modifiers |= 0x200;
		}
		// A public annotation with no further attributes ends with 0x200 | 0x2000 | 0x1 = 0x2201;
		// a public enum gets 0x20 | 0x4000 | 0x1 = 0x4021.
		if (kind.equals("annotation")) {
			modifiers |= 0x2000;
		} else if (kind.equals("enum")) {
			modifiers |= 0x4000;
		}
		target.setName(root.getAttributeValue("name"));
		target.setModifiers(modifiers | modifiers(root));
		target.setSourceFile(root.getAttributeValue("sourcefile"));
		target.setDeprecated(is(root, "deprecated"));
		readAnnotations(root, target);

		// Without an inherits element, no superclass and no interfaces are set; with one, it must
		// hold a class child.
		Element inherits = child(root, "inherits");
		if (inherits != null) {
			target.setSuperclassType(Type.getObjectType(child(inherits, "class").getAttributeValue("name")));
			for (Element i : (List<Element>) inherits.getChildren("interface", Constants.BAT_NAMESPACE)) {
				target.addInterface(Type.getObjectType(i.getAttributeValue("name")));
			}
		}
		Element inners = child(root, "inners");
		if (inners != null) {
			for (Element inner : (List<Element>) inners.getChildren()) {
				String innerKind = inner.getName();
				// Inner class flags get no ACC_SUPER; the kind adds ACC_INTERFACE, ACC_ENUM, or
				// both ACC_INTERFACE and ACC_ANNOTATION (0x2200) for an annotation.
				int flags = modifiers(inner) | (is(inner, "static") ? 0x8 : 0);
				flags |= innerKind.equals("interface") ? 0x200 : innerKind.equals("enum") ? 0x4000
						: innerKind.equals("annotation") ? 0x2200 : 0;
				// A missing outerclassname or simplename attribute gives null.
				BATFactory.createInnerClass(target, objectType(inner, "name"), objectType(inner, "outerclassname"),
						inner.getAttributeValue("simplename"), flags);
			}
		}
		Element enclosing = child(root, "enclosing");
		if (enclosing != null) {
			Element enclosingClass = child(enclosing, "class");
			target.setEnclosingClassType(objectType(enclosingClass, "name"));
			Element method = child(enclosingClass, "method");
			if (method != null) {
				// The method child is optional; without it only the enclosing class is recorded.
				target.setEnclosingMethod(ReferenceFactory.createMethodRef(enclosingClass.getAttributeValue("name"),
						method.getAttributeValue("name"), getDescriptor(child(method, "signature"))));
			}
		}

		for (Element f : (List<Element>) root.getChildren("field", Constants.BAT_NAMESPACE)) {
			Type type = Type.parse(f.getAttributeValue("type"));
			// 0x40 and 0x80 mean volatile and transient on a field but bridge and varargs on a
			// method, which is why fields and methods each build their own flags.
			int flags = modifiers(f) | (is(f, "static") ? 0x8 : 0) | (is(f, "volatile") ? 0x40 : 0)
					| (is(f, "transient") ? 0x80 : 0) | (is(f, "enum") ? 0x4000 : 0);
			Field field = BATFactory.createField(target.getFields(), flags, type, f.getAttributeValue("name"));
			field.setDepreceted(is(f, "deprecated"));
			readAnnotations(f, field);
			Element value = child(f, "value");
			if (value != null) {
				// a constant of an int-like field is an Integer, as in the class file
				field.setConstantValue(constant(type.getPushType() == ValueType.INT_TYPE ? "int" : type
						.getJavaRepresentation(), value.getText()));
			}
		}

		for (Element m : (List<Element>) root.getChildren("method", Constants.BAT_NAMESPACE)) {
			int flags = modifiers(m) | (is(m, "static") ? 0x8 : 0) | (is(m, "synchronized") ? 0x20 : 0)
					| (is(m, "bridge") ? 0x40 : 0) | (is(m, "varargs") ? 0x80 : 0) | (is(m, "native") ? 0x100 : 0)
					| (is(m, "strictfp") ? 0x800 : 0);
			Method method = BATFactory.createMethod(target.getMethods(), flags, m.getAttributeValue("name"));
			method.setDeprecated(is(m, "deprecated"));
			readAnnotations(m, method);
			Element signature = child(m, "signature");
			// The signature child is required; annotations are then attached by position,
			// parameter element i to signature parameter i.
			MethodSignature methodSignature = BATFactory.createMethodSignature(method, getDescriptor(signature));
			List<Element> parameters = signature.getChildren("parameter", Constants.BAT_NAMESPACE);
			for (int i = 0; i < parameters.size(); i++) {
				readAnnotations(parameters.get(i), methodSignature.getParameter(i));
			}
			Element exceptions = child(m, "throws");
			if (exceptions != null) {
				for (Element e : (List<Element>) exceptions.getChildren("exception", Constants.BAT_NAMESPACE)) {
					method.addException(objectType(e, "type"));
				}
			}
			Element annotationDefault = child(m, "annotation_default");
			if (annotationDefault != null) {
				// The default value is the first child element of annotation_default, and
				// resolveAttributes runs only after the value is filled in.
				readMemberValue(BATFactory.createAnnotationDefaultAttribute(method.getAttributes()),
						(Element) annotationDefault.getChildren().get(0));
				method.resolveAttributes();
			}
			Element code = child(m, "code");
			if (code != null) {
				// Only methods with a code element get a Code, and the code is created empty, as
				// CodeReader expects.
				CodeReader.deserialize(code, BATFactory.createCode(method));
			}
		}
	}

	/**
	 * The method descriptor, e.g. "(ILjava.lang.String;)V", of a signature element.
	 */
	@SuppressWarnings("unchecked")
	public static String getDescriptor(Element signature) {
		// Parameter types are parsed and turned into descriptors in element order; the returns
		// child must be present for the return part.
		StringBuilder descriptor = new StringBuilder("(");
		for (Element parameter : (List<Element>) signature.getChildren("parameter", Constants.BAT_NAMESPACE)) {
			descriptor.append(Type.parse(parameter.getAttributeValue("type")).getTypeDescriptor());
		}
		return descriptor.append(')').append(
				Type.parse(child(signature, "returns").getAttributeValue("type")).getTypeDescriptor()).toString();
	}

	/**
	 * The access flags that class, inner class, field and method elements share.
	 */
	private static int modifiers(Element element) {
		// visibility is required, and any value other than public, private or protected adds no
		// visibility flag; a protected final element gives 0x4 | 0x10 = 0x14.
		String visibility = element.getAttributeValue("visibility");
		return (visibility.equals("public") ? 0x1 : visibility.equals("private") ? 0x2
				: visibility.equals("protected") ? 0x4 : 0)
				| (is(element, "final") ? 0x10 : 0) | (is(element, "abstract") ? 0x400 : 0)
				| (is(element, "synthetic") ? 0x1000 : 0);
	}

	private static boolean is(Element element, String attribute) {
		// An absent attribute gives false, since equals is called on the literal.
		return "true".equals(element.getAttributeValue(attribute));
	}

	private static Element child(Element element, String name) {
		return element.getChild(name, Constants.BAT_NAMESPACE);
	}

	private static ObjectType objectType(Element element, String attribute) {
		String name = element.getAttributeValue(attribute);
		// An absent attribute gives null instead of a type.
		return name == null ? null : Type.getObjectType(name);
	}

	@SuppressWarnings("unchecked")
	private static void readAnnotations(Element element, ClassFileElement parent) {
		Element annotations = child(element, "annotations");
		if (annotations != null) {
			for (Element annotation : (List<Element>) annotations.getChildren("annotation", Constants.BAT_NAMESPACE)) {
				readAnnotation(annotation, parent);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void readAnnotation(Element element, ClassFileElement parent) {
		Annotation annotation = BATFactory.createAnnotation(parent, objectType(element, "type"), is(element, "visible"));
		for (Element pair : (List<Element>) element.getChildren("pair", Constants.BAT_NAMESPACE)) {
			MemberValuePair memberValuePair = BATFactory.createMemberValuePair(annotation);
			memberValuePair.setName(pair.getAttributeValue("name"));
			// Each pair's value is its first child element.
			readMemberValue(memberValuePair, (Element) pair.getChildren().get(0));
		}
	}

	/**
	 * Reads a constant, enum, class, annotation or array element into a member value of the parent
	 * (a member value pair, an array or an annotation default attribute).
	 */
	@SuppressWarnings("unchecked")
	private static void readMemberValue(ClassFileElement parent, Element element) {
		// Any element name other than constant, enum, class or annotation is read as an array
		// whose children are read recursively; an element without children gives an empty array.
		String kind = element.getName();
		if (kind.equals("constant")) {
			MemberValueConstant<Object> constant = BATFactory.createMemberValueConstant(parent);
			constant.setValue(constant(element.getAttributeValue("type"), element.getText()));
		} else if (kind.equals("enum")) {
			MemberValueEnum value = BATFactory.createMemberValueEnum(parent);
			value.setEnumType(objectType(element, "type"));
			value.setConstantName(element.getAttributeValue("name"));
		} else if (kind.equals("class")) {
			BATFactory.createMemberValueClass(parent).setConstantClass(Type.parse(element.getAttributeValue("type")));
		} else if (kind.equals("annotation")) {
			readAnnotation(element, BATFactory.createMemberValueAnnotation(parent));
		} else {
			MemberValueArray array = BATFactory.createMemberValueArray(parent);
			for (Element value : (List<Element>) element.getChildren()) {
				readMemberValue(array, value);
			}
		}
	}

	/**
	 * The value of the encoded text as the boxed type named (a primitive type or java.lang.String).
	 */
	private static Object constant(String type, String text) {
		// Boolean.valueOf gives false for any text but true in any letter case, and the numeric
		// parses throw NumberFormatException on malformed text.
		String value = CharEncoderDecoder.decodeString(text);
		if (type.equals("boolean")) {
			return Boolean.valueOf(value);
		} else if (type.equals("byte")) {
			return Byte.valueOf(value);
		} else if (type.equals("char")) {
			// Only the first character of the decoded text is kept; an empty text throws
			// StringIndexOutOfBoundsException.
			return Character.valueOf(value.charAt(0));
		} else if (type.equals("short")) {
			return Short.valueOf(value);
		} else if (type.equals("int")) {
			return Integer.valueOf(value);
		} else if (type.equals("long")) {
			return Long.valueOf(value);
		} else if (type.equals("float")) {
			return Float.valueOf(value);
		} else if (type.equals("double")) {
			return Double.valueOf(value);
		}
		// Any other type name, such as java.lang.String, yields the decoded text itself.
		return value;
	}
}
