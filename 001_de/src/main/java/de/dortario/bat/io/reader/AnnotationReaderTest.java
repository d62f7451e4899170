/*
 * Checks that annotations read from a compiled test class come back with the expected types and
 * values. Before every test, setUp loads the class through SimpleClassLoader and takes a fresh
 * iterator over its class-level annotations, so a test that calls next() always starts at the
 * first annotation. The tests cover the class name and methods, the order of class annotations,
 * and constant, class, enum-array and nested-annotation element values. They also cover
 * annotations on a method and on a method parameter. Several tests depend on the order in which
 * annotations, methods and member value pairs appear in that class.
 */
package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.MemberValueAnnotation;
import de.dortario.bat.classfile.structure.MemberValueArray;
import de.dortario.bat.classfile.structure.MemberValueClass;
import de.dortario.bat.classfile.structure.MemberValueConstant;
import de.dortario.bat.classfile.structure.MemberValueEnum;
import de.dortario.bat.classfile.structure.MemberValuePair;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodParameter;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.tool.SimpleClassLoader;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Testing Reading and Parsing of Annotations.
 * 
 */
public class AnnotationReaderTest extends TestCase {

  SimpleClassLoader classLoader;
  ClassFile annotatedClass;
  /**
   * next() consumes this iterator; setUp replaces it before each test, so no test sees another
   * test's position.
   */
  BATIterator<Annotation> annotations;
  /**
   * Simple names of the class-level annotations in the order the iterator must return them;
   * testAnnotations adds the package prefix and compares them by index.
   */
  String[] annotationNames;
  
  /**
   * Setup classloader and load the test class from disk. Prepare moreover a list of expected
   * annotation names.
   */
  @Override
  public void setUp() throws ClassNotFoundException {
    this.classLoader = new SimpleClassLoader(new String[] { "de.dortario.bat.", "java." });
    this.annotatedClass = classLoader.getClassFile("resources.classes.AnnotatedClassTest.AnnotatedClass");
    this.annotations = this.annotatedClass.getDeclaredAnnotations();
    this.annotationNames = new String[] {"Anno", "EnumAnnotation", "ComplexAnnotation", "ConstantAnnotation", "PrettyPrinter"};
  }
  
  /** Simple check of the class name of the annotated class. */
  public void testAnnotatedClassName() {
    System.out.println("der name der klasse ist -" + this.annotatedClass.getName() + "-" );
    // The test expects the dotted name here, not the slash-separated form stored in the class
    // file.
    Assert.assertTrue(this.annotatedClass.getName().equals("resources.classes.AnnotatedClassTest.AnnotatedClass"));
  }
  
  /** Check if method objects in the class are parsed correctly. */
  public void testAnnotatedClassMethods() {
    BATIterator<Method> methods = this.annotatedClass.getDeclaredMethods();
    // Methods are expected in declaration order, getName then setName, and no others;
    // testAnnotatedMethods and testAnnotatedMethodParameter rely on this order.
    Assert.assertTrue(methods.next().getName().equals("getName"));
    Assert.assertTrue(methods.next().getName().equals("setName"));
    Assert.assertFalse(methods.hasNext());
  }
  
  public void testIsAnnotationPresent() {
      ObjectType annotationType = Type.getObjectType("resources.classes.AnnotatedClassTest.ConstantAnnotation");
      // The presence check and the lookup by type must both succeed for ConstantAnnotation.
      Assert.assertTrue(this.annotatedClass.isDeclaredAnnotationPresent(annotationType));
      Assert.assertNotNull(this.annotatedClass.getDeclaredAnnotation(annotationType));
      System.out.println("Present Annotation : " + this.annotatedClass.getDeclaredAnnotation(annotationType).getType());
  }
  
  /** Test the names of the Annotation objects. */
  public void testAnnotations() {
    int i = 0;
    String annotationName;
    for (Annotation annotation : this.annotations) {
      annotationName = annotation.getType().getClassName();
      System.out.println( ++i + ".Annotation : " + annotationName);
      // i is incremented inside the println before it is used as an index, so the first annotation
      // is compared with annotationNames[0]; a sixth annotation would index past the array and
      // throw.
      Assert.assertTrue(annotationName.equals("resources.classes.AnnotatedClassTest." + annotationNames[i-1]));
    }
  }
  
  
  /** Testing if Member Values are present. */
  public void testMemberValue() {
    Assert.assertTrue(this.annotations.hasNext());
    // On the fresh iterator, next() returns the first class annotation, Anno, and it must have at
    // least one pair with a non-null value.
    BATIterator<MemberValuePair> mvps = this.annotations.next().getMemberValuePairs();
    Assert.assertTrue(mvps.hasNext());
    MemberValuePair member =  mvps.next();
    Assert.assertNotNull(member.getValue());
 }
  
  /** Test the parsing of a constant element_value construct. */
  public void testMemberValueConstant() {
    
    // Get annotation (ConstantAnnotation)
    this.annotations.next();
    this.annotations.next();
    this.annotations.next();
    // The three calls above skip Anno, EnumAnnotation and ComplexAnnotation, so this fourth next()
    // yields ConstantAnnotation, index 3 of annotationNames.
    Annotation constantAnnotation = this.annotations.next();
    
    // Get member names.
    BATIterator<MemberValuePair> pairs = constantAnnotation.getMemberValuePairs(); 
    // ConstantAnnotation must have exactly nine pairs, one for each constant kind read below.
    Assert.assertTrue(pairs.totalSize() == 9);
    
    // Get constants, make check in the driven assert.
    MemberValueConstant<Byte> memberByte = (MemberValueConstant<Byte>) pairs.next().getValue();
    // The casts assume the pairs arrive as byte, char, int, short, boolean, float, long, double,
    // String. Generics are erased, so a wrong order only shows up later, as a ClassCastException
    // when getValue() is unboxed in the comparisons.
    MemberValueConstant<Character> memberChar = (MemberValueConstant<Character>) pairs.next().getValue();
    MemberValueConstant<Integer> memberInt= (MemberValueConstant<Integer>) pairs.next().getValue();
    MemberValueConstant<Short> memberShort= (MemberValueConstant<Short>) pairs.next().getValue();
    MemberValueConstant<Boolean> memberBoolean = (MemberValueConstant<Boolean>) pairs.next().getValue();
    MemberValueConstant<Float> memberFloat = (MemberValueConstant<Float>) pairs.next().getValue();
    MemberValueConstant<Long> memberLong = (MemberValueConstant<Long>) pairs.next().getValue();
    MemberValueConstant<Double> memberDouble = (MemberValueConstant<Double>) pairs.next().getValue();
    MemberValueConstant<String> memberString = (MemberValueConstant<String>) pairs.next().getValue();
    
    Assert.assertNotNull(memberInt);
    // isConstant and isArray classify the member value kind; a constant must not report itself as
    // an array.
    Assert.assertTrue(memberInt.isConstant());
    Assert.assertFalse(memberDouble.isArray());
    
    // Check values
    Assert.assertTrue(memberByte.getValue() == 13);
    // Comparing a boxed value with a primitive literal unboxes it, so == compares numbers, not
    // references; 0.5f and 7200.0 are exact in binary, so exact equality holds.
    Assert.assertTrue(memberChar.getValue() == 'C');
    Assert.assertTrue(memberInt.getValue() == 222);
    Assert.assertTrue(memberShort.getValue() == 44);
    Assert.assertTrue(memberBoolean.getValue());
    Assert.assertTrue(memberFloat.getValue() == 0.5f);
    Assert.assertTrue(memberLong.getValue() == 2004L);
    Assert.assertTrue(memberDouble.getValue() == 7200.0);
    Assert.assertTrue(memberString.getValue().equals("konstant"));  
  }
  
  /** Test the parsing of a class element_value construct. */
  public void testMemberValueClass() {
    ObjectType annotationType = Type.getObjectType("resources.classes.AnnotatedClassTest.PrettyPrinter");
    Annotation annotation = this.annotatedClass.getDeclaredAnnotation(annotationType);
    // getDeclaredValue looks up a member value by its element name; the cast expects a class
    // value.
    MemberValueClass memberValueClass = (MemberValueClass) annotation.getDeclaredValue("value");
    Assert.assertTrue(memberValueClass.isClass());
    // getJavaRepresentation must give the dotted source form of the class named in the value.
    Assert.assertTrue(memberValueClass.getConstantClass().getJavaRepresentation().equals("resources.classes.AnnotatedClassTest.TestFormatter"));
    // a class value may name an array or primitive type, too
    Assert.assertEquals(Type.parse("int[]"), ((MemberValueClass) annotation.getDeclaredValue("input")).getConstantClass());
    
  }
  
  /** Test the parsing of a enum element_value construct in an array of element_values. */
  public void testMemberValueEnumArray() {
    ObjectType annotationType = Type.getObjectType("resources.classes.AnnotatedClassTest.EnumAnnotation");
    Annotation annotation = this.annotatedClass.getDeclaredAnnotation(annotationType);
    MemberValueArray memberValueArray = (MemberValueArray) annotation.getDeclaredValue("value");
    // Only the first element of the enum array is checked; the two println calls just show its
    // type and constant name.
    MemberValueEnum memberValueEnum = (MemberValueEnum) memberValueArray.getValues().next();
    System.out.println("Testenum : " + memberValueEnum.getEnumType().getClassName());
    System.out.println("Testenum : " + memberValueEnum.getConstantName());
    Assert.assertTrue(memberValueEnum.getEnumType().getClassName().equals("resources.classes.AnnotatedClassTest.TestEnum"));
  }
  
  
  /** Test the parsing of an annotation element_value construct. */
  public void testMemberValueAnnotation() {
    
    // Get the ComplexAnnotation ...
    ObjectType annotationType = Type.getObjectType("resources.classes.AnnotatedClassTest.ComplexAnnotation");
    Annotation annotation = this.annotatedClass.getDeclaredAnnotation(annotationType);
    
    // ... and its three values.
    MemberValueAnnotation enumMember = (MemberValueAnnotation) annotation.getDeclaredValue("value");
    // Two elements hold nested annotations and the third holds a String constant.
    MemberValueAnnotation annoMember = (MemberValueAnnotation) annotation.getDeclaredValue("year");
    MemberValueConstant<String> testMember = (MemberValueConstant<String>) annotation.getDeclaredValue("test");
    
    // Unwrapping the annotations in the member...
    Annotation enumAnnotation = enumMember.getAnnotation();
    Annotation annoAnnotation = annoMember.getAnnotation();
    
    // .. and making some decisions.
    Assert.assertTrue(enumAnnotation.getType().getClassName().equals("resources.classes.AnnotatedClassTest.EnumAnnotation"));
    Assert.assertTrue(annoAnnotation.getType().getClassName().equals("resources.classes.AnnotatedClassTest.Anno"));
    MemberValueArray memberValueArray = (MemberValueArray) enumAnnotation.getDeclaredValue("value");
    // The nested EnumAnnotation's first array element must be ZWEI and the nested Anno's value
    // 2003; unboxing the Integer makes == a numeric check.
    Assert.assertTrue(((MemberValueEnum)memberValueArray.getValues().next()).getConstantName().equals("ZWEI"));
    Assert.assertTrue(((MemberValueConstant<Integer>)annoAnnotation.getDeclaredValue("value")).getValue() == 2003);
    Assert.assertTrue(testMember.getValue().equals("Testi"));
    
  }
  
  /** Check if access methods correctly work for member values of annotated methods. */
  public void testAnnotatedMethods() {
    BATIterator<Method> methods = this.annotatedClass.getDeclaredMethods();
    Method getMethod = methods.next();
    BATIterator<Annotation> methodAnnotations = getMethod.getDeclaredAnnotations();
    // getName, the first method, carries five annotations of its own, separate from the
    // class-level ones.
    Assert.assertTrue(methodAnnotations.totalSize() == 5);
    ObjectType annotationType = Type.getObjectType("resources.classes.AnnotatedClassTest.EnumAnnotation");
    Annotation enumAnnotation = getMethod.getDeclaredAnnotation(annotationType);
    MemberValueArray memberValueArray = (MemberValueArray) enumAnnotation.getDeclaredValue("value");
    Assert.assertTrue(((MemberValueEnum)memberValueArray.getValues().next()).getConstantName().equals("EINS"));
    
  }
  
  
 public void testAnnotatedMethodParameter() {
   // Any Exception thrown in the body, such as a ClassCastException from a cast, is only printed
   // and does not fail the test; assertion failures are Errors and still propagate.
   try {
   BATIterator<Method> methods = this.annotatedClass.getDeclaredMethods();
   Method setMethod = methods.next();
   // The second next() steps past getName to setName, relying on the order checked in
   // testAnnotatedClassMethods.
   setMethod = methods.next();
   
   System.out.println(setMethod.getName());
   Assert.assertNotNull(setMethod);
   MethodSignature methodSignature = setMethod.getMethodSignature();
   // Parameter annotations are reached through the parameter in the method signature, not through
   // the method.
   MethodParameter mp = methodSignature.getParameter(0); // only one parameter for this example
   ObjectType annotationType = Type.getObjectType("resources.classes.AnnotatedClassTest.ComplexAnnotation");
   Annotation annotation = mp.getDeclaredAnnotation(annotationType);
   
   Assert.assertNotNull(annotation);
   
   // ... and its three values.
   MemberValueAnnotation enumMember = (MemberValueAnnotation) annotation.getDeclaredValue("value");
   MemberValueAnnotation annoMember = (MemberValueAnnotation) annotation.getDeclaredValue("year");
   MemberValueConstant<String> memberString = (MemberValueConstant<String>) annotation.getDeclaredValue("test");

   // Unwrapping the annotations in the member...
   Annotation enumAnnotation = enumMember.getAnnotation();
   Annotation annoAnnotation = annoMember.getAnnotation();
   
   // .. and making some decisions.
   Assert.assertTrue(enumAnnotation.getType().getClassName().equals("resources.classes.AnnotatedClassTest.EnumAnnotation"));
   Assert.assertTrue(annoAnnotation.getType().getClassName().equals("resources.classes.AnnotatedClassTest.Anno"));
   MemberValueArray memberValueArray = (MemberValueArray) enumAnnotation.getDeclaredValue("value");
   // Same structure as the class-level ComplexAnnotation, but DREI, 1999 and "methode" show that
   // the parameter's own values are read.
   Assert.assertTrue(((MemberValueEnum)memberValueArray.getValues().next()).getConstantName().equals("DREI"));
   Assert.assertTrue(((MemberValueConstant<Integer>)annoAnnotation.getDeclaredValue("value")).getValue() == 1999);
   Assert.assertTrue(memberString.getValue().equals("methode"));
   
   System.out.println("ALL READER TESTS FINISHED");
   } catch (Exception e) {
     e.printStackTrace();
   }
 }
  
}
