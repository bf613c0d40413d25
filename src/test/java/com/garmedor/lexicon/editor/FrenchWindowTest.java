package com.garmedor.lexicon.editor;

import static com.garmedor.lexicon.editor.Gui.get;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmedor.lexicon.tts.NativeWordInfo;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Tests of a main window started on French, with a home of their own. */
abstract class FrenchWindowTest {

    /**
     * Each test gets an empty home, so the lexicon directory and the configuration file start
     * fresh.
     */
    @TempDir
    File home;
    MainFrame frame;

    @BeforeEach
    void startOnFrench() throws Exception {
        frame = Gui.start(home, "-l", "French");
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Leftover windows are disposed so a later test's waitFor cannot find them.
        Gui.closeAll();
    }

    /** Adds an entry through the main window, as the entry dialogs do. */
    void add(String word, String transcription) throws Exception {
        NativeWordInfo wi = new NativeWordInfo("fr-FR");
        wi.word = word;
        wi.transcription = transcription;
        wi.nature = 1;
        // addWord runs on the event thread, and the test fails if the main window refuses the
        // word.
        assertTrue(get(() -> frame.addWord(wi)));
    }
}
