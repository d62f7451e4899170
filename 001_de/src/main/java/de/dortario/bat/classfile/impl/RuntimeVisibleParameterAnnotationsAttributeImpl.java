/*
 * Models the RuntimeVisibleParameterAnnotations class-file attribute as an ordered list of
 * ParameterAnnotation entries, tied to the Attributes collection that contains it. newInstance
 * lets an existing instance produce a fresh, empty one bound to the given Attributes. Entries are
 * appended through the protected add, exposed through an unmodifiable iterator and removed
 * individually.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.Attributes;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.classfile.structure.RuntimeVisibleParameterAnnotationsAttribute;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.UnmodifiableListIterator;

import java.util.ArrayList;

public class RuntimeVisibleParameterAnnotationsAttributeImpl implements
        RuntimeVisibleParameterAnnotationsAttribute
{

    /**
     * Stays null after the no-argument constructor, so getClassFile then has nothing to delegate
     * to.
     */
    protected Attributes attributes;

    protected ArrayList<ParameterAnnotation> parameterAnnotations;

    protected RuntimeVisibleParameterAnnotationsAttributeImpl()
    {
        parameterAnnotations= new ArrayList<ParameterAnnotation>();
    }

    protected RuntimeVisibleParameterAnnotationsAttributeImpl(Attributes attributes)
    {
        this.attributes= attributes;
        parameterAnnotations= new ArrayList<ParameterAnnotation>();
    }

    public Attribute newInstance(Attributes attributes)
    {
        return new RuntimeVisibleParameterAnnotationsAttributeImpl(attributes);
    }

    public String getName()
    {
        // The attribute name defined by the class-file format for parameter annotations kept at
        // run time.
        return "RuntimeVisibleParameterAnnotations";
    }

    public Attributes getParentAttributes()
    {
        return attributes;
    }

    public ClassFile getClassFile()
    {
        return attributes.getClassFile();
    }

    /**
     * Appends, so the list order follows the order of the add calls.
     */
    protected void add(ParameterAnnotation parameterAnnotation)
    {
        parameterAnnotations.add(parameterAnnotation);
    }

    /**
     * Read-only view for callers; all changes go through add and removeParameterAnnotation.
     */
    public BATIterator<ParameterAnnotation> getParameterAnnotations()
    {
        return new UnmodifiableListIterator<ParameterAnnotation>(parameterAnnotations);
    }

    public void removeParameterAnnotation(ParameterAnnotation parameterAnnotation)
    {
        // Removes the first equal entry, moving every later entry one position down; an entry not
        // present is ignored.
        parameterAnnotations.remove(parameterAnnotation);
    }

    public void accept(BATVisitor visitor)
    {
        visitor.visitRuntimeVisibleParameterAnnotations_attribute(this);
    }

}
