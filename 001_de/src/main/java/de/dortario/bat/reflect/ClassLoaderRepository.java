package de.dortario.bat.reflect;

import de.dortario.bat.classfile.structure.ClassFile;
import de.dortario.bat.io.IO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The repository of a class loader: finds a class file by name as a resource of the loader, reads
 * it with IO and keeps it, so each class is read once. IO.readClassFile(ClassLoader, String)
 * registers every class file it reads with the repository of that loader, which therefore is the
 * one BATRepositoryManager hands out for them.
 */
public class ClassLoaderRepository implements Repository {

    /**
     * Loaders and their repositories stay in this map for as long as the class is loaded; nothing
     * removes them.
     */
    private static final Map<ClassLoader, ClassLoaderRepository> REPOSITORIES =
            new HashMap<ClassLoader, ClassLoaderRepository>();

    private final ClassLoader classLoader;

    private final Map<String, ClassFile> classFiles = new HashMap<String, ClassFile>();

    private ClassLoaderRepository(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * The one repository of classLoader, made on first use.
     */
    public static synchronized ClassLoaderRepository getRepository(ClassLoader classLoader) {
        // Synchronized on the class, so each loader gets exactly one repository even with
        // concurrent first calls.
        ClassLoaderRepository repository = REPOSITORIES.get(classLoader);
        if (repository == null) {
            repository = new ClassLoaderRepository(classLoader);
            REPOSITORIES.put(classLoader, repository);
        }
        return repository;
    }

    /**
     * A class file the reader refuses (e.g. of a version above 49.0) gives its ClassFormatError.
     */
    @Override
    public synchronized ClassFile getClassFile(String className) throws ClassNotFoundException {
        // The instance lock covers the lookup and the read, so concurrent requests for one name
        // read it only once.
        ClassFile classFile = classFiles.get(className);
        if (classFile == null) {
            try {
                classFile = IO.readClassFile(classLoader, className);
            } catch (IOException e) {
                // The IOException is kept as the cause.
                throw new ClassNotFoundException(className, e);
            }
            // Only successful reads are kept, so a class that failed to read is tried again on the
            // next call.
            classFiles.put(className, classFile);
        }
        return classFile;
    }
}
