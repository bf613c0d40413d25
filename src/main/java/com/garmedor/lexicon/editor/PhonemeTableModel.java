/*
 * Table model that keeps PhoneticInfo rows in the order they were added and shows three columns:
 * orthographic, phonetic and example. The column titles are read once in the constructor, so a
 * later locale change does not retitle them.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.PhoneticInfo;
import com.garmedor.locale.gui.GuiLocMan;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The phoneme table of the entry dialog: letters, phoneme and example of each phoneme.
 */
public class PhonemeTableModel extends AbstractTableModel {

    private final List<PhoneticInfo> phonemes = new ArrayList<>();
    private final String[] columns;

    /**
     * @param locManager the manager that gives the column titles.
     */
    public PhonemeTableModel(GuiLocMan locManager) {
        columns = new String[] {
            locManager.getResString("TABLE__ORTHO__TITLE"),
            locManager.getResString("TABLE__PHONEME__TITLE"),
            locManager.getResString("TABLE__EXAMPLE__TITLE")
        };
    }

    public void addPhonemes(List<PhoneticInfo> infos) {
        // Index of the first appended row. For example, with 3 rows already present and 2 added,
        // rows 3 to 4 are reported as inserted.
        int first = phonemes.size();
        phonemes.addAll(infos);
        // An empty list fires nothing, because the range would be the invalid 3 to 2.
        if (!infos.isEmpty()) {
            fireTableRowsInserted(first, phonemes.size() - 1);
        }
    }

    public void clear() {
        phonemes.clear();
        // Clearing reports a full data change rather than a range of deleted rows.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return phonemes.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        PhoneticInfo info = phonemes.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return info.getOrthographic();
            case 1:
                return info.getPhonetic();
            // Every column index except 0 and 1 falls through to the example. getColumnCount only
            // exposes indices 0 to 2.
            default:
                return info.getExample();
        }
    }
}
