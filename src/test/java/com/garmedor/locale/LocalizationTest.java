/*
 * Tests three behaviours: a localized action and a face made from it stop notifying a property
 * listener once it is removed, a menu item gets no accelerator from a non-key-stroke text, and a
 * listener manager's notification is unaffected by a listener added from another thread.
 */
package com.garmedor.locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garmedor.lexicon.editor.MainFrame;
import com.garmedor.locale.gui.GuiLocMan;
import com.garmedor.locale.gui.action.AbstractLocalizedAction;
import com.garmedor.locale.gui.action.ActionFace;
import com.garmedor.util.DefaultListenerManager;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class LocalizationTest {

    private final AbstractLocalizedAction action = new GuiLocMan(MainFrame.class).createAction(e -> { }, "FILE_NEW");

    @Test
    void anActionForgetsAListenerRemovedFromItOrFromItsFace() {
        List<String> heard = new ArrayList<>();
        PropertyChangeListener listener = e -> heard.add(e.getPropertyName());
        action.addPropertyChangeListener(listener);
        action.removePropertyChangeListener(listener);
        ActionFace face = action.createNewFace();
        face.addPropertyChangeListener(listener);
        face.removePropertyChangeListener(listener);
        // Changing the enabled state would notify any listener still registered, so an empty list
        // shows both removals took effect.
        action.setEnabled(false);
        assertEquals(List.of(), heard);
    }

    @Test
    void anAcceleratorTextThatIsNoKeyStrokeGivesTheMenuItemNone() {
        action.putValue(Action.ACCELERATOR_KEY, "MENU__FILE_NEW__TEXT");
        // The string names no key stroke, so the menu item built from the action is expected to
        // report no accelerator.
        assertNull(new JMenuItem(action).getAccelerator());
    }

    @Test
    void aListenerAddedFromAnotherThreadDuringANotificationStopsNone() {
        List<EventListener> notified = new ArrayList<>();
        DefaultListenerManager manager = new DefaultListenerManager() {
            @Override
            protected void notifyListener(EventListener lst, Object event) {
                notified.add(lst);
                Thread other = new Thread(() -> addListener(new EventListener() { }));
                other.start();
                try {
                    // Joining inside the callback makes the addition finish while notification is
                    // still running.
                    other.join();
                } catch (InterruptedException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        };
        EventListener first = new EventListener() { }, second = new EventListener() { };
        manager.addListener(first);
        manager.addListener(second);
        manager.notifyListeners("event");
        // Both original listeners, in order, and none of the added ones: the mid-loop additions
        // neither stop nor join this notification.
        assertEquals(List.of(first, second), notified);
    }
}
