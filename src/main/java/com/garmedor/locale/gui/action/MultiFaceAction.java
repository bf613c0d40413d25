package com.garmedor.locale.gui.action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * <h3>MultiFaceAction</h3>
 * A <code>MultiFaceAction</code> is like a normal action except of the possibility
 * to create face actions containing individual texts and icons but
 * bypassing their execution to the <code>MultiFaceAction</code> where they are
 * made of.
 * */
abstract public class MultiFaceAction extends AbstractAction
	{
	public MultiFaceAction()
		{
		super();
		}

	public MultiFaceAction(String name)
		{
		super(name);
		}

	public MultiFaceAction(String name, Icon icon)
		{
		super(name, icon);
		}

	/**
	 * Returns a new face of the current <code>MultiFaceAction</code>.
	 * @return A new face of the current <code>MultiFaceAction</code>.
	 */
	public Action createNewFace()
		{
		return(new FacingAction(this));
		}

	/**
	 * Returns a new face of the current <code>MultiFaceAction</code>.
	 * @param name Name to be set
	 * @param icon Icon to be set
	 * @return A new face of the current <code>MultiFaceAction</code>.
	 */
	public Action createNewFace(String name, Icon icon)
		{
		return(new FacingAction(this, name, icon));
		}

	/**
	 * This method has to be implemented by the developer and contain the
	 * code that is processed whenever the action is performed.
	 * @param actionEvent 
	 */
	public abstract void actionPerformed(ActionEvent actionEvent);


	/**
	 * <h3>FacingAction</h3>
	 * Copies the values of the main action and follows their changes.
	 * Name and icon can be preset. Enablement and
	 * <code>actionPerformed()</code> are those of the main action.
	 * */
	protected class FacingAction extends AbstractAction
		{
		private Action mMainAction;
		
		/**
		 * A null name or icon keeps the main action's value. Presets last only until main fires
		 * that property, because the listener copies every change.
		 */
		FacingAction(Action mainAction, String name, Icon icon)
			{
			this(mainAction);
			if(name != null)
				putValue(NAME, name);
			if(icon != null)
				putValue(SMALL_ICON, icon);
			}

		FacingAction(Action mainAction)
			{
			mMainAction = mainAction;
			putValue(ACCELERATOR_KEY, mMainAction.getValue(ACCELERATOR_KEY));
			putValue(ACTION_COMMAND_KEY, mMainAction.getValue(ACTION_COMMAND_KEY));
			putValue(LONG_DESCRIPTION, mMainAction.getValue(LONG_DESCRIPTION));
			putValue(MNEMONIC_KEY, mMainAction.getValue(MNEMONIC_KEY));
			putValue(DEFAULT, mMainAction.getValue(DEFAULT));
			putValue(NAME, mMainAction.getValue(NAME));
			putValue(SHORT_DESCRIPTION, mMainAction.getValue(SHORT_DESCRIPTION));
			putValue(SMALL_ICON, mMainAction.getValue(SMALL_ICON));
			// Main holds this listener, and with it the face, for as long as main exists. An
			// "enabled" change from main is put as a value, which fires "enabled" to listeners of
			// this face.
			mMainAction.addPropertyChangeListener
			(
				new PropertyChangeListener()
					{
					public void propertyChange(java.beans.PropertyChangeEvent evt)
						{
						putValue(evt.getPropertyName(), evt.getNewValue());
						}
					}
			);
			}

		public boolean isEnabled()
			{
			return(mMainAction.isEnabled());
			}

		/**
		 * A no-op, since isEnabled always reads the main action.
		 */
		public void setEnabled(boolean newValue)
			{
			// we're managed by the main action, don't take care.
			}
		
		public void actionPerformed(java.awt.event.ActionEvent actionEvent)
			{
			mMainAction.actionPerformed(actionEvent);
			}
		}
}
