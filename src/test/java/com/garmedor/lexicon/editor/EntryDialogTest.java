/*
 * Drives the add and modify entry dialogs of a main window started on French, as a user would,
 * then checks the table and the active dictionary. Clicks that open a message box use click, not
 * clickAndWait, so the test thread stays free to answer the box. The refusal cases check that the
 * error box shows the expected text and that no entry was stored.
 */
package com.garmedor.lexicon.editor;

import static com.garmedor.lexicon.editor.Gui.answer;
import static com.garmedor.lexicon.editor.Gui.click;
import static com.garmedor.lexicon.editor.Gui.clickAndWait;
import static com.garmedor.lexicon.editor.Gui.field;
import static com.garmedor.lexicon.editor.Gui.onEdt;
import static com.garmedor.lexicon.editor.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmedor.lexicon.tts.BabTtsError;
import com.garmedor.lexicon.tts.WordType;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class EntryDialogTest extends FrenchWindowTest {

    private AddEntryDialog openAddDialog() throws Exception {
        // click returns at once, so the test thread can wait for the dialog while the click is
        // still being handled.
        click(frame, "btnAdd");
        return waitFor(AddEntryDialog.class);
    }

    /**
     * All fields are set on the event dispatch thread in one task, so no handler runs between
     * them.
     */
    private static void fill(EntryDialog dialog, String word, String pronunciation, boolean transcribe) throws Exception {
        onEdt(() -> {
            dialog.getTxtNewWord().setText(word);
            dialog.getTxtNewPronunciation().setText(pronunciation);
            dialog.getChkTranscribe().setSelected(transcribe);
            dialog.getCmbNature().setSelectedItem(WordType.NOUN);
        });
    }

    @Test
    void anAddedEntryLandsInTheTableAndTheDictionary() throws Exception {
        AddEntryDialog dialog = openAddDialog();
        // A pronunciation starting with '#' is taken as phonemes, so the transcribe box is left
        // off.
        fill(dialog, "chez", "#S e", false);
        clickAndWait(dialog, "btnAction");
        // With the transcribe box on, "onu" must be stored as phonemes: the assertion below
        // expects "#o~ y ".
        fill(dialog, "ONU", "onu", true);
        clickAndWait(dialog, "btnAction");

        JTable table = field(frame, "tblContent");
        assertEquals(2, table.getRowCount());
        assertEquals("#S e ", frame.getActiveDictionary().getTranscription("chez").transcription);
        assertEquals("#o~ y ", frame.getActiveDictionary().getTranscription("ONU").transcription);
        assertEquals(WordType.NOUN.getValue(), frame.getActiveDictionary().getTranscription("ONU").nature);
        // The word field is empty again because the main window accepted the entry.
        assertEquals("", dialog.getTxtNewWord().getText());

        JCheckBox play = field(dialog, "chkPlayOnMouseOver"); // Tab goes on from it
        assertNotNull(Gui.get(() -> dialog.getFocusTraversalPolicy().getComponentAfter(dialog, play)));
    }

    @Test
    void aModifiedEntryChangesInTheTableAndTheDictionary() throws Exception {
        AddEntryDialog add = openAddDialog();
        fill(add, "chez", "#S e", false);
        clickAndWait(add, "btnAction");
        // Closes the add dialog so that the modify dialog found next is the only entry dialog.
        clickAndWait(add, "btnClose");

        JTable table = field(frame, "tblContent");
        // Modify works on the selected row, so row 0, the only entry, is selected first.
        onEdt(() -> table.setRowSelectionInterval(0, 0));
        click(frame, "btnModify");
        ModifyEntryDialog dialog = waitFor(ModifyEntryDialog.class);
        onEdt(() -> dialog.getTxtNewPronunciation().setText("#S e z"));
        clickAndWait(dialog, "btnAction");

        // Column 1 holds the transcription; stored transcriptions end with a space.
        assertEquals("#S e z ", table.getValueAt(0, 1));
        assertEquals("#S e z ", frame.getActiveDictionary().getTranscription("chez").transcription);
    }

    @Test
    void refusesAnEmptyPronunciationAndCharactersTheDictionaryCannotHold() throws Exception {
        AddEntryDialog fresh = openAddDialog();
        onEdt(() -> fresh.getTxtNewWord().setText("chat")); // the pronunciation left as the dialog opened it
        // The pronunciation is empty, so the dialog shows MSG__ERROR_ENTERPHO and stores nothing.
        click(fresh, "btnAction");
        assertEquals(fresh.getLocManager().getResString("MSG__ERROR_ENTERPHO"), answer("OK"));
        assertNull(frame.getActiveDictionary().getTranscription("chat"));

        clickAndWait(fresh, "btnClose");
        // A new dictionary is needed so that the check runs against the language's code page.
        clickAndWait(frame, "mnuFileNew"); // a new dictionary, in the language's code page
        AddEntryDialog dialog = openAddDialog();
        // "Łódź" contains characters the dictionary refuses, so MSG__ERROR_BADCHAR is expected.
        fill(dialog, "Lodz", "Łódź", false);
        click(dialog, "btnAction");
        assertEquals(dialog.getLocManager().getResString("MSG__ERROR_BADCHAR"), answer("OK"));
        assertNull(frame.getActiveDictionary().getTranscription("Lodz"));
    }

    @Test
    void theEngineRefusesAPhonemeTheLanguageDoesNotHave() throws Exception {
        AddEntryDialog dialog = openAddDialog();
        // The text starts with '#', so the dialog skips its own phoneme check and the refusal
        // comes from the engine. The box text must end with BabTtsError's message for that code.
        fill(dialog, "mardi", "#m a R X d i", false);
        click(dialog, "btnAction");
        assertTrue(answer("OK").endsWith(BabTtsError.getError(-16)));
        assertNull(frame.getActiveDictionary().getTranscription("mardi"));
    }
}
