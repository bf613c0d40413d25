/*
 * Exercises the main window's file, editing, speech and exit jobs: Save As with an existing name,
 * opening good, duplicate and bad files, the unsaved mark in the title, the question on a language
 * change, removing rows, speaking text, the open-dictionaries dialog and exit. Results are checked
 * in the window, in its message boxes and, through a separate LexiconManager, in what reached
 * disk. Each question is answered by its button label right after the click that raises it.
 */
package com.garmedor.lexicon.editor;

import static com.garmedor.lexicon.editor.Gui.answer;
import static com.garmedor.lexicon.editor.Gui.choose;
import static com.garmedor.lexicon.editor.Gui.click;
import static com.garmedor.lexicon.editor.Gui.clickAndWait;
import static com.garmedor.lexicon.editor.Gui.dictionary;
import static com.garmedor.lexicon.editor.Gui.field;
import static com.garmedor.lexicon.editor.Gui.get;
import static com.garmedor.lexicon.editor.Gui.onEdt;
import static com.garmedor.lexicon.editor.Gui.table;
import static com.garmedor.lexicon.editor.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.locale.gui.GuiLocMan;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainFrameJobsTest extends FrenchWindowTest {

    private static final GuiLocMan TEXTS = new GuiLocMan(MainFrame.class);

    /**
     * Read through get; the title ends in " *" while the active dictionary has unsaved changes.
     */
    private String title() throws Exception {
        return get(frame::getTitle);
    }

    @Test
    void aNewDictionaryIsSavedAsADicFile() throws Exception {
        // An empty taken.dic exists beforehand so that Save As meets the overwrite question.
        File taken = dictionary(new File(home, "taken.dic"), "Claire");
        clickAndWait(frame, "mnuFileNew");
        assertEquals(List.of(), table(frame));
        add("chez", "#S e ");
        add("ville", "#v i l ");

        click(frame, "mnuFileSaveAs");
        choose(new File(home, "taken"));
        // Answering No refuses the overwrite, and the chooser is then answered again with "words",
        // to which ".dic" is added.
        assertTrue(answer("No").endsWith(TEXTS.getResString("MSG__FILEEXISTS")));
        choose(new File(home, "words"));
        File saved = new File(home, "words.dic");
        // The lambda yields the file only once it exists, so the title and path checks run after
        // the save.
        Gui.poll("the saved file", () -> saved.exists() ? saved : null);
        assertFalse(title().endsWith(" *"));
        assertEquals(saved.getPath(), frame.getActiveDictionary().getFilepath());
        LexiconManager other = new LexiconManager();
        // Reopened separately: words.dic holds the two entries and taken.dic still holds none, so
        // the refused overwrite wrote nothing.
        assertEquals(2, other.openDictionary(saved.getPath()).getWords().size());
        assertEquals(0, other.openDictionary(taken.getPath()).getWords().size());
    }

    @Test
    void opensADictionaryOneAlreadyOpenAndRefusesAFileThatIsNotOne() throws Exception {
        String userDict = frame.getActiveDictionaryFilename();
        File names = dictionary(new File(home, "names.dic"), "Claire", "Nantes", "#n a~ t ", "Lyon", "#l j o~ ");
        click(frame, "mnuFileOpen");
        choose(names);
        Gui.poll("the opened file", () -> names.getPath().equals(frame.getActiveDictionaryFilename()) ? "" : null);
        assertEquals(List.of("Lyon=#l j o~ ", "Nantes=#n a~ t "), table(frame));

        // Opening a dictionary that is already open makes it active again without adding another
        // open dictionary.
        int open = frame.getLexiconManager().getOpenDictionaries().size();
        click(frame, "mnuFileOpen");
        choose(new File(userDict));
        Gui.poll("the user dictionary", () -> userDict.equals(frame.getActiveDictionaryFilename()) ? "" : null);
        assertEquals(open, frame.getLexiconManager().getOpenDictionaries().size());

        File notes = new File(home, "notes.dic");
        // A .dic file holding plain text is refused with MSG__INFONOTFOUND followed by its path
        // and a full stop, and the previous dictionary stays active.
        Files.write(notes.toPath(), List.of("some notes"));
        click(frame, "mnuFileOpen");
        choose(notes);
        assertEquals(TEXTS.getResString("MSG__INFONOTFOUND") + notes.getPath() + ".", answer("OK"));
        assertEquals(userDict, frame.getActiveDictionaryFilename());

        clickAndWait(frame, "mnuFileNew");
        add("chez", "#S e ");
        click(frame, "mnuFileOpen");
        // The unsaved new dictionary makes Open ask first; No leads on to the chooser.
        answer("No");
        JFileChooser chooser = waitFor(JDialog.class, JFileChooser.class);
        onEdt(chooser::cancelSelection); // the new dictionary stays, with its entry
        assertEquals(1, get(() -> frame.getActiveDictionary().getWords().size()));
    }

    @Test
    void savesChangesShownInTheTitleAndAsksOnALanguageChange() throws Exception {
        add("chez", "#S e ");
        // The inherited add does not save, so the title carries the unsaved mark until Save.
        assertTrue(title().endsWith(" *"));
        clickAndWait(frame, "mnuFileSave");
        assertFalse(title().endsWith(" *"));
        String userDict = frame.getActiveDictionaryFilename();
        assertEquals(1, new LexiconManager().openDictionary(userDict).getWords().size());

        add("ville", "#v i l ");
        JComboBox<?> languages = field(frame, "cmbLanguage");
        // Queued with invokeLater so the test thread stays free to answer the question the change
        // raises.
        javax.swing.SwingUtilities.invokeLater(() -> languages.setSelectedItem("USEnglish"));
        assertEquals(TEXTS.getResString("MSG__DICT_MODIFIED"), answer("Yes"));
        Gui.poll("the English dictionary", () -> frame.getActiveDictionaryFilename().endsWith("USEnglish.dic") ? "" : null);
        // Yes saved ville before the switch, so the French file now holds both words.
        assertEquals(2, new LexiconManager().openDictionary(userDict).getWords().size());
    }

    @Test
    void removesOneEntryThenSeveral() throws Exception {
        add("a", "#a ");
        add("b", "#b e ");
        add("c", "#s e ");
        JTable table = field(frame, "tblContent");
        // Rows are in word order, so row 1 is b, as the null transcription below confirms.
        onEdt(() -> table.setRowSelectionInterval(1, 1));
        click(frame, "btnRemove");
        answer("Yes");
        Gui.poll("the removal", () -> table.getRowCount() == 2 ? "" : null);
        assertNull(frame.getActiveDictionary().getTranscription("b"));

        onEdt(() -> table.setRowSelectionInterval(0, 1));
        click(frame, "btnRemove");
        // With two rows selected, the question names the count 2.
        assertTrue(answer("Yes").contains(" 2 "));
        Gui.poll("the removals", () -> table.getRowCount() == 0 ? "" : null);
        assertEquals(0, frame.getActiveDictionary().getWords().size());
    }

    @Test
    void playsTheTypedText() throws Exception {
        JTextField text = field(frame, "txtPronounce");
        onEdt(() -> text.setText("bonjour à tous"));
        clickAndWait(frame, "btnPronounce");
        // The last line of speech.log in home must hold the voice and the typed text, tab
        // separated.
        List<String> spoken = Files.readAllLines(new File(home, ".garmedor/lexicons/speech.log").toPath());
        assertEquals("Claire\tbonjour à tous", spoken.get(spoken.size() - 1));
    }

    @Test
    void managesTheOpenDictionaries() throws Exception {
        String userDict = frame.getActiveDictionaryFilename();
        File names = dictionary(new File(home, "names.dic"), "Claire", "Nantes", "#n a~ t ");
        frame.openFile(names);
        clickAndWait(frame, "mnuManageOpenDict");
        OpenDictManagerDialog dialog = waitFor(OpenDictManagerDialog.class);
        JList<Dictionary> list = field(dialog, "lstDictionaries");
        List<String> open = listed(list);
        assertTrue(open.contains(userDict) && open.contains(names.getPath()));

        // Selecting the user dictionary and pressing Enter in the list makes it the active one, as
        // the next assert checks.
        onEdt(() -> {
            list.setSelectedIndex(open.indexOf(userDict));
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(userDict, frame.getActiveDictionaryFilename());
        add("chez", "#S e "); // unsaved

        clickAndWait(dialog, "btnClose"); // closes the selected dictionary, the active one
        assertFalse(listed(list).contains(userDict));
        assertEquals(open.size() - 1, listed(list).size());
        // With the active dictionary closed there is none: the table empties, the unsaved mark is
        // gone, and LDI export reports MSG__IMPORT_FAILED.
        assertNull(frame.getActiveDictionary());
        assertEquals(List.of(), table(frame));
        assertFalse(title().endsWith(" *"));
        click(frame, "mnuExportLDIFile");
        assertEquals(TEXTS.getResString("MSG__IMPORT_FAILED"), answer("OK"));
    }

    /**
     * The list shows dictionaries by toString, which the tests compare with file paths; the model
     * is read through get.
     */
    private static List<String> listed(JList<Dictionary> list) throws Exception {
        return get(() -> {
            List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                names.add(list.getModel().getElementAt(i).toString());
            }
            return names;
        });
    }

    @Test
    void exitAsksToSaveAndRemembersTheLanguageAndVoice() throws Exception {
        add("chez", "#S e ");
        // Between forbidExit and allowExit the exit status is read from Gui.exitStatus, which
        // stays null while the window lives; allowExit sits in finally so a failed assert still
        // runs it.
        Gui.forbidExit();
        try {
            click(frame, "mnuFileExit");
            // Cancel keeps the window open with its unsaved mark.
            answer("Cancel");
            assertTrue(get(frame::isDisplayable) && title().endsWith(" *"));
            click(frame, "mnuFileExit");
            JOptionPane question = waitFor(JDialog.class, JOptionPane.class);
            onEdt(() -> { // closed with its window's close button
                Window window = SwingUtilities.getWindowAncestor(question);
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            });
            // Closing the question with its window button counts as a cancel too, and no exit
            // status is set.
            assertTrue(get(frame::isDisplayable) && title().endsWith(" *"));
            assertNull(Gui.exitStatus);
            click(frame, "mnuFileExit");
            // Yes saves and exits, and the poll waits for a status.
            assertEquals(TEXTS.getResString("MSG__DICT_MODIFIED"), answer("Yes"));
            Gui.poll("the exit", () -> Gui.exitStatus);
        } finally {
            Gui.allowExit();
        }
        assertEquals(0, Gui.exitStatus);
        // After exit, the conf file in home holds the last language and voice, and French.dic
        // holds the saved word.
        Properties props = new Properties();
        props.load(Files.newBufferedReader(new File(home, ".PronunciationEditor.conf").toPath()));
        assertEquals("French", props.getProperty("lastLanguage"));
        assertEquals("Claire", props.getProperty("lastVoice"));
        assertFalse(frame.isDisplayable());
        assertEquals(1, new LexiconManager().openDictionary(new File(home, ".garmedor/lexicons/French.dic").getPath()).getWords().size());
    }
}
