package de.dortario.bat.reflect;

/**
 * Thrown where a class file belongs to no repository, so the classes it names cannot be looked up.
 * Unchecked, since hierarchy queries reach it through iterators and other unchecked paths.
 */
public class ReflectionUnavailableException extends RuntimeException {

    /**
     * Fixed at 1. It must change only if the serialized form of this exception changes.
     */
    private static final long serialVersionUID = 1L;

    public ReflectionUnavailableException(String message) {
        super(message);
    }
}
