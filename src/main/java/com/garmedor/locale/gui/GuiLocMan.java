package com.garmedor.locale.gui;

import com.garmedor.locale.LocMan;
import com.garmedor.locale.LocProv;
import com.garmedor.locale.gui.action.AbstractLocalizedAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Localization manager of a GUI class: its texts follow the GUI locale provider.
 */
public class GuiLocMan extends LocMan {

    /**
     * @param owner the owning object, or its Class.
     */
    public GuiLocMan(Object owner) {
        super(owner, LocProv.GUI_LOC_PROVIDER);
    }

    /**
     * Creates an action whose name is the owner's text MENU__&lt;id&gt;__TEXT.
     *
     * @param listener called when the action is performed.
     * @param id       the action identifier, also its action command.
     * @return the action.
     */
    public AbstractLocalizedAction createAction(final ActionListener listener, String id) {
        AbstractLocalizedAction action = new AbstractLocalizedAction(getBundlePath(), LocProv.GUI_LOC_PROVIDER) {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                listener.actionPerformed(actionEvent);
            }
        };
        action.putValue(Action.NAME, "MENU__" + id + "__TEXT");
        action.putValue(Action.ACTION_COMMAND_KEY, id);
        return action;
    }
}
