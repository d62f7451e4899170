/*
 * Holds the annotations attached to one method parameter, in the order they were added, together
 * with the element that owns them.
 */
package de.dortario.bat.classfile.impl;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.Attribute;
import de.dortario.bat.classfile.structure.BATVisitor;
import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.classfile.structure.ClassFileElement;
import de.dortario.bat.classfile.structure.Method;
import de.dortario.bat.classfile.structure.ParameterAnnotation;
import de.dortario.bat.util.BATIterator;
import de.dortario.bat.util.EmptyIterator;
import de.dortario.bat.util.SimpleListIterator;

import java.util.ArrayList;

public class ParameterAnnotationImpl implements ParameterAnnotation, AnnotationList
{

    /**
     * Starts as the attribute given to the constructor and can be switched to a Method through
     * setParent; getClassFile follows whichever is current.
     */
    ClassFileElement parent;

    ArrayList<Annotation> annotations;

    public ParameterAnnotationImpl(Attribute attribute)
    {
        parent=attribute;
        annotations=new ArrayList<Annotation>();
    }

    public void addAnnotation(Annotation annotation)
    {
        annotations.add(annotation);
    }

    /**
     * An empty list yields the shared empty iterator; otherwise the iterator runs over the stored
     * list itself.
     */
    public BATIterator<Annotation> getAnnotations()
    {
        if (annotations.size() < 1)
        {
            return EmptyIterator.emptyIterator();
        }
        else
            return new SimpleListIterator<Annotation>(annotations);
    }

    public void removeAnnotation(Annotation annotation)
    {
        // Removes the first annotation equal to the argument; an absent one leaves the list
        // unchanged.
        annotations.remove(annotation);
    }

    public ClassFileElement getParent()
    {
        return parent;
    }

    protected void setParent(Method method)
    {
        parent=method;
    }

    public ClassFile getClassFile()
    {
        return parent.getClassFile();
    }

    public void accept(BATVisitor visitor)
    {
        visitor.visitParameterAnnotation(this);
    }
}
