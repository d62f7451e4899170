package resources.classes.IsAssignableFromTest;

import java.io.Serializable;

/**
 * The class implements Serializable.
 */

public class A implements Serializable {}
