/*
 * Runs each dumper kind directly against files written in Cp1252 and compares the text it returns:
 * one line per entry, with word, transcription and a number separated by tabs. Before each test a
 * fresh LexiconManager with voice Claire and an empty target dictionary are set up, and with()
 * gives a dumper the manager and the transcribe flag before dump is called. Bad input either
 * raises a DumpException whose getErrors lists "line: message" strings, or, for the
 * separated-values dumper, shows message boxes while the good lines are still returned.
 */
package com.garmedor.lexicon.editor.imprt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garmedor.lexicon.TestHome;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconManager;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules by which the imports turn their files into the dump the engine adds. */
class DumperTest {

    @TempDir
    File home;
    private LexiconManager lexman;
    private Dictionary target;

    @BeforeEach
    void start() throws Exception {
        TestHome.use(home);
        lexman = new LexiconManager();
        lexman.selectVoice("Claire");
        target = lexman.createDictionary(new File(home, "target.dic").getPath());
    }

    private String file(String name, String... lines) throws Exception {
        File f = new File(home, name);
        Files.write(f.toPath(), List.of(lines), Charset.forName("Cp1252"));
        return f.getPath();
    }

    /**
     * Configures any dumper and returns it, so a test can set it up and call dump in one
     * expression.
     */
    private static <D extends Dumper> D with(D dumper, LexiconManager lexman, boolean transcribe) {
        dumper.setLexiconManager(lexman);
        dumper.setTranscribeAutomatically(transcribe);
        return dumper;
    }

    @Test
    void elanExceptionsBecomePhoneticOrSayAsEntriesAndBadLinesAreListedWithTheirNumbers() throws Exception {
        ElanExceptionDumper dumper = with(new ElanExceptionDumper(), lexman, false);
        dumper.setLanguage(ElanLanguage.SYC_FRENCH);
        dumper.setCountry(ElanCountry.SYC_FRA);
        String good = file("exc_fre.txt", "// exceptions", "chez : [ch\"ei\"]", "SNCF : <S##N##C##F> /i");
        // Bracketed ELAN phonemes become "#" transcriptions, while the <...> form with /i becomes
        // a plain entry with the word lower-cased: SNCF to sncf.
        assertEquals("chez\t#S e\t1\nsncf\tS N C F\t1\n", dumper.dump(good, "Cp1252", target));

        String bad = file("exc_bad.txt", "// exceptions", "", "chez [ch\"ei\"]", "ville : [v\"i\"l\"]", "x : [q\"]", "y : (why)");
        DumpException ex = assertThrows(DumpException.class, () -> dumper.dump(bad, "Cp1252", target));
        assertEquals(List.of("3: chez [ch\"ei\"] : Cannot find ':' separator", "5: Could not convert [q\"]",
                "6: Can't interpret  (why)"), ex.getErrors());
    }

    @Test
    void elanAbbreviationsArePhonetizedOnDemandAndALoneWordIsRefused() throws Exception {
        String abb = file("abb_fre.txt", "** abbreviations", "RN route nationale // road", "bd boulevard");
        // The "**" line and the trailing "// road" are skipped. With transcribe on, the expansion
        // is phonetized, with "_" between its two words.
        assertEquals("RN\t#R u t @ _ n a t i o~ a l @\t1\nbd\t#b u l @ v a R d\t1\n",
                with(new ElanAbbreviationDumper(), lexman, true).dump(abb, "Cp1252", target));
        assertEquals("RN\troute nationale\t1\nbd\tboulevard\t1\n",
                with(new ElanAbbreviationDumper(), lexman, false).dump(abb, "Cp1252", target));
        String por = file("abb_por.txt", "ca coração"); // in the code page of Portuguese
        // The charset name can come from the ELAN language; coração comes back unchanged.
        assertEquals("ca\tcoração\t1\n", with(new ElanAbbreviationDumper(), lexman, false)
                .dump(por, ElanLanguage.SYC_PORTUGUESE.getCharset(), target));

        String bad = file("abb_bad.txt", "RN route nationale", "", "SNCF");
        DumpException ex = assertThrows(DumpException.class,
                () -> with(new ElanAbbreviationDumper(), lexman, false).dump(bad, "Cp1252", target));
        assertEquals(List.of("3: Don't know how to interpret this line - SNCF"), ex.getErrors());
    }

    @Test
    void dictmanLinesInvertTheTranscriptionAndABadNatureStopsTheDump() throws Exception {
        String dm = file("dictman.txt", "chez\t24\tS e", "ville\t13\t#ville");
        // Nature 24 becomes 32768 and 13 becomes 1. The bare "S e" gains "#", while "#ville" is
        // text and is phonetized only when transcribe is on.
        assertEquals("chez\t#S e\t32768\nville\t#v i l l @\t1\n",
                with(new DictmanDumper(), lexman, true).dump(dm, "Cp1252", target));
        assertEquals("chez\t#S e\t32768\nville\tville\t1\n",
                with(new DictmanDumper(), lexman, false).dump(dm, "Cp1252", target));

        String bad = file("dictman_bad.txt", "chez\t24\tS e", "ville\tnoun\t#ville", "rue\t999\tR y");
        DumpException ex = assertThrows(DumpException.class,
                () -> with(new DictmanDumper(), lexman, false).dump(bad, "Cp1252", target));
        assertEquals(List.of("2: noun is not a valid integer value", "3: Could not interpret 999"), ex.getErrors());
    }

    @Test
    void separatedValuesSkipCommentsAndReportMalformedLinesButDumpTheRest() throws Exception {
        // This separated-values dumper treats "//" as its comment marker.
        Dumper dumper = with(DumperFactory.createSVDumper("//"), lexman, true);
        String txt = file("words.txt", "// words", "chez\t#S e\tPreposition // a comment", "bonjour\tbonjour\t8192",
                "malformed line", "rue\t#R y\tverbe");
        // Dumped on another thread because the dumper shows message boxes, which this thread must
        // dismiss before the result arrives.
        CompletableFuture<String> dump = CompletableFuture.supplyAsync(() -> {
            try {
                return dumper.dump(txt, "Cp1252", target);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        assertEquals("Malformed entrie(s)", dismissMessage());
        assertEquals("Bad format on line", dismissMessage());
        // Only chez and bonjour come through: Preposition becomes 32768, 8192 is kept and bonjour
        // is phonetized, while both the malformed line and rue, with nature "verbe", are left out.
        assertEquals("chez\t#S e\t32768\nbonjour\t#b o~ Z u R\t8192\n", dump.get());
    }

    /** Closes the message box that the dumper shows; returns its title. */
    private static String dismissMessage() throws Exception {
        // Up to 200 tries, 50 ms apart, about ten seconds in all. Each try scans the windows on
        // the event thread for a showing JDialog whose content pane starts with a JOptionPane.
        for (int i = 0; i < 200; i++) {
            String[] title = new String[1];
            SwingUtilities.invokeAndWait(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        title[0] = ((JDialog) w).getTitle();
                        w.dispose();
                        return;
                    }
                }
            });
            if (title[0] != null) {
                return title[0];
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box");
    }
}
