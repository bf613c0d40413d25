package com.garmedor.locale.gui.action;

import javax.swing.Action;

/**
 * <h3>ActionFace</h3>
 * An <code>Action</code> that mirrors another action but can hold
 * values of its own.
 * */
public interface ActionFace extends Action
	{

	/**
	 * Set a specific value to this <code>ActionFace</code>, even when
	 * the <code>LocalizedAction</code> this <code>ActionFace</code> resembles
	 * tries to change the value later.<br>
	 * The override is released by a later call to <code>putValue()</code>
	 * with the same key.
	 * @param key The key of the property the change to be locked to.
	 * @param newValue
	 * @return the current (this) ActionFace instance. 
	 */
	public ActionFace overrideValue(String key, Object newValue);
}
