/*
 * An unchecked exception that WrapperHandler.register throws when a new wrapping element would
 * cross existing wrappers instead of nesting inside them.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

public class UnwrappableException extends RuntimeException
{
  private static final long serialVersionUID = 4049077120611660852L;

  public UnwrappableException()
  {
    super();
  }

  public UnwrappableException(String message)
  {
    super(message);
  }

  public UnwrappableException(String message, Throwable t)
  {
    super(message,t);
  }

  public UnwrappableException(Throwable t)
  {
    super(t);
  }
}
