package de.dortario.bat.quadruples;

/**
 * A value is a super class for constants, expressions, use and parameter.
 * 
 */
public abstract class Value {

}
