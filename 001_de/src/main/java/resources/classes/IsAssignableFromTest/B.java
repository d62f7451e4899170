package resources.classes.IsAssignableFromTest;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable extends Serializable, so this class is assignable to both.
 */
public class B implements Externalizable {
	@Override
	public void readExternal(ObjectInput in) {}

	@Override
	public void writeExternal(ObjectOutput out) {}
}
