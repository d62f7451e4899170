/*
 * Concrete AWTEvent subclass that exposes both superclass constructors, so events can be created
 * directly.
 */
package resources.classes.GetAccessibleFieldTest;

import java.awt.AWTEvent;
import java.awt.Event;

@SuppressWarnings("serial")
public class MyAWTEvent extends AWTEvent {

	public MyAWTEvent(Event event) {
		super(event);
	}
	
	public MyAWTEvent(Object source, int id) {
		super(source, id);
	}

}
