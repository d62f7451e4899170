package de.dortario.bat.type;

import java.io.Serializable;

/**
 * A formal type parameter of a generic class. Class files keep them only inside the raw Signature
 * attribute, which the model does not parse, so a class file holds the parameters it is given and
 * nothing reads their parts.
 */
public class FormalTypeParameter implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
}
