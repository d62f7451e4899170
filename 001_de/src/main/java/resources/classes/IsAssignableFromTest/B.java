/*
 * Implements Externalizable, a subinterface of Serializable, with read and write methods that do
 * nothing.
 */
package resources.classes.IsAssignableFromTest;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class B implements Externalizable {
	public void readExternal(ObjectInput in) {}

	public void writeExternal(ObjectOutput out) {}
}
