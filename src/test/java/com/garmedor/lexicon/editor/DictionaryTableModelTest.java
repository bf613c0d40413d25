/*
 * Checks that DictionaryTableModel keeps its entries sorted by word and that the TableModelEvents
 * it fires tell a table exactly where each added or changed entry lands. A listener replays every
 * event onto a mirror list, and after each change the mirror must equal the expected sorted words.
 */
package com.garmedor.lexicon.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garmedor.lexicon.tts.NativeWordInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class DictionaryTableModelTest {

    /**
     * French entries whose transcription is just '#' followed by the word, enough to sort and show
     * them.
     */
    private static NativeWordInfo entry(String word) {
        NativeWordInfo wi = new NativeWordInfo("fr-FR");
        wi.word = word;
        wi.transcription = "#" + word;
        return wi;
    }

    /** The words that a table shows when it follows only the model's events. */
    private static List<Object> shown(DictionaryTableModel model) {
        List<Object> rows = new ArrayList<>();
        model.addTableModelListener(e -> {
            // A TableModelEvent built with only its source, as fireTableDataChanged builds it, has
            // Integer.MAX_VALUE as its last row, so the mirror is filled again from the whole
            // model.
            if (e.getLastRow() == Integer.MAX_VALUE) { // everything changed
                rows.clear();
                for (int row = 0; row < model.getRowCount(); row++) {
                    rows.add(model.getValueAt(row, 0));
                }
            } else {
                for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
                    if (e.getType() == TableModelEvent.INSERT) {
                        rows.add(row, model.getValueAt(row, 0));
                    } else if (e.getType() == TableModelEvent.UPDATE) {
                        rows.set(row, model.getValueAt(row, 0));
                    } else {
                        // Each deletion removes the first row again, because removing a row moves
                        // the following ones up by one.
                        rows.remove(e.getFirstRow());
                    }
                }
            }
        });
        // Fires once so that the mirror starts with the model's current rows.
        model.fireTableDataChanged();
        return rows;
    }

    @Test
    void tellsItsTableWhereEachChangeLandsInTheSortedList() {
        DictionaryTableModel model = new DictionaryTableModel(new ArrayList<>(List.of(entry("b"), entry("d"))));
        List<Object> shown = shown(model);
        // "a" sorts before "b", so the event must insert it at row 0.
        model.addEntry(entry("a"));
        assertEquals(List.of("a", "b", "d"), shown);
        // Two words added out of order must still each land in sorted place, giving a, b, c, d, e.
        model.addEntries(List.of(entry("e"), entry("c")));
        assertEquals(List.of("a", "b", "c", "d", "e"), shown);
        // Renaming row 0 from "a" to "f" moves it to the end, so the events must delete it at row
        // 0 and show it at row 4.
        model.modifyEntry(0, entry("f"));
        assertEquals(List.of("b", "c", "d", "e", "f"), shown);
        assertEquals(4, model.getIndexOf("f"));
    }
}
