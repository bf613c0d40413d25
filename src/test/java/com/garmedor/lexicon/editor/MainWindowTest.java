package com.garmedor.lexicon.editor;

import static com.garmedor.lexicon.editor.Gui.choose;
import static com.garmedor.lexicon.editor.Gui.click;
import static com.garmedor.lexicon.editor.Gui.clickAndWait;
import static com.garmedor.lexicon.editor.Gui.field;
import static com.garmedor.lexicon.editor.Gui.get;
import static com.garmedor.lexicon.editor.Gui.onEdt;
import static com.garmedor.lexicon.editor.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.apache.commons.cli.Options;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts its own frames on a fresh temporary home. closeAll disposes them afterwards.
 */
class MainWindowTest {

    @TempDir
    File home;

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Voice item texts read on the event thread, with the selected item marked by "*".
     */
    private static List<String> voiceMenu(MainFrame frame) throws Exception {
        JMenu menu = field(frame, "mnuVoice");
        return get(() -> {
            String[] names = new String[menu.getItemCount()];
            for (int i = 0; i < names.length; i++) {
                names[i] = menu.getItem(i).getText() + (menu.getItem(i).isSelected() ? "*" : "");
            }
            return List.of(names);
        });
    }

    @Test
    void startsOnTheLanguageAndVoiceGivenWithTheUsersDictionary() throws Exception {
        // The language option ignores case: "usenglish" selects USEnglish.
        MainFrame frame = Gui.start(home, "-l", "usenglish", "-v", "Tom");
        assertEquals("USEnglish", frame.getComboSelectedLanguage());
        // The menu lists every voice of the language, with the one given ticked.
        assertEquals(List.of("Nora", "Tom*"), voiceMenu(frame));
        assertEquals("Tom", frame.getLexiconManager().getSelectedVoice());
        // Without -f, the active dictionary is the language's user dictionary under the home.
        assertEquals(new File(home, ".garmedor/lexicons/USEnglish.dic").getPath(), frame.getActiveDictionaryFilename());
        JMenu file = field(frame, "mnuFile");
        assertEquals("New", file.getItem(0).getText());
        assertEquals("Exit", file.getItem(file.getItemCount() - 1).getText());
    }

    @Test
    void opensTheFileGivenAtTheStart() throws Exception {
        MainFrame first = Gui.start(home, "-l", "French");
        LexiconManager lexman = first.getLexiconManager();
        File path = new File(home, "noms.dic");
        Dictionary dict = lexman.createDictionary(path.getPath());
        dict.addWord("Nantes", "#n a~ t", 16);
        lexman.saveDictionary(dict);

        // The file's own language wins over -l. noms.dic was created by a French frame, so French
        // is shown.
        MainFrame frame = Gui.start(home, "-l", "USEnglish", "-f", path.getPath());
        assertEquals("French", frame.getComboSelectedLanguage());
        assertEquals(path.getPath(), frame.getActiveDictionaryFilename());
        JTable table = field(frame, "tblContent");
        assertEquals("Nantes", table.getValueAt(0, 0));

        Gui.forbidExit();
        try {
            // A missing -f file ends the program with status -1. With exit forbidden, this
            // surfaces as a SecurityException.
            assertThrows(SecurityException.class, () -> Gui.start(home, "-f", new File(home, "missing.dic").getPath()));
        } finally {
            Gui.allowExit();
        }
        assertEquals(-1, Gui.exitStatus);
    }

    @Test
    void comesBackOnTheLanguageAndVoiceOfTheLastExit() throws Exception {
        // Without -l or -v, the settings written at the last exit choose the language and voice.
        Files.write(new File(home, ".PronunciationEditor.conf").toPath(), List.of("lastLanguage=USEnglish", "lastVoice=Tom"));
        MainFrame frame = Gui.start(home);
        assertEquals("USEnglish", frame.getComboSelectedLanguage());
        assertEquals("Tom", frame.getLexiconManager().getSelectedVoice());
    }

    @Test
    void choosingALanguageAndAVoiceInTheWindowSelectsThem() throws Exception {
        MainFrame frame = Gui.start(home, "-l", "French");
        JComboBox<?> languages = field(frame, "cmbLanguage");
        // Switching language refills the voice menu and selects one of its voices. Arabic has only
        // Samir.
        onEdt(() -> languages.setSelectedItem("Arabic"));
        assertEquals(List.of("Samir*"), voiceMenu(frame));
        assertEquals("Samir", frame.getLexiconManager().getSelectedVoice());
        assertTrue(frame.getActiveDictionaryFilename().endsWith("Arabic.dic"));

        onEdt(() -> languages.setSelectedItem("USEnglish"));
        JMenu menu = field(frame, "mnuVoice");
        // Item 1 is Tom, the second of Nora and Tom.
        onEdt(() -> menu.getItem(1).doClick());
        assertEquals(List.of("Nora", "Tom*"), voiceMenu(frame));
        assertEquals("Tom", frame.getLexiconManager().getSelectedVoice());
    }

    @Test
    void managesTheDefaultDictionariesOfTheVoices() throws Exception {
        MainFrame frame = Gui.start(home, "-l", "USEnglish", "-v", "Tom");
        LexiconManager lexman = frame.getLexiconManager();
        File names = new File(home, "names.dic");
        // An empty English dictionary on disk, to be added as a default.
        lexman.saveDictionary(lexman.createDictionary(names.getPath()));

        clickAndWait(frame, "mnuManageDef");
        DefDictManagerDialog manager = waitFor(DefDictManagerDialog.class);
        JTree tree = field(manager, "treeDictionaries");
        String userDict = new File(home, ".garmedor/lexicons/USEnglish.dic").getPath();
        // The tree lists the language root, then each voice followed by its defaults. Both voices
        // start with the user dictionary.
        assertEquals("[USEnglish, Nora, " + userDict + ", Tom, " + userDict + "]", rows(tree));

        click(manager, "btnAdd");
        DefaultDictAddDialog add = waitFor(DefaultDictAddDialog.class);
        // The first browse picks names.dic. The second one tries a French dictionary.
        click(add, "btnBrowse");
        choose(names);
        click(add, "btnBrowse");
        choose(Gui.dictionary(new File(home, "noms.dic"), "Claire"));
        Gui.answer("OK"); // a French dictionary is refused: the English one stays chosen
        CheckBoxList voices = field(add, "lstVoices");
        // A press at x 5 inside the first row's bounds toggles that row's box.
        onEdt(() -> voices.dispatchEvent(new java.awt.event.MouseEvent(voices, java.awt.event.MouseEvent.MOUSE_PRESSED,
                0, 0, 5, voices.getCellBounds(0, 0).y + 2, 1, false))); // unticks Nora
        clickAndWait(add, "btnOk");
        // Only Tom, still ticked, gets names.dic.
        assertEquals("[USEnglish, Nora, " + userDict + ", Tom, " + userDict + ", " + names.getPath() + "]", rows(tree));
        assertEquals("Tom", lexman.getSelectedVoice());

        // Saved so that Boston is on disk before the file leaves Nora's list.
        frame.getActiveDictionary().addWord("Boston", "#b O s t @ n", 16);
        frame.saveCurrentFile();
        // Row 1 is the user dictionary under Nora.
        onEdt(() -> tree.setSelectionPath(tree.getPathForRow(1)));
        clickAndWait(manager, "btnRemove");
        assertEquals("[USEnglish, Nora, Tom, " + userDict + ", " + names.getPath() + "]", rows(tree));
        lexman.selectVoice("Nora");
        assertEquals(List.of(), lexman.getDefDictList());

        // the user dictionary, on no list of the first voice, is opened at the next start, not written over
        MainFrame next = Gui.start(home, "-l", "USEnglish");
        assertEquals(userDict, next.getActiveDictionaryFilename());
        assertEquals(List.of("Boston=#b O s t @ n"), Gui.table(next));
    }

    @Test
    void findsItsLibraryBesideItsJarInAFolderWithASpace() throws Exception {
        File dir = new File(home, "Pronunciation Editor");
        dir.mkdirs();
        File jar = new File(dir, "editor.jar");
        // The folder of Main's compiled classes, packed below into editor.jar.
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.skip(1)::iterator) { // the folders too, as Main looks up its own
                // Jar entry names use '/' whatever the platform separator is.
                String name = classes.relativize(file).toString().replace(File.separatorChar, '/');
                out.putNextEntry(new JarEntry(Files.isDirectory(file) ? name + "/" : name));
                if (!Files.isDirectory(file)) {
                    Files.copy(file, out);
                }
            }
        }
        // The native library, whose path comes in the lexman.lib property, is copied beside the
        // jar.
        File lib = new File(System.getProperty("lexman.lib"));
        Files.copy(lib.toPath(), new File(dir, lib.getName()).toPath());
        File log = new File(home, "run.log");
        // The commons-cli jar is put on the class path, since Main parses its options with it.
        String cli = Path.of(Options.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        // With an empty java.library.path the library has to be found beside the jar, in a folder
        // with a space in its name. -h makes the run end after printing help.
        Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.library.path=", "-Duser.home=" + home, "-cp", jar + File.pathSeparator + cli,
                Main.class.getName(), "-h").directory(home).redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = run.waitFor(30, TimeUnit.SECONDS); // else it shows that it cannot load its library
        // Kills the process in any case, so a hang leaves no child process behind.
        run.destroyForcibly();
        // On failure, the captured output becomes the message.
        assertTrue(ended && run.exitValue() == 0, Files.readString(log.toPath()));
    }

    /**
     * The root, then the last node of each visible row, written like List.toString.
     */
    private static String rows(JTree tree) throws Exception {
        return get(() -> {
            StringBuilder sb = new StringBuilder("[" + tree.getModel().getRoot());
            for (int row = 0; row < tree.getRowCount(); row++) {
                TreePath path = tree.getPathForRow(row);
                sb.append(", ").append(path.getLastPathComponent());
            }
            return sb.append("]").toString();
        });
    }
}
