/*
 * Displays a list whose model elements are JCheckBox components and lets the user tick them with
 * the mouse. The renderer hands back each element as its own cell, styled like the list. A mouse
 * listener flips the selected state of the element under the pointer. All model elements must be
 * JCheckBox, or the casts in both parts throw ClassCastException.
 */
package com.garmedor.lexicon.editor;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list of JCheckBox items: a click on an item ticks or unticks it.
 */
public class CheckBoxList extends JList {

    public CheckBoxList() {
        setCellRenderer(new ListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // The model element itself is returned, not a copy. Its colors are reset on every
                // paint, so the list's selection highlight shows on it.
                JCheckBox checkBox = (JCheckBox) value;
                checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
                checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
                checkBox.setEnabled(list.isEnabled());
                checkBox.setFont(list.getFont());
                return checkBox;
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                int index = locationToIndex(evt.getPoint());
                // locationToIndex gives the nearest row even for a point below the last cell. The
                // bounds check stops a click in empty space from toggling the last item.
                if (index != -1 && getCellBounds(index, index).contains(evt.getPoint())) {
                    JCheckBox checkBox = (JCheckBox) getModel().getElementAt(index);
                    checkBox.setSelected(!checkBox.isSelected());
                    // The checkbox is only used to paint the cell, so changing it does not repaint
                    // the list; the list must repaint itself to show the new tick.
                    repaint();
                }
            }
        });
    }
}
