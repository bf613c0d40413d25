package com.garmedor.locale.gui.action;

import com.garmedor.locale.Localized;

import javax.swing.Action;

/**
 * <h3>LocalizedAction</h3>
 * An <code>Action</code> whose texts and keys follow the active locale.
 * */
public interface LocalizedAction extends Action, Localized
{
}
