package de.dortario.bat.reflect;

import de.dortario.bat.classfile.structure.ClassFile;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Knows the repository each class file belongs to. A repository registers every class file it
 * hands out; class files built in memory or read on their own belong to none.
 */
public final class BATRepositoryManager {

    /**
     * Keyed by identity (ClassFileImpl keeps Object's equals); weak, so a class file that is no
     * longer used elsewhere does not stay here.
     */
    private static final Map<ClassFile, Repository> REPOSITORIES =
            Collections.synchronizedMap(new WeakHashMap<ClassFile, Repository>());

    /**
     * Only static methods; no instances.
     */
    private BATRepositoryManager() {
    }

    /**
     * Records that classFile belongs to repository, replacing an earlier registration.
     */
    public static void register(ClassFile classFile, Repository repository) {
        // A second registration of the same class file replaces the first one.
        REPOSITORIES.put(classFile, repository);
    }

    /**
     * @throws ReflectionUnavailableException if classFile was never registered
     */
    public static Repository getRepository(ClassFile classFile) throws ReflectionUnavailableException {
        // A class file registered with a null repository counts here as unregistered and throws.
        Repository repository = REPOSITORIES.get(classFile);
        if (repository == null) {
            throw new ReflectionUnavailableException("The class file " + classFile.getName()
                    + " belongs to no repository.");
        }
        return repository;
    }
}
