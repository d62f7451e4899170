package de.dortario.bat.reflect;

import de.dortario.bat.classfile.structure.ClassFile;

/**
 * Finds the class files of a program by their dotted class names, e.g. to walk a class hierarchy.
 */
public interface Repository {

    /**
     * @throws ClassNotFoundException if this repository knows no class of that name
     */
    ClassFile getClassFile(String className) throws ClassNotFoundException;
}
