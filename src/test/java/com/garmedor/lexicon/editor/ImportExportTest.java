/*
 * Drives the editor's main window through its import and export menus, then checks the table, the
 * message boxes and the files on disk after each step. Because the overridden add saves after
 * every entry, each test starts with "chez" stored on disk. newCodePageDictionary switches to a
 * fresh code-page dictionary partway through a test. Source files are written with file(), and
 * importDialog opens a dialog, browses to the source and sets the transcribe box, leaving the test
 * to click OK. waitForTable polls until the rows match, so later assertions see the finished
 * import.
 */
package com.garmedor.lexicon.editor;

import static com.garmedor.lexicon.editor.Gui.answer;
import static com.garmedor.lexicon.editor.Gui.choose;
import static com.garmedor.lexicon.editor.Gui.click;
import static com.garmedor.lexicon.editor.Gui.clickAndWait;
import static com.garmedor.lexicon.editor.Gui.dictionary;
import static com.garmedor.lexicon.editor.Gui.field;
import static com.garmedor.lexicon.editor.Gui.onEdt;
import static com.garmedor.lexicon.editor.Gui.table;
import static com.garmedor.lexicon.editor.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmedor.lexicon.editor.imprt.DictmanImportDialog;
import com.garmedor.lexicon.editor.imprt.ElanImportDialog;
import com.garmedor.lexicon.editor.imprt.TextImportDialog;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.locale.gui.GuiLocMan;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ImportExportTest extends FrenchWindowTest {

    /**
     * Expected message texts come from the same resources MainFrame uses, so the asserts are not
     * tied to hard-coded wording.
     */
    private static final GuiLocMan TEXTS = new GuiLocMan(MainFrame.class);
    /**
     * Charset used both to write the code-page sources and to read back code-page exports;
     * Charset.forName throws if the JVM lacks it.
     */
    private static final Charset CP1252 = Charset.forName("Cp1252");

    /**
     * Every test starts from the dictionary holding "chez" with transcription "#S e ", already
     * saved by add.
     */
    @BeforeEach
    void addAWord() throws Exception {
        add("chez", "#S e ");
    }

    /**
     * Saving after each word keeps the title free of the unsaved mark. On a dictionary without a
     * file, this same save opens a chooser that the caller must answer.
     */
    @Override
    void add(String word, String transcription) throws Exception {
        super.add(word, transcription);
        click(frame, "mnuFileSave");
    }

    /** File > New, saved as a dictionary in the language's code page. */
    private void newCodePageDictionary(String name) throws Exception {
        clickAndWait(frame, "mnuFileNew");
        add("chez", "#S e "); // Save goes to Save As
        // The name is given without an extension, and the poll below waits for name.dic, so the
        // test expects ".dic" to be appended.
        choose(new File(home, name));
        // The lambda returns non-null only once the .dic file exists, so later steps do not start
        // before the save has reached disk.
        Gui.poll("the saved dictionary", () -> new File(home, name + ".dic").exists() ? "" : null);
    }

    /**
     * Writes each line followed by a line separator, in the given charset, replacing any file of
     * that name in home.
     */
    private File file(String name, Charset charset, String... lines) throws Exception {
        File f = new File(home, name);
        Files.write(f.toPath(), List.of(lines), charset);
        return f;
    }

    /**
     * The rows must match exactly and in order. On a failed poll the AssertionError is rethrown
     * with the table as it stood, so the message shows both expected and actual rows.
     */
    private void waitForTable(List<String> rows) throws Exception {
        try {
            Gui.poll("the table " + rows, () -> table(frame).equals(rows) ? "" : null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " but " + table(frame));
        }
    }

    /**
     * Components are found by their names in the dialog. The check box is set through onEdt after
     * the chooser has been answered, and the caller still has to click OK.
     */
    private <D extends JDialog> D importDialog(String menuItem, Class<D> dialogClass, File source, boolean transcribe) throws Exception {
        clickAndWait(frame, menuItem);
        D dialog = waitFor(dialogClass);
        click(dialog, "btnBrowse");
        choose(source);
        JCheckBox chkTranscribe = field(dialog, "chkTranscribe");
        onEdt(() -> chkTranscribe.setSelected(transcribe));
        return dialog;
    }

    @Test
    void importsAnLdiFileAskingForAWordWithAnotherTranscription() throws Exception {
        // The source gives chez a transcription ("#S e z ") different from the one already stored,
        // plus two new words.
        File ldi = dictionary(new File(home, "more.ldi"), "Claire", "chez", "#S e z ", "ville", "#v i l ", "rue", "#R y ");
        File same = dictionary(new File(home, "same.ldi"), "Claire", "chez", "#S e z ");
        click(frame, "mnuImportLDIFile");
        choose(ldi);
        // Answering Yes to the conflict takes the file's transcription, which the check on the
        // active dictionary below confirms.
        assertTrue(answer("Yes").startsWith("\"chez\" " + TEXTS.getResString("MSG__WORDEXISTS_PART1")));
        assertEquals(TEXTS.getResString("MSG__IMPORT_SUCCESS"), answer("OK"));
        waitForTable(List.of("chez=#S e z ", "rue=#R y ", "ville=#v i l "));
        assertEquals("#S e z ", frame.getActiveDictionary().getTranscription("chez").transcription);

        // The first import left the dictionary changed, so a modified-dictionary question comes
        // before the chooser; answering No still leads on to it.
        click(frame, "mnuImportLDIFile");
        assertEquals(TEXTS.getResString("MSG__DICT_MODIFIED"), answer("No"));
        choose(same);
        // same.ldi holds only the transcription chez already has, so nothing new comes in and the
        // report starts with "0/1".
        assertTrue(answer("OK").startsWith("0/1 " + TEXTS.getResString("MSG__IMPORT_SUCCESS_PART1")));
    }

    @Test
    void importsATextFileDirectlyIntoAUtf8Dictionary() throws Exception {
        // The lines cover four cases: a "#" comment, a word with a phonetic transcription, a word
        // whose transcription is plain text, and a line without tabs.
        File txt = file("words.txt", StandardCharsets.UTF_8, "# my words", "chez\t#S e z\t32768", "été\tété\t1", "malformed line");
        TextImportDialog dialog = importDialog("mnuImportTextFile", TextImportDialog.class, txt, true);
        click(dialog, "btnOk");
        // chez already exists, so a question shows its current transcription; Yes takes the file's
        // "#S e z".
        assertTrue(answer("Yes").contains("chez   #S e "));
        String incomplete = answer("OK");
        // The box after the question must start with 1, matching the single malformed line.
        assertTrue(incomplete.startsWith("1 "), incomplete);
        waitForTable(List.of("chez=#S e z", "été=été"));
        // A separate LexiconManager reopens the file, proving both entries were written to disk
        // and not only shown in the table.
        assertEquals(2, new LexiconManager().openDictionary(frame.getActiveDictionaryFilename()).getWords().size());
    }

    @Test
    void dumpsATextFileForADictionaryInACodePageWithAndWithoutPhonetics() throws Exception {
        newCodePageDictionary("cp1252");
        // This file uses ";" for comments. The trailing "; hello" must go, the plain transcription
        // "bonjour" must be phonetized, and the nature "Noun" is accepted.
        File txt = file("words.txt", CP1252, "; my words", "bonjour\tbonjour\t8192 ; hello", "malformed", "été\t#e t e\tNoun");
        TextImportDialog dialog = importDialog("mnuImportTextFile", TextImportDialog.class, txt, true);
        JTextField comments = field(dialog, "txtComments");
        // The comment marker has to match the file's ";" for the first line and the trailing
        // comment to be dropped.
        onEdt(() -> comments.setText(";"));
        click(dialog, "btnOk");
        answer("OK"); // the malformed line
        // Trace: bonjour's plain text becomes "#b o~ Z u R", été keeps "#e t e" without a trailing
        // space, and chez stays from the new dictionary.
        waitForTable(List.of("bonjour=#b o~ Z u R", "chez=#S e ", "été=#e t e"));

        File more = file("more.txt", CP1252, "rue\true\t1");
        // With transcribe off, rue's plain transcription is kept as it is, giving rue=rue.
        dialog = importDialog("mnuImportTextFile", TextImportDialog.class, more, false);
        click(dialog, "btnOk");
        waitForTable(List.of("bonjour=#b o~ Z u R", "chez=#S e ", "été=#e t e", "rue=rue"));
        // Four entries on disk: chez from newCodePageDictionary plus the three imported words.
        assertEquals(4, new LexiconManager().openDictionary(new File(home, "cp1252.dic").getPath()).getWords().size());
    }

    @Test
    void importsDictmanFilesIntoBothKindsOfDictionary() throws Exception {
        // In these Dictman lines the third field is phonemes when bare and text when it starts
        // with "#", the reverse of the editor's form.
        File dm = file("dictman.txt", CP1252, "ville\t13\tv i l", "rue\t13\t#rue");
        DictmanImportDialog dialog = importDialog("mnuImportDictman", DictmanImportDialog.class, dm, true);
        click(dialog, "btnOk");
        // With transcribe on, "#rue" is phonetized to "#R y @", while the bare "v i l" only gains
        // the leading "#".
        waitForTable(List.of("chez=#S e ", "rue=#R y @", "ville=#v i l"));

        newCodePageDictionary("cp1252");
        // Into the code-page dictionary with transcribe off, the text entry stays plain: rue=rue.
        dialog = importDialog("mnuImportDictman", DictmanImportDialog.class, dm, false);
        click(dialog, "btnOk");
        waitForTable(List.of("chez=#S e ", "rue=rue", "ville=#v i l"));

        File bad = file("bad.txt", CP1252, "place\t13\tp l a s", "quai\tnoun\tk E");
        dialog = importDialog("mnuImportDictman", DictmanImportDialog.class, bad, false);
        click(dialog, "btnOk");
        assertTrue(answer("OK").contains("2: noun is not a valid integer value"));
        assertEquals(List.of("chez=#S e ", "rue=rue", "ville=#v i l"), table(frame));
    }

    @Test
    void importsElanFilesIntoTheDefaultDictionaryAndIntoAChosenFile() throws Exception {
        // An ELAN abbreviation file: the "//" line is a comment and "bd boulevard" maps a word to
        // its expansion, kept as text with transcribe off.
        File abb = file("abb_fre.txt", CP1252, "// abbreviations", "bd boulevard");
        ElanImportDialog dialog = importDialog("mnuImportElan", ElanImportDialog.class, abb, false);
        click(dialog, "btnOk");
        waitForTable(List.of("bd=boulevard", "chez=#S e "));

        File exc = file("exc_usa.txt", CP1252, "hello : [h\"*e\"l\"ou\"]", "world : <world> /i");
        dialog = importDialog("mnuImportElan", ElanImportDialog.class, exc, true);
        // With the default dictionary unchecked, OK asks for a target file instead, which is
        // answered with home/elan.
        JCheckBox chkDefaultDict = field(dialog, "chkDefaultDict");
        onEdt(() -> chkDefaultDict.setSelected(false));
        click(dialog, "btnOk");
        choose(new File(home, "elan"));
        File target = new File(home, "elan.dic");
        Gui.poll("the English dictionary", () -> target.getPath().equals(frame.getActiveDictionaryFilename()) ? "" : null);
        // After the import the window shows elan.dic under the USEnglish language, with both
        // exceptions phonetized.
        assertEquals("USEnglish", frame.getComboSelectedLanguage());
        assertEquals(List.of("hello=#h E1 l @U", "world=#w @U r l d"), table(frame));

        File german = new File(home, ".garmedor/lexicons/German.dic"); // a language without a voice
        // The German dictionary is replaced with plain text; the last check proves the failed
        // import leaves it untouched.
        Files.write(german.toPath(), List.of("my German words"));
        ElanImportDialog failing = importDialog("mnuImportElan", ElanImportDialog.class,
                file("abb_ger.txt", CP1252, "bzw beziehungsweise"), false);
        click(failing, "btnOk");
        // German has no voice, so the dialog reports MSG__NOVOICES instead of importing.
        assertEquals(new GuiLocMan(ElanImportDialog.class).getResString("MSG__NOVOICES"), answer("OK"));
        // The lambda turns non-null only when the dialog is no longer displayable, so the file is
        // read after the import has ended.
        Gui.poll("the end of the import", () -> failing.isDisplayable() ? null : "");
        assertEquals(List.of("my German words"), Files.readAllLines(german.toPath()));
    }

    @Test
    void exportsLdiAndTextFilesThatImportBack() throws Exception {
        add("été", "#e t e ");
        click(frame, "mnuExportLDIFile");
        choose(new File(home, "export"));
        assertEquals(TEXTS.getResString("MSG__EXPORT_SUCCESS"), answer("OK"));
        // The exported LDI's header counts both entries, and exporting leaves French.dic active.
        assertEquals(2, frame.getLexiconManager().getDictInfo(new File(home, "export.ldi").getPath()).dwNumEntries);
        assertTrue(frame.getActiveDictionaryFilename().endsWith("French.dic"));

        click(frame, "mnuExportTextFile");
        File utf8 = new File(home, "utf8.txt");
        choose(utf8);
        answer("OK");
        // Each entry becomes word, transcription and 1, tab separated, in UTF-8 for this
        // dictionary; transcriptions keep their trailing space.
        assertEquals(List.of("chez\t#S e \t1", "été\t#e t e \t1"), Files.readAllLines(utf8.toPath(), StandardCharsets.UTF_8));

        newCodePageDictionary("cp1252");
        add("été", "#e t e ");
        click(frame, "mnuExportTextFile");
        File cp1252 = new File(home, "cp1252.txt");
        choose(cp1252);
        answer("OK");
        // The code-page dictionary exports the same lines, readable in Cp1252.
        assertEquals(List.of("chez\t#S e \t1", "été\t#e t e \t1"), Files.readAllLines(cp1252.toPath(), CP1252));

        // Round trip: an empty dictionary imports the UTF-8 export with transcribe off and keeps
        // each transcription as written, trailing space included.
        frame.openFile(dictionary(new File(home, "empty.dic"), "Claire"));
        TextImportDialog dialog = importDialog("mnuImportTextFile", TextImportDialog.class, utf8, false);
        click(dialog, "btnOk");
        waitForTable(List.of("chez=#S e ", "été=#e t e "));

        newCodePageDictionary("other"); // the code-page export, imported with the dialog's defaults
        dialog = importDialog("mnuImportTextFile", TextImportDialog.class, cp1252, true);
        click(dialog, "btnOk");
        // With transcribe on, the imported transcriptions lose their trailing space.
        waitForTable(List.of("chez=#S e", "été=#e t e"));
    }
}
