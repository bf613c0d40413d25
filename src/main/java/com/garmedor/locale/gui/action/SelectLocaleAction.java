package com.garmedor.locale.gui.action;

import com.garmedor.locale.LocProv;
import com.garmedor.locale.LocProvListener;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * <h3>SelectLocaleAction</h3>
 * The <code>SelectLocaleAction</code> sets its locale as the active
 * locale of a <code>LocProv</code>. It allows to generate a complete
 * set of menu items for changing languages based on the locales
 * supported by the <code>LocProv</code>.
 * To generate the set of menus, method calls like the follows are possible:<br>
 * <code>
 *  SelectLocaleAction.generateActionsFromProvider(LocProv);<br>
 * JMenuItem<br>
 *  &nbsp;SelectLocaleAction.generateMenusFromProvider(LocProv);
 * </code>
 * For example:<br>
 * <code>
 *  // JMenu added:
 *  private JMenu mLocaleSelectionMenu;<br>
 *  // Initialisation of the JMenu:
 *  ...<br>
 *  JMenuItem[] menuLocales = SelectLocaleAction.generateMenusFromProvider(LocProv.GUI_LOC_PROVIDER);<br>
 *  for(int loop = 0; loop < menuLocales.length; loop++)<br>
 *    mLocaleSelectionMenu.add(menuLocales[loop]);<br>
 *  ...<br>
 * </code>
 * */
public final class SelectLocaleAction extends MultiFaceAction
	{
	/**
	 * For creating a complete set of <code>MenuItems</code>
	 * to be used as the GUI menuentries for each locale.
	 * For each locale an own <code>MenuItem</code> instance
	 * is created, which changes the active locale to its own one.
	 * The menus are grouped by a buttongroup, so the 
	 * <code>MenuItem</code>s are chosen exclusively.
	 * Each item gets a mnemonic taken from the locale's display name.
	 * @param aLocProv The provider this action gets created for.
	 * @return A generated set of <code>JMenuItems</code> for the current
	 * <code>LocProv</code>
	 * @see SelectLocaleAction#generateActionsFromProvider(LocProv)
	 */
	public static JMenuItem[] generateMenusFromProvider(LocProv aLocProv)
		{
		// Mnemonics use display names in the active locale, and their used-key set is separate
		// from the accelerator keys. An empty display name throws StringIndexOutOfBoundsException
		// at charAt(0).
		ButtonGroup bgLanguageSelection = new ButtonGroup();
		SelectLocaleAction[] actions = generateActionsFromProvider(aLocProv);
		JRadioButtonMenuItem[] menus = new JRadioButtonMenuItem[actions.length];
		int place; Character mncKey; String name; // helpers
		Vector keys = new Vector();
		for(int loop = 0; loop < actions.length; loop++)
			{
			// Generate a radiomenu for the current action
			menus[loop] = new JRadioButtonMenuItem(actions[loop]);
			// select the menu if its locale is the active one
			menus[loop].setSelected(actions[loop].commandsActiveLocale());
			// Generate a reasonable mnemonic key
			// get the locale displayname as uppercase
			name = actions[loop].getLocale().getDisplayName(aLocProv.getActiveLocale()).toUpperCase();
			place = 0;
			// The first unused character of the uppercased name is taken. Example: "ENGLISH" takes
			// E, then "ESTONIAN" takes S. If every character is used, the last one is taken even
			// though it is a duplicate.
			do
				{mncKey = new Character(name.charAt(place)); place++;}
			// find a unique char
			while((place < name.length()) && keys.contains(mncKey));
			// remember it as used.
			keys.add(mncKey);
			menus[loop].setMnemonic(mncKey.charValue());
			// Finally add the menu
			bgLanguageSelection.add(menus[loop]);
			}
		return(menus);
		}

	/**
	 * Creates a set of independent actions to be used for buildup
	 * of navigateable menu entries or other user interface components.
	 * The generated actions get the following default values
	 * depending on their contents:
	 * <ul compact>
	 *  <li>Action.NAME = the locale's display name in the active locale</li>
	 *  <li>Action.SHORT_DESCRIPTION = the locale's display name in the active locale</li>
	 *  <li>Action.ACCELERATOR_KEY = control alt shift and a character of the
	 *  locale's display name in its own language</li>
	 * </ul> 
	 * @param aLocProv The provider this action gets created for.
	 * @return A fully instanciated array of actions matching the given
	 * <code>LocProv</code>
	 */
	public static SelectLocaleAction[] generateActionsFromProvider(LocProv aLocProv)
		{
		// Accelerators use each locale's name in its own language. Example: German gives
		// "DEUTSCH", so "control alt shift D".
		Enumeration locales = aLocProv.getLocalesSupported();
		Vector actions = new Vector();
		Vector keys = new Vector();
		SelectLocaleAction[] ret;

		while(locales.hasMoreElements())
			actions.add(new SelectLocaleAction(aLocProv, (Locale)locales.nextElement()));

		ret = new SelectLocaleAction[actions.size()];
		int place; Character accKey; String name; // helpers

		for(int loop = 0; loop < ret.length; loop++)
			{
			ret[loop] = (SelectLocaleAction)actions.get(loop);

			// Generate an accelerator key each
			name = ret[loop].getLocale().getDisplayName(ret[loop].getLocale()).toUpperCase();
			place = 0;
			do
				{accKey = new Character(name.charAt(place)); place++;}
			// find a unique char
			while ((place < name.length()) && keys.contains(accKey));
			// remember it as used.
			keys.add(accKey);
			
         // KeyStroke.getKeyStroke returns null when the character is not a key name, for example a
         // space or an accented letter. The action then has no accelerator.
         ret[loop].putValue(ACCELERATOR_KEY,
                   KeyStroke.getKeyStroke("control alt shift "+accKey));
			}
		return(ret);
		}
	
	private LocProv mLocProv;
	private Locale mLoc;
	
	/**
	 * The name from loc.toString() is replaced at once by the display name set further down in
	 * this constructor.
	 */
	public SelectLocaleAction(LocProv aLocProv, Locale loc)
		{
		// Set the locales name temporarily to be displayed.
		super(loc.toString());
		// The locale this action selects.
		mLoc = loc;
		// And the creator object
		mLocProv = aLocProv;
		// May be deactivated if the language is not supported anymore.
		super.setEnabled(aLocProv.supportsLocale(loc));

		LocProvListener lst = new LocProvListener()
			{
				// This loc is the new active locale and is used as the display language. Example:
				// mLoc German with active English gives "German".
				public void activeLocaleUpdated(Locale loc)
					{
					putValue(NAME, mLoc.getDisplayName(loc));
					putValue(SHORT_DESCRIPTION, mLoc.getDisplayName(loc));
					}
				public void localesSupportedUpdated(Enumeration locales)
					{
					// setEnabled fires "enabled", so faces and menu items follow.
					setEnabled(mLocProv.supportsLocale(mLoc));
					}
			};
		// Called once before registering, so the name is set even if the provider never fires.
		lst.activeLocaleUpdated(aLocProv.getActiveLocale());
		mLocProv.addListener(lst);
		}

	private SelectLocaleAction()
		{}

	public void actionPerformed(ActionEvent actionEvent)
		{
		mLocProv.setActiveLocale(mLoc);
		}
	
	public boolean commandsActiveLocale()
		{
		// False when the provider has no active locale.
		return(mLoc.equals(mLocProv.getActiveLocale()));
		}

	public Locale getLocale()
		{
		return(mLoc);
		}
	}
