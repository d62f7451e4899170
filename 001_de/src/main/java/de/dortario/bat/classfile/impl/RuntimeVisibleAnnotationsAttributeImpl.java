/*
 * Models the RuntimeVisibleAnnotations class-file attribute as an ordered list of annotations tied
 * to the Attributes collection that contains it. newInstance lets an existing instance produce a
 * fresh, empty attribute bound to the given Attributes.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.RuntimeVisibleAnnotationsAttribute;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

public class RuntimeVisibleAnnotationsAttributeImpl implements
        RuntimeVisibleAnnotationsAttribute, AnnotationList
{
    /**
     * Stays null when the no-argument constructor is used; getClassFile dereferences it.
     */
    protected Attributes attributes;

    protected ArrayList<Annotation> annotations;

    protected RuntimeVisibleAnnotationsAttributeImpl()
    {
        annotations=new ArrayList<Annotation>();
    }

    protected RuntimeVisibleAnnotationsAttributeImpl(Attributes attributes)
    {
        this.attributes = attributes;
        annotations = new ArrayList<Annotation>();
    }

    public Attribute newInstance(Attributes attributes)
    {
        return new RuntimeVisibleAnnotationsAttributeImpl(attributes);
    }

    public String getName()
    {
        // The attribute name defined by the class-file format for annotations kept at run time.
        return "RuntimeVisibleAnnotations";
    }

    public Attributes getParentAttributes()
    {
        return attributes;
    }

    public ClassFile getClassFile()
    {
        return attributes.getClassFile();
    }

    public void accept(BATVisitor visitor)
    {
        visitor.visitRuntimeVisibleAnnotations_attribute(this);
    }

    /**
     * Appends, so annotations keep their order of addition.
     */
    public void addAnnotation(Annotation annotation)
    {
        annotations.add(annotation);
    }

    public BATIterator<Annotation> getAnnotations()
    {
        return new UnmodifiableListIterator<Annotation>(annotations);
    }

    /**
     * Drops the first equal annotation, if any; otherwise the list is unchanged.
     */
    public void removeAnnotation(Annotation annotation)
    {
        annotations.remove(annotation);
    }
}
