package de.dortario.bat.io.xml.writer;

/**
 * The <tt>UnwrappableException</tt> indicates a problem in the context of unwrapping a
 * code block back to the instruction stream representation.
 */
public class UnwrappableException extends RuntimeException {

    /**
     * Create an UnwrappableException
     */
    public UnwrappableException() {
	// This exception is unchecked, so throws clauses naming it are documentation only and callers
	// need not catch it.
	super();
    }

    /**
     * Create an UnwrappableException with an error message.
     * 
     * @param message
     *                a message to describe why we have generated this
     *                exception
     */
    public UnwrappableException(final String message) {
	super(message);
    }

    /**
     * Create an UnwrappableException with an error message and a throwable,
     * e.g. Exception.
     * 
     * @param message
     *                a message to describe why we generated this exception
     * @param t
     *                the throwable
     */
    public UnwrappableException(final String message, final Throwable t) {
	// The throwable is kept as the cause, so the original failure shows in stack traces.
	super(message, t);
    }

    /**
     * Create an UnwrappableException with a throwable, which i.e. caused this
     * exception.
     * 
     * @param t
     *                the throwable, e.g. the exception which we want to wrap
     */
    public UnwrappableException(final Throwable t) {
	super(t);
    }

}
