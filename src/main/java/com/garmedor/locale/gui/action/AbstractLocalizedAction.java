package com.garmedor.locale.gui.action;

import com.garmedor.locale.LocProv;
import com.garmedor.util.ResourceBundleUtility;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Stores raw values, normally resource keys, in an internal AbstractAction. getValue translates
 * the String values of name, descriptions, accelerator and mnemonic through the bundle of the
 * current locale.
 */
public abstract class AbstractLocalizedAction implements LocalizedAction
{
	private final InternalAction	mInternalAction;
	private final LocProv				mLocProv;
	private final String				mResBundlePath;
	private ResourceBundle				mResBundle;

	public AbstractLocalizedAction(String ressourceBundlePath, LocProv aLocProv)
	{ this(ressourceBundlePath, aLocProv, null);
	}

	/**
	 * The fields are set before updateLocale, because updateLocale reads mInternalAction and locks
	 * on mResBundlePath. Locale precedence is the provider's active locale, then staticLoc, then
	 * the active locale of GUI_LOC_PROVIDER. Only a given provider gets this action registered for
	 * later changes.
	 */
	public AbstractLocalizedAction(String ressourceBundlePath, LocProv aLocProv, Locale staticLoc)
	{ if( ressourceBundlePath == null )
			throw new NullPointerException("Null ressource bundle path is not allowed.");
		mLocProv = aLocProv;
		mResBundlePath = ressourceBundlePath;
		mInternalAction = new InternalAction();
		if( mLocProv != null )
		{	mLocProv.registerLocalized(this);
			// No values are put yet, so every old value is null and nothing is fired. This call
			// only loads the bundle.
			updateLocale(mLocProv.getActiveLocale());
		}
		else if( staticLoc != null )
			updateLocale(staticLoc);
		else
			updateLocale(LocProv.GUI_LOC_PROVIDER.getActiveLocale());
	}

	/**
	 * This method has to be implemented by the developer and contain the
	 * code that is processed whenever the action is performed.
	 * @param actionEvent
	 */
	public abstract void actionPerformed(ActionEvent actionEvent);

	/**
	 * Creates a new <code>ActionFace</code> of this instance.<br>
	 * An <code>ActionFace</code> takes the values of the
	 * <code>LocalizedAction</code> it's created of and follows their
	 * changes, but it can hold its own values, which take priority.
	 * Its enablement and execution are those of the <code>LocalizedAction</code>.
	 * A simple use: create an <code>ActionFace</code> from your <code>LocalizedAction</code>
	 * and assign it to a menu and a tool button, so the button might contain an icon and maybe
	 * no text and the menu may hold no icon, but reflect changes in it's state.
	 * @return A new <code>ActionFace</code>
	 */
	public final ActionFace createNewFace()
  {	return(new AbstractLocalizedActionFace(this));
  }
	
	/**
	 * The listener is wrapped so that it receives translated values. The wrapper's equals matches
	 * the original listener, which lets removePropertyChangeListener find it.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener)
	{ mInternalAction.addPropertyChangeListener
		(
			new PropertyChangeListener()
			{ public void propertyChange(PropertyChangeEvent evt)
				{	// The enabled state is forwarded as fired, all other
					// properties are resolved through getValue() so the
					// listener receives the localized value.
					if( evt.getPropertyName().equals("enabled") )
						listener.propertyChange(new PropertyChangeEvent(evt.getSource(), evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
					else
					listener.propertyChange(new PropertyChangeEvent(evt.getSource(), evt.getPropertyName(), evt.getOldValue(), getValue(evt.getPropertyName())));
				}
				public boolean equals(Object o)
				{	// Redirect the equality to the parent listener,
					// this is required for removing the listener
					// explicitly.
					return(o == this || listener.equals(o));
				}
			}
		);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener)
	{ // the listener was added wrapped: remove its wrappers
		// Every matching wrapper is removed, so a listener added twice is removed twice.
		for( PropertyChangeListener wrapper : mInternalAction.getPropertyChangeListeners() )
			if( wrapper.equals(listener) )
				mInternalAction.removePropertyChangeListener(wrapper);
	}
	
	public boolean isEnabled()
	{ return(mInternalAction.isEnabled());
	}

	public void setEnabled(boolean newValue)
	{ mInternalAction.setEnabled(newValue);
	}

	public Object getValue(String key)
  { Object value = mInternalAction.getValue(key);
    // Only String values are translated, so a KeyStroke or Integer put directly is returned
    // unchanged. Keys are compared with ==, so only the Action constants themselves match, not
    // equal strings built at run time.
    if( value instanceof String )
    { if( key == NAME || key == SHORT_DESCRIPTION || key == LONG_DESCRIPTION )
        value = getResourceString((String)value);
      else if( key == ACCELERATOR_KEY )
      { value = getResourceAcceleratorKey((String)value);
      }
      else if( key == MNEMONIC_KEY )
      { value = getResourceMnemonicKey((String)value);
        // A mnemonic missing from the bundle is reported as Integer 0 instead of null.
        if( value == null) value = new Integer(0);
      }
    }
    return(value);
  }

	public void putValue(String key, Object newValue)
	{ mInternalAction.putValue(key, newValue);
	}

	/**
	 * Old values are read with the old bundle, the bundle is swapped, and new values are read with
	 * the new one. Unset properties, whose old value is null, fire nothing. Faces pass on the same
	 * path object, so a main action and its faces share this lock.
	 */
	public void updateLocale(Locale loc)
	{ synchronized(mResBundlePath)
	  { Object oldName = getValue(NAME);
	    Object oldShortDesc = getValue(SHORT_DESCRIPTION);
	    Object oldLongDesc = getValue(LONG_DESCRIPTION);
	  	Object oldMnemonicKey = getValue(MNEMONIC_KEY);
	  	Object oldAcceleratorKey = getValue(ACCELERATOR_KEY);
	    // Throws MissingResourceException when no bundle exists for the path.
	    mResBundle = ResourceBundle.getBundle(mResBundlePath, loc);
	    if( oldName != null )
		    mInternalAction.firePropertyChange(NAME, oldName, getValue(NAME));
	    if( oldShortDesc != null )
		    mInternalAction.firePropertyChange(SHORT_DESCRIPTION, oldShortDesc, getValue(SHORT_DESCRIPTION));
	    if( oldLongDesc != null )
		    mInternalAction.firePropertyChange(LONG_DESCRIPTION, oldLongDesc, getValue(LONG_DESCRIPTION));
	    if( oldMnemonicKey != null )
		    mInternalAction.firePropertyChange(MNEMONIC_KEY, oldMnemonicKey, getValue(MNEMONIC_KEY));
	    if( oldAcceleratorKey != null )
		    mInternalAction.firePropertyChange(ACCELERATOR_KEY, oldAcceleratorKey, getValue(ACCELERATOR_KEY));
	  }
	}

	/**
	 * The bundle is read under the same lock that updateLocale uses to replace it.
	 */
	protected String getResourceString(String key)
	{ synchronized(mResBundlePath)
		{ return(ResourceBundleUtility.getResourceString(key, mResBundle));
		}
	}

	protected Integer getResourceMnemonicKey(String key)
	{ synchronized(mResBundlePath)
		{ return(ResourceBundleUtility.getResourceMnemonicKey(key, mResBundle));
		}
	}

	protected KeyStroke getResourceAcceleratorKey(String key)
	{ synchronized(mResBundlePath)
		{ return(ResourceBundleUtility.getResourceAcceleratorKey(key, mResBundle));
		}
	}
	
	/**
	 * This derived AbstractAction serves as a delegate to the holding
	 * instance of LocalizedAction. It stores the raw values and fires
	 * the property changes; execution is forwarded to the containing instance.
	 */
	private class InternalAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{ callActionPerformed(e);
		}
	
		
		/**
		 * Overriding makes this protected method callable from the enclosing class, which shares
		 * the package.
		 */
		protected void firePropertyChange(String propertyName,
	                                  			Object oldValue,
                                     				Object newValue)
		{
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	/**
	 * A face is an inner instance of the action it was created from. It has its own bundle and
	 * internal action, and it is registered with the same provider.
	 */
	private class AbstractLocalizedActionFace extends AbstractLocalizedAction implements ActionFace
	{	private final AbstractLocalizedAction	mMainAction;
		private final Vector					mOverridedProperties;

		/**
		 * Uses the locale of the main bundle, which can be a fallback and differ from the
		 * requested one. When main changes a property that is not overridden, the face re-reads
		 * the raw value from main. It does not take the fired value, which may already be
		 * translated and would then be translated twice.
		 */
		public AbstractLocalizedActionFace(AbstractLocalizedAction mainAction)
		{ super(mainAction.mResBundlePath, mainAction.mLocProv, mainAction.mResBundle.getLocale());
			mMainAction = mainAction;
			mOverridedProperties = new Vector();
			// Inherit the values from the main action
			getFaceInternalAction().putValue(ACCELERATOR_KEY,			mMainAction.mInternalAction.getValue(ACCELERATOR_KEY));
			getFaceInternalAction().putValue(ACTION_COMMAND_KEY,	mMainAction.mInternalAction.getValue(ACTION_COMMAND_KEY));
			getFaceInternalAction().putValue(LONG_DESCRIPTION,		mMainAction.mInternalAction.getValue(LONG_DESCRIPTION));
			getFaceInternalAction().putValue(MNEMONIC_KEY,				mMainAction.mInternalAction.getValue(MNEMONIC_KEY));
			getFaceInternalAction().putValue(DEFAULT,							mMainAction.mInternalAction.getValue(DEFAULT));
			getFaceInternalAction().putValue(NAME,								mMainAction.mInternalAction.getValue(NAME));
			getFaceInternalAction().putValue(SHORT_DESCRIPTION,		mMainAction.mInternalAction.getValue(SHORT_DESCRIPTION));
			getFaceInternalAction().putValue(SMALL_ICON,					mMainAction.mInternalAction.getValue(SMALL_ICON));

			// Watch the main action PropertyChange events
			// and update the own properties if not set otherwise
			mMainAction.mInternalAction.addPropertyChangeListener
			( new PropertyChangeListener()
				{ public void propertyChange(java.beans.PropertyChangeEvent evt)
					{ synchronized(mOverridedProperties)
						{ if( !mOverridedProperties.contains(evt.getPropertyName()) )
							{	// The enabled state is taken as fired, other
								// properties are re-read as raw values from the
								// main action.
								if( evt.getPropertyName().equals("enabled") )
									getFaceInternalAction().putValue(evt.getPropertyName(), evt.getNewValue());
								else
									getFaceInternalAction().putValue(evt.getPropertyName(), mMainAction.mInternalAction.getValue(evt.getPropertyName()));
			}	}	}	});
		}

		/**
		 * This method gives access to the internal action object
		 * inherited from the containing class.
		 * @return the internal action object of the current class
		 * instance.
		 */
		private AbstractAction getFaceInternalAction()
		{ return(super.mInternalAction);
		}

		public boolean isEnabled()
		{ return(mMainAction.isEnabled());
		}

		public void setEnabled(boolean newValue)
		{ // Enablement is managed by the main action.
		}
		
		public void actionPerformed(java.awt.event.ActionEvent actionEvent)
		{ mMainAction.actionPerformed(actionEvent);
		}

		/**
		 * The key is marked before it is stored, under the same lock as the main-change listener,
		 * so a concurrent main change cannot overwrite it. Returns this for chaining.
		 */
		public ActionFace overrideValue(String key, Object newValue)
		{ synchronized(mOverridedProperties)
			{ mOverridedProperties.add(key);
	  	  getFaceInternalAction().putValue(key, newValue);
			}
	  	return(this);
		}
		
		/**
		 * Storing through putValue releases any override on the key.
		 */
		public void putValue(String key, Object newValue)
		{ synchronized(mOverridedProperties)
			{ mOverridedProperties.remove(key);
			  getFaceInternalAction().putValue(key, newValue);
		}	}

		/**
		 * The listener is added twice. It is added directly to the face for the face's own
		 * changes, as raw values. It is added wrapped on main, so main changes are reported with
		 * this face's getValue, and an overridden key reports its override.
		 */
		public void addPropertyChangeListener(final PropertyChangeListener listener)
		{ getFaceInternalAction().addPropertyChangeListener(listener);
			mMainAction.mInternalAction.addPropertyChangeListener
			(
				new PropertyChangeListener()
				{ public void propertyChange(PropertyChangeEvent evt)
					{	// The enabled state of the main action is forwarded
						// as fired, all other properties are resolved through
						// this face's getValue().
						if( evt.getPropertyName().equals("enabled") )
							listener.propertyChange(new PropertyChangeEvent(evt.getSource(), evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
						else
						{	Object newValue = getValue(evt.getPropertyName());
							// A missing mnemonic is reported as 0
							if( evt.getPropertyName().equals(MNEMONIC_KEY) && newValue == null )
								newValue = new Integer(0);
							// Covers a null raw mnemonic, which getValue returns unchanged.
							listener.propertyChange(new PropertyChangeEvent(evt.getSource(), evt.getPropertyName(), evt.getOldValue(), newValue));
							}
					}
					public boolean equals(Object o)
					{	// Redirect the equality to the parent listener,
						// this is required for removing the listener
						// explicitly.
						return(o == this || listener.equals(o));
					}
				}
			);
		}

		/**
		 * The outer removal runs over main's internal action and matches the wrapper by equals.
		 */
		public void removePropertyChangeListener(PropertyChangeListener listener)
		{ getFaceInternalAction().removePropertyChangeListener(listener);
			mMainAction.removePropertyChangeListener(listener);
		}

	}

	/**
	 * Inside InternalAction, actionPerformed would resolve to its own method, so the subclass
	 * implementation is reached through this call.
	 */
	private void callActionPerformed(ActionEvent actionEvent)
	{ actionPerformed(actionEvent);
	}
}
