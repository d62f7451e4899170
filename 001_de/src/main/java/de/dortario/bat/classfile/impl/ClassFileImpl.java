package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.DeprecatedAttribute;
import de.dortario.bat.classfile.structure.EnclosingMethodAttribute;
import de.dortario.bat.classfile.structure.Field;
import de.dortario.bat.classfile.structure.Fields;
import de.dortario.bat.classfile.structure.InnerClass;
import de.dortario.bat.classfile.structure.InnerClassesAttribute;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.MethodRef;
import de.dortario.bat.classfile.structure.MethodSignature;
import de.dortario.bat.classfile.structure.Methods;
import de.dortario.bat.classfile.structure.RuntimeInvisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.classfile.structure.SourceFileAttribute;
import de.dortario.bat.classfile.structure.SyntheticAttribute;
import de.dortario.bat.reflect.BATRepositoryManager;
import de.dortario.bat.reflect.ReflectionUnavailableException;
import de.dortario.bat.reflect.Repository;
import de.dortario.bat.type.FormalTypeParameter;
import de.dortario.bat.type.ObjectType;
import de.dortario.bat.type.Type;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.EmptyIterator;
import de.dortario.bat.util.SimpleListIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A data structure to represent Java class file.
 *
 * Each ClassFile may have several Attributes, Methods, and Fields as well as
 * interfaces and inner classes.
 */
public class ClassFileImpl implements ClassFile, AnnotationList {

    private static final long serialVersionUID = 983444222133L;

    private int modifiers;

    private ObjectType classFileType;

    private String sourceFileName;

    private boolean isDeprecated;

    private ObjectType superclassType;

    /**
     * Since one class may implement several interfaces, we include an ArrayList
     * to hold them.
     */
    private final ArrayList<ObjectType> interfaces;

    /**
     * Inner classes
     */
    private final ArrayList<InnerClass> innerClasses;
    private final ArrayList<Annotation> annotations;
    private final ArrayList<FormalTypeParameter> formalTypeParameters;

    private final Fields fields;

    private final Attributes attributes;

    private final Methods methods;

    /**
     * Specifies an enclosing class for a nested (inner) class. According to the
     * JVM specification, this attribute must be set, iff this class is a class
     * file of a local class or an anonymous class.
     */
    private ObjectType enclosingClassType = null;
    private MethodRef enclosingMethod = null;

    /**
     * Creates a simple, empty ClassFile.
     */
    protected ClassFileImpl() {
        // Default flags: ACC_SUPER
        this.modifiers = 0x20;
        this.methods = new MethodsImpl(this);
        this.attributes = new AttributesImpl(this);
        this.fields = new FieldsImpl(this);
        this.interfaces = new ArrayList<ObjectType>();
        this.innerClasses = new ArrayList<InnerClass>();
        this.annotations = new ArrayList<Annotation>();
        this.formalTypeParameters = new ArrayList<FormalTypeParameter>();
    }

    public ClassFileImpl(final String className, final ObjectType superclass) {
        // Default flags: ACC_SUPER
        this.modifiers = 0x20;
        this.methods = new MethodsImpl(this);
        this.attributes = new AttributesImpl(this);
        this.fields = new FieldsImpl(this);
        this.interfaces = new ArrayList<ObjectType>();
        this.innerClasses = new ArrayList<InnerClass>();
        this.annotations = new ArrayList<Annotation>();

        this.classFileType = Type.getObjectType(className);
        this.superclassType = superclass;
        this.formalTypeParameters = new ArrayList<FormalTypeParameter>();
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getName()
     */
    @Override
    public String getName() {
        return this.classFileType.getClassName();
    }

    @Override
    public ObjectType getSuperclassType() {
        return this.superclassType;
    }

    /**
     * Clearing PRIVATE and PROTECTED first keeps at most one access flag set. setPublic(false)
     * therefore leaves the class with package access, since all three flags are cleared.
     */
    @Override
    public void setPublic(final boolean setPublic) {
        if (Modifier.isPrivate(modifiers)) {
            modifiers = modifiers & (~Modifier.PRIVATE);
        }
        if (Modifier.isProtected(modifiers)) {
            modifiers = modifiers & (~Modifier.PROTECTED);
        }
        if (setPublic) {
            modifiers |= Modifier.PUBLIC;
        } else {
            modifiers = modifiers & (~Modifier.PUBLIC);
        }
    }

    @Override
    public void setFinal(final boolean setFinal) {
        if (setFinal) {
            modifiers |= Modifier.FINAL;
        } else {
            modifiers = modifiers & (~Modifier.FINAL);
        }
    }

    @Override
    public boolean isAbstract() {
        return (modifiers & Modifier.ABSTRACT) == Modifier.ABSTRACT;
    }

    @Override
    public boolean isPublic() {
        return (modifiers & Modifier.PUBLIC) == Modifier.PUBLIC;
    }

    @Override
    public boolean isFinal() {
        return (modifiers & Modifier.FINAL) == Modifier.FINAL;
    }

    @Override
    public void setAbstract(final boolean setAbstract) {
        if (setAbstract) {
            modifiers |= Modifier.ABSTRACT;
        } else {
            modifiers = modifiers & (~Modifier.ABSTRACT);
        }
    }

    /**
     * Enum, annotation and interface are kept mutually exclusive: enabling one clears the
     * conflicting bits. Disabling only clears its own bit and restores nothing.
     */
    @Override
    public void setEnum(final boolean setEnum) {
        if (setEnum) {
            modifiers = modifiers & (~Modifier.INTERFACE);
            modifiers = modifiers & (~0x2000); // ACC_ANNOTATION
            modifiers = modifiers & (~Modifier.ABSTRACT);
            modifiers |= 0x4000; // ACC_ENUM
        } else {
            modifiers = modifiers & (~0x4000);
        }
    }

    @Override
    public void setAnnotation(final boolean setAnnotation) {
        if (setAnnotation) {
            modifiers = modifiers & (~0x4000); // ACC_ENUM
            modifiers = modifiers & (~0x20); // ACC_SUPER
            // An annotation type must also carry INTERFACE and ABSTRACT, so all three bits are set
            // together.
            modifiers |= 0x2000 | Modifier.INTERFACE | Modifier.ABSTRACT;
        } else {
            modifiers = modifiers & (~0x2000); // ACC_ANNOTATION
        }
    }

    @Override
    public void setInterface(final boolean setInterface) {
        if (setInterface) {
            modifiers = modifiers & (~0x20); // ACC_SUPER
            modifiers = modifiers & (~0x2000); // ACC_ANNOTATION
            modifiers = modifiers & (~0x4000); // ACC_ENUM
            modifiers |= Modifier.INTERFACE | Modifier.ABSTRACT;
        } else {
            modifiers = modifiers & (~Modifier.INTERFACE);
            modifiers |= 0x20; // ACC_SUPER
        }
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getSuperclassName()
     */
    @Override
    public String getSuperclassName() {
        return this.superclassType == null ? null : this.superclassType.getClassName();
    }

    /**
     * This method only assigns the superclass. The identity check merely skips a redundant store.
     */
    @Override
    public void setSuperclassType(final ObjectType superclass) {
        if (this.superclassType == superclass) {
            return;
        }
        this.superclassType = superclass;
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getPackageName()
     */
    @Override
    public String getPackageName() {
        // The name is split at the last '.', so for example "a.b.C" gives "a.b", while a name
        // without a dot gives "". A slash-separated name would never contain '.', and would
        // therefore also report "".
        int index = getName().lastIndexOf('.');
        if (index == -1) {
            return "";
        } else {
            return getName().substring(0, index);
        }
    }

    /**
     * Adds the specified interface to this ClassFile.
     *
     * @param interfaceTypeRef
     *            The type of the interface.
     */
    @Override
    public void addInterface(final ObjectType interfaceTypeRef) {
        this.interfaces.add(interfaceTypeRef);
    }

    @Override
    public void removeInterface(final ObjectType interfaceTypeRef) {
        this.interfaces.remove(interfaceTypeRef);
    }

    @Override
    public int getModifiers() {
        return this.modifiers;
    }

    @Override
    public boolean isInterface() {
        return Modifier.isInterface(getModifiers());
    }

    @Override
    public boolean isAnnotation() {
        return (this.modifiers & 0x2000) == 0x2000;
    }

    public boolean isEnum() {
        return (this.modifiers & 0x4000) == 0x4000;
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getInnerClasses()
     */
    @Override
    public BATIterator<InnerClass> getInnerClasses() {
        return new UnmodifiableListIterator<InnerClass>(this.innerClasses);
    }

    @Override
    public boolean hasInnerClasses() {
        return !this.innerClasses.isEmpty();
    }

    @Override
    public void removeInnerClass(final InnerClass innerClass) {
        this.innerClasses.remove(innerClass);
    }

    @Override
    public String getDeclaringClassName() {
        final ObjectType declaringClassType = getDeclaringClassType();
        return declaringClassType == null ? null : declaringClassType.getClassName();
    }

    /**
     * The outer class of the inner class entry that names this class; null for a top-level, local
     * or anonymous class.
     */
    @Override
    public ObjectType getDeclaringClassType() {
        for (final InnerClass innerClass : this.innerClasses) {
            if (this.classFileType.equals(innerClass.getInnerClass())) {
                return innerClass.getOuterClass();
            }
        }
        return null;
    }

    /**
     * The inner classes of the inner class entries whose outer class is this class.
     */
    @Override
    public BATIterator<ObjectType> getDeclaredClassesTypes() {
        final ArrayList<ObjectType> declaredClasses = new ArrayList<ObjectType>();
        for (final InnerClass innerClass : this.innerClasses) {
            if (this.classFileType.equals(innerClass.getOuterClass())) {
                declaredClasses.add(innerClass.getInnerClass());
            }
        }
        return new SimpleListIterator<ObjectType>(declaredClasses);
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getDeclaredFields()
     */
    @Override
    public BATIterator<Field> getDeclaredFields() {
        return this.fields.getDeclaredFields();
    }

    @Override
    public Field getDeclaredField(final String fieldName) throws NoSuchFieldException {
        final Field field = this.fields.getDeclaredField(fieldName);
        if (field == null) {
            throw new NoSuchFieldException("The specified field (" + fieldName + ") does not exist.");
        }

        return field;
    }

    @Override
    public Method getStaticInitializer() throws NoSuchMethodException {
        final Method method = this.methods.getStaticInitializer();
        if (method == null) {
            throw new NoSuchMethodException("This class (" + this + ") has no static initializer.");
        }
        return method;
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getDeclaredMethods()
     */
    @Override
    public BATIterator<Method> getDeclaredMethods() {
        return this.methods.getDeclaredMethods();
    }

    @Override
    public Method getDeclaredMethod(final String methodName, final MethodSignature signature)
            throws NoSuchMethodException {
        final Method method = this.methods.getDeclaredMethod(methodName, signature);
        if (method == null) {
            throw new NoSuchMethodException("The requested method (" + getName() + "(" + signature
                    + ")) does not exist.");
        }
        return method;
    }

    @Override
    public Method getDeclaredMethodWithEqualSignature(final String name, final MethodSignature signature)
            throws NoSuchMethodException {
        final Method method = this.methods.getDeclaredMethodWithEqualSignature(name, signature);
        if (method == null) {
            throw new NoSuchMethodException("The requested method (" + name + "(" + signature + ")) does not exist.");
        }
        return method;
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getConstructors()
     */
    @Override
    public BATIterator<Method> getConstructors() {
        return this.methods.getConstructors();
    }

    @Override
    public Method getConstructor(final MethodSignature signature) throws NoSuchMethodException {
        final Method method = this.methods.getConstructor(signature);
        if (method == null) {
            throw new NoSuchMethodException("A public constructor with the specified signature (" + signature
                    + ") does not exist.");
        }
        return method;
    }

    @Override
    public BATIterator<Method> getDeclaredConstructors() {
        return this.methods.getDeclaredConstructors();
    }

    @Override
    public Method getDeclaredConstructor(final MethodSignature signature) throws NoSuchMethodException {
        final Method method = this.methods.getDeclaredConstructor(signature);
        if (method == null) {
            throw new NoSuchMethodException("A constructor with the specified signature (" + signature
                    + ") does not exists.");
        }
        return method;
    }

    @Override
    public void accept(final BATVisitor visitor) {
        visitor.visitClassFile(this);
    }

    @Override
    public Attributes getAttributes() {
        return this.attributes;
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getMethods()
     */
    @Override
    public Methods getMethods() {
        return this.methods;
    }

    /**
     * @see de.dortario.bat.classfile.structure.ClassFile#getFields()
     */
    @Override
    public Fields getFields() {
        return this.fields;
    }

    /**
     * Sets an attribute to specify the source Java file which this ClassFile
     * was generated from.
     *
     * @param fileName
     *            The name of the Java file.
     */
    @Override
    public void setSourceFile(final String fileName) {
        this.sourceFileName = fileName;
    }

    /**
     * Returns a String describing this class's modifiers, name and
     * supertypes.
     *
     * @return The String containing the information about the class.
     */
    @Override
    public String toString() {
        // ACC_SUPER is masked out because Modifier.toString would otherwise render the 0x20 bit as
        // "synchronized".
        String string = Modifier.toString(getModifiers() & (~0x20)) + (this.isInterface() ? " " : " class ")
                + this.getName().replace('/', '.');
        // Only java.lang.Object and interfaces without super-interfaces omit the
        // extends clause. Any other class with a null superclass would throw a
        // NullPointerException at the replace call below.
        if (getName().equals("java.lang.Object") || (isInterface() && this.interfaces.size() == 0)) {
            // The root class and interfaces without super interfaces
            // extend nothing.
        } else {
            string += " extends ";
            if (isInterface()) {
                string += this.interfaces.toString();
            } else {
                string += this.getSuperclassName().replace('/', '.');
                if (this.interfaces.size() > 0) {
                    string += " implements " + this.interfaces.toString();
                }
            }
        }
        return string;
    }

    @Override
    public boolean hasDeclaredField(final String fieldName) {
        if (this.fields.getDeclaredField(fieldName) == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean hasDeclaredMethod(final String methodName, final MethodSignature signature)
            throws IllegalArgumentException {
        if (this.methods.getDeclaredMethod(methodName, signature) == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean hasDeclaredConstructor(final MethodSignature signature) {
        if (this.methods.getDeclaredConstructor(signature) == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public ClassFile getClassFile() {
        return this;
    }

    /**
     * Replaces all flags as given, except ACC_SYNTHETIC, which only setSynthetic changes. None of
     * the consistency rules applied by the individual setters are enforced here.
     */
    @Override
    public void setModifiers(final int modifiers) {
        this.modifiers = modifiers | (this.modifiers & 0x1000);
    }

    @Override
    public void setName(final String name) {
        this.classFileType = Type.getObjectType(name);
    }

    @Override
    public ObjectType getType() {
        return this.classFileType;
    }

    public String getSourceFile() {
        return this.sourceFileName;
    }

    public boolean isDeprecated() {
        return this.isDeprecated;
    }

    public void setDeprecated(final boolean setDeprecated) {
        this.isDeprecated = setDeprecated;
    }

    /**
     * Moves the listed class-level attributes into fields of this object and then drops them from
     * the attribute list. Attributes of other kinds are left in place. Removal is deferred to a
     * second loop so the list is not changed while it is being iterated.
     */
    @Override
    public void resolveAttributes() {

        final ArrayList<Attribute> toRemove = new ArrayList<Attribute>();
        for (final Attribute attribute : this.attributes.getAttributes()) {
            if (attribute instanceof InnerClassesAttribute) {
                final InnerClassesAttribute currentInnerClasses_attribite = (InnerClassesAttribute) attribute;
                final BATIterator<InnerClass> innerClasses = currentInnerClasses_attribite.getInnerClasses();
                while (innerClasses.hasNext()) {
                    // The cast assumes the attribute reader produced InnerClassImpl instances. Any
                    // other InnerClass implementation fails here with ClassCastException. Calling
                    // this method twice appends the inner classes again, because the list is not
                    // cleared.
                    final InnerClassImpl currentInnerClass = (InnerClassImpl) innerClasses.next();
                    currentInnerClass.setParent(this);
                    this.innerClasses.add(currentInnerClass);
                }
                toRemove.add(currentInnerClasses_attribite);
            } else if (attribute instanceof SourceFileAttribute) {
                final SourceFileAttribute currentSourceFile_attribute = (SourceFileAttribute) attribute;
                this.sourceFileName = currentSourceFile_attribute.getSourceFile();
                toRemove.add(currentSourceFile_attribute);
            } else if (attribute instanceof DeprecatedAttribute) {
                // Only a flag is kept. The attribute itself is removed, so it is not present in
                // getAttributes() afterwards.
                this.isDeprecated = true;
                toRemove.add(attribute);
            } else if (attribute instanceof SyntheticAttribute) {
                // The synthetic attribute is folded into the modifier bits, which are what
                // isSynthetic() reads.
                this.modifiers |= 0x1000; // ACC_SYNTHETIC
                toRemove.add(attribute);
            } else if (attribute instanceof EnclosingMethodAttribute) {
                final EnclosingMethodAttribute enclosingMethod_attribute = (EnclosingMethodAttribute) attribute;
                // setEnclosingMethod may already derive the enclosing class from the method. The
                // next line then sets the class type directly from the attribute, so it wins, and
                // it also covers the case where there is no enclosing method (null).
                setEnclosingMethod(enclosingMethod_attribute.getEnclosingMethod());
                setEnclosingClassType(enclosingMethod_attribute.getEnclosingClassType());
                toRemove.add(attribute);
            } else if (attribute instanceof RuntimeVisibleAnnotationsAttribute) {
                // Visible and invisible annotations are merged into one list, and the retention
                // distinction is not kept after resolution.
                final RuntimeVisibleAnnotationsAttribute currentRuntimeVisibleAnnotations_attribute = (RuntimeVisibleAnnotationsAttribute) attribute;
                final BATIterator<Annotation> annotations = currentRuntimeVisibleAnnotations_attribute.getAnnotations();
                while (annotations.hasNext()) {
                    final AnnotationImpl currentAnnotation = (AnnotationImpl) annotations.next();
                    currentAnnotation.setParent(this);
                    this.addAnnotation(currentAnnotation);
                }
                toRemove.add(currentRuntimeVisibleAnnotations_attribute);
            } else if (attribute instanceof RuntimeInvisibleAnnotationsAttribute) {
                final RuntimeInvisibleAnnotationsAttribute currentRuntimeInvisibleAnnotations_attribute = (RuntimeInvisibleAnnotationsAttribute) attribute;
                final BATIterator<Annotation> annotations = currentRuntimeInvisibleAnnotations_attribute
                        .getAnnotations();
                while (annotations.hasNext()) {
                    final AnnotationImpl currentAnnotation = (AnnotationImpl) annotations.next();
                    currentAnnotation.setParent(this);
                    this.addAnnotation(currentAnnotation);
                }
                toRemove.add(currentRuntimeInvisibleAnnotations_attribute);
            }
        }
        for (final Attribute attr : toRemove) {
            attributes.removeAttribute(attr);
        }
    }

    @Override
    public void setSynthetic(final boolean synthetic) {
        if (synthetic) {
            modifiers |= 0x1000; // ACC_SYNTHETIC
        } else {
            modifiers = modifiers & (~0x1000);
        }
    }

    @Override
    public boolean isSynthetic() {
        return (modifiers & 0x1000) == 0x1000;
    }

    protected void addInnerClass(final InnerClass innerClass) {
        this.innerClasses.add(innerClass);
    }

    /**
     * The iterator reads the live interfaces list. Adding or removing interfaces during iteration
     * shifts the index rather than failing fast.
     */
    @Override
    public BATIterator<String> getInterfacesNames() {
        return new BATIterator<String>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < interfaces.size();
            }

            @Override
            public String next() {
                return interfaces.get(index++).getClassName();
            }

            @Override
            public int totalSize() {
                return interfaces.size();
            }

            @Override
            public void remove() throws UnsupportedOperationException {
                throw new UnsupportedOperationException();
            }

            @Override
            public Iterator<String> iterator() {
                return this;
            }
        };
    }

    @Override
    public BATIterator<ObjectType> getInterfacesTypes() {
        return new UnmodifiableListIterator<ObjectType>(this.interfaces);
    }

    /**
     * The lookup order is: a public field declared here, then each super-interface in declaration
     * order, then the superclass chain. Each step recurses through the same method, so the whole
     * hierarchy is searched depth-first. A non-public field declared here is skipped rather than
     * rejected, so an inherited public field of the same name can still be returned.
     */
    @Override
    public Field getField(final String name) throws NoSuchFieldException, ReflectionUnavailableException,
    ClassNotFoundException {
        // Simple case: a public field declared by this class
        final Field field = this.fields.getDeclaredField(name);
        if (field != null && Modifier.isPublic(field.getModifiers())) {
            return field;
        }
        // Now look at the super interfaces
        {

            BATIterator<ClassFile> i = getInterfaces();
            while (i.hasNext()) {
                // We do not care about where it is declared in this case!
                try {
                    // The first interface that yields the field wins, and later interfaces are not
                    // consulted.
                    return i.next().getField(name);
                } catch (final NoSuchFieldException e) {
                    // Nothing to do (we will go to the next interface now)
                }
            }

            // The field could not be found, so look at the superclass if there
            // is one
            ClassFile batClass = getSuperclass();

            if (batClass != null) { // There is a superclass
                return batClass.getField(name);
            }

        }

        throw new NoSuchFieldException("A public field \"" + name + "\" does not exist.");
    }

    /**
     * @note non-public methods will not be returned.
     */
    @Override
    public Method getMethod(final String name, final MethodSignature signature) throws NoSuchMethodException,
    ReflectionUnavailableException, ClassNotFoundException {

        // Constructors and static initializers are excluded before any lookup, so they are never
        // returned even when declared public.
        if (name.equals("<init>")
                || name.equals("<clinit>")) {
            throw new NoSuchMethodException(
                    "Initializers (<init> and <clinit> are never returned by getMethod()");
        }

        // The method is declared in this class
        final Method method = this.methods.getDeclaredMethod(name, signature);
        if (method != null) {
            if (Modifier.isPublic(method.getModifiers())) {
                return method;
            } else {
                throw new NoSuchMethodException("The matching method has a non-public modifier.");
            }
        }

        // The method has not been found in this class, so
        // look next in all the extended interfaces.
        BATIterator<ClassFile> interfaces_i = getInterfaces();
        while (interfaces_i.hasNext()) {

            try {
                return interfaces_i.next().getMethod(name, signature);
            } catch (final NoSuchMethodException e) {
                // Nothing to do (we will go to the next interface now)
            }
        }

        // The method could not be found, so look at the superclass if there is
        // one
        ClassFile batClass = getSuperclass();

        if (batClass != null) { // There is a superclass
            return batClass.getMethod(name, signature);
        }

        throw new NoSuchMethodException("A matching method does not exist!");
    }

    @Override
    public BATIterator<ClassFile> getInterfaces() throws ReflectionUnavailableException {
        final BATIterator<String> iterator = getInterfacesNames();
        // The repository is fetched once, when the iterator is created. Classes are only loaded
        // lazily in next(). A missing interface class makes next() throw an unchecked
        // RuntimeException that wraps the ClassNotFoundException. Callers such as getField
        // therefore see it as unchecked, not as a declared exception.
        return new BATIterator<ClassFile>() {

            Repository repository = BATRepositoryManager.getRepository(ClassFileImpl.this);

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public ClassFile next() {
                try {
                    return repository.getClassFile(iterator.next());
                } catch (final ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public int totalSize() {
                return iterator.totalSize();
            }

            @Override
            public void remove() throws UnsupportedOperationException {
                throw new UnsupportedOperationException();
            }

            @Override
            public Iterator<ClassFile> iterator() {
                return this;
            }
        };
    }

    @Override
    public ClassFile getSuperclass() throws ReflectionUnavailableException,
    ClassNotFoundException {
        // The repository is obtained before the null check, so a ReflectionUnavailableException
        // can occur even for a class without a superclass.
        final Repository repository = BATRepositoryManager.getRepository(this);
        final String superclassName = getSuperclassName();
        // java.lang.Object ends the walk unread, like a missing superclass (this JDK's class files
        // are of version 61, which the reader refuses).
        if (superclassName == null || superclassName.equals("java.lang.Object")) {
            return null;
        }
        return repository.getClassFile(superclassName);

    }

    /**
     *
     * @param batClass
     *            represents the known subclass.
     * @return
     * @throws ClassNotFoundException
     * @throws ReflectionUnavailableException
     */
    @Override
    public boolean isAssignableFrom(final ClassFile batClass) throws ClassNotFoundException,
    ReflectionUnavailableException {
        return isAssignableFrom(this, batClass);

    }

    /**
     * Static so that it can compare any two ClassFile instances. The cheap checks run first, and
     * only when none of them decides does the code walk the hierarchy. The "java.lang.Object"
     * checks compare dotted names. If getName() returns slash-separated names, as the toString
     * replace('/', '.') suggests it may, those two checks never match and the walk decides
     * instead.
     */
    public static boolean isAssignableFrom(final ClassFile superClass, final ClassFile batClass)
            throws ClassNotFoundException, ReflectionUnavailableException {

        // We first check the trivial cases:

        if (batClass == superClass) {
            return true;
        }
        if (batClass.getName().equals(superClass.getName())) {
            return true;
        }
        if (superClass.getName().equals("java.lang.Object")) {
            return true;
        }
        // A class can never be a subtype of an interface-free class when it is itself an
        // interface. This early false avoids loading the interface's hierarchy.
        if (!superClass.isInterface() && batClass.isInterface()) {
            return false;
        }
        if (batClass.getName().equals("java.lang.Object")) {
            return false;
        }
        return isAssignableFrom_Internal(superClass, batClass);
    }

    /**
     * A recursive walk. It first follows every super-interface of batClass, but only when
     * superClass is an interface, and then follows the superclass chain until getSuperclassName()
     * returns null or java.lang.Object. Each step loads a ClassFile from the repository, so an
     * unknown name surfaces as ClassNotFoundException.
     */
    private static boolean isAssignableFrom_Internal(final ClassFile superClass, final ClassFile batClass)
            throws NullPointerException, ClassNotFoundException, ReflectionUnavailableException {

        if (batClass.getName().equals(superClass.getName())) {
            return true;
        }

        final Repository repository = BATRepositoryManager.getRepository(superClass);

        // Interface object handling:
        if (superClass.isInterface()) {
            // Interfaces are searched depth-first. A true from any branch ends the search, while a
            // false falls through so the remaining interfaces and then the superclass are still
            // tried.
            BATIterator<String> iter = batClass.getInterfacesNames();
            while (iter.hasNext()) {
                ClassFile i = repository.getClassFile(iter.next());
                if (isAssignableFrom_Internal(superClass, i)) {
                    return true;
                }
            }
        }

        // Class object handling:
        final String batClassSuperClassName = batClass.getSuperclassName();
        // The chain ends at a class built without a superclass or at java.lang.Object, which is not
        // read: superClass is not Object here and Object has no interfaces, so it would answer false.
        if (batClassSuperClassName == null || batClassSuperClassName.equals("java.lang.Object")) {
            return false; // no superclass left to examine
        }
        final ClassFile superClassOfbatClass = repository.getClassFile(batClassSuperClassName);

        return isAssignableFrom_Internal(superClass, superClassOfbatClass);
    }

    /**
     * Examines this class which corresponds to the class in which the code
     * checking the accessibility of the field resides in!
     */
    @Override
    public Field getAccessibleField(final String name) throws ReflectionUnavailableException,
    NoSuchFieldException,
    ClassNotFoundException {
        return getAccessibleField(name, this);

    }

    /**
     * baseClass is the class requesting access and stays the same through the recursion, while
     * "this" moves up the hierarchy. A declared field that fails the access check does not end the
     * search, so an accessible inherited field of the same name may be returned instead.
     */
    @Override
    public Field getAccessibleField(final String name, final ClassFile baseClass)
            throws NoSuchFieldException, ReflectionUnavailableException, ClassNotFoundException {

        // Check if I declare it and that it is accessible
        try {
            final Field field = getDeclaredField(name);
            if (isAccessible(field.getModifiers(), this, baseClass)) {
                return field;
            }
        } catch (final NoSuchFieldException e) {
            // Do nothing I did not declare the field
        }

        // Now look at the interfaces
        BATIterator<ClassFile> i_it = this.getInterfaces();
        while (i_it.hasNext()) {
            // We do not care about where it is declared in this case!
            ClassFile i = i_it.next();
            try {
                return i.getAccessibleField(name, baseClass);
            } catch (final NoSuchFieldException e) {
                // Nothing to do (we will go to the next interface now)
            }
        }

        // The field could not be found, so look at the superclass if there is
        // one
        ClassFile batClass = getSuperclass();

        if (batClass != null) { // There is a superclass
            return batClass.getAccessibleField(name, baseClass);
        }

        throw new NoSuchFieldException("No accessible field with the name (" + name
                + ") was found for the class: " + baseClass);
    }

    /**
     * Checks whether a member of superClass with the given modifiers is
     * accessible from subClass.
     *
     * @param modifiers
     */
    public boolean isAccessible(final int modifiers, final ClassFile superClass, final ClassFile subClass) {

        if (superClass == subClass || Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers)) {
            return true;
        } else if (Modifier.isPrivate(modifiers)) {
            return false;
        } else { // Default access
            return superClass.getPackageName().equals(subClass.getPackageName());
        }
    }

    /**
     * Examines this class which corresponds to the class in which the code
     * checking the accessibility of the method resides in!
     */
    @Override
    public Method getAccessibleMethod(final String name, final MethodSignature methodSignature)
            throws NoSuchMethodException, ReflectionUnavailableException, ClassNotFoundException {

        return getAccessibleMethod(name, methodSignature, this);
    }

    /**
     * Matches by getDeclaredMethodWithEqualSignature rather than getDeclaredMethod. The rest
     * mirrors getAccessibleField: the declaring class itself, then the interfaces, then the
     * superclass, with baseClass fixed as the requester.
     */
    @Override
    public Method getAccessibleMethod(final String name, final MethodSignature methodSignature,
            final ClassFile baseClass) throws NoSuchMethodException, ReflectionUnavailableException,
            ClassNotFoundException {

        // Check if I declare it and that it is accessible
        try {
            Method method = getDeclaredMethodWithEqualSignature(name, methodSignature);
            if (isAccessible(method.getModifiers(), this, baseClass)) {
                return method;
            }
        } catch (final NoSuchMethodException e) {
            // Do nothing I did not declare the method
        }

        // Now look at the interfaces
        BATIterator<ClassFile> i_it = this.getInterfaces();
        while (i_it.hasNext()) {
            // We do not care about where it is declared in this case!
            ClassFile i = i_it.next();
            try {
                return i.getAccessibleMethod(name, methodSignature, baseClass);
            } catch (final NoSuchMethodException e) {
                // Nothing to do (we will go to the next interface now)
            }
        }

        // The method could not be found, so look at the superclass if there is
        // one
        ClassFile batClass = getSuperclass();

        if (batClass != null) { // There is a superclass
            return batClass.getAccessibleMethod(name, methodSignature, baseClass);
        }

        throw new NoSuchMethodException("No accessible method (" + name + ") was found." + baseClass);
    }

    @Override
    public ObjectType getEnclosingClassType() {
        return enclosingClassType;
    }

    @Override
    public void setEnclosingClassType(final ObjectType enclosingClassType) {
        this.enclosingClassType = enclosingClassType;
    }

    @Override
    public MethodRef getEnclosingMethod() {
        return this.enclosingMethod;
    }

    /**
     * A non-null method overwrites enclosingClassType with the method's declaring class. A null
     * method leaves any previously set enclosing class untouched.
     */
    @Override
    public void setEnclosingMethod(final MethodRef enclosingMethod) {
        this.enclosingMethod = enclosingMethod;
        if (this.enclosingMethod != null) {
            this.enclosingClassType = (ObjectType) this.enclosingMethod.getDeclaringClassType();
        }
    }

    @Override
    public BATIterator<FormalTypeParameter> getFormalTypeParameters() {
        return new SimpleListIterator<FormalTypeParameter>(this.formalTypeParameters);
    }

    @Override
    public void removeAllFormalTypeParameters() {
        this.formalTypeParameters.clear();
    }

    @Override
    public void addFormalTypeParameter(final FormalTypeParameter typeParameter) {
        this.formalTypeParameters.add(typeParameter);
    }

    @Override
    public void removeFormalTypeParameter(final FormalTypeParameter typeParameter) {
        this.formalTypeParameters.remove(typeParameter);
    }

    @Override
    public boolean hasFormalTypeParameters() {
        return this.formalTypeParameters.size() > 0;
    }

    @Override
    public boolean hasTypeArguments() {
        if (this.superclassType != null && this.superclassType.hasTypeArguments()) {
            return true;
        }
        for (final ObjectType interfaceType : this.interfaces) {
            if (interfaceType.hasTypeArguments()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addAnnotation(final Annotation annotation) {
        this.annotations.add(annotation);
    }

    @Override
    public void removeAnnotation(final Annotation annotation) {
        this.annotations.remove(annotation);
    }

    @Override
    public boolean isDeclaredAnnotationPresent(final ObjectType annotationType) {
        for (final Annotation annotation : annotations) {
            if (annotation.getType().equals(annotationType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Annotation getDeclaredAnnotation(final ObjectType annotationType) {
        for (final Annotation annotation : annotations) {
            if (annotation.getType().equals(annotationType)) {
                return annotation;
            }
        }
        return null;
    }

    @Override
    public BATIterator<Annotation> getDeclaredAnnotations() {
        // An empty list returns the shared empty iterator instead of wrapping the empty list.
        if (annotations.size() < 1) {
            return EmptyIterator.emptyIterator();
        }
        return new SimpleListIterator<Annotation>(annotations);
    }

    @Override
    public boolean hasDeclaredAnnotations() {
        return (annotations != null && annotations.size() > 0);
    }

}
