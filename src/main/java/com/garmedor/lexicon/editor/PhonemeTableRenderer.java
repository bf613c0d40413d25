package com.garmedor.lexicon.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the example column of the phoneme table: the parts of an example
 * between &lt;b&gt; and &lt;/b&gt; are shown in bold.
 */
public class PhonemeTableRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        String text = value == null ? "" : value.toString();
        if (text.contains("<b>")) {
            text = "<html>" + text + "</html>";
        }
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
