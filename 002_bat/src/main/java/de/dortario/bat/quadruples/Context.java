package de.dortario.bat.quadruples;

/**
 * A value that the calling context supplies to a method: the receiver ({@link This}) or a
 * {@link Parameter}.
 */
public interface Context extends VariableIdentifier {

}
