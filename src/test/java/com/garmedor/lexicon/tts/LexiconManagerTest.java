package com.garmedor.lexicon.tts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmedor.lexicon.TestHome;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LexiconManagerTest {

    @TempDir
    File home;
    private File lexicons;
    private LexiconManager lexman;

    @BeforeEach
    void start() throws IOException {
        lexicons = TestHome.use(home);
        lexman = new LexiconManager();
    }

    @Test
    void createsSavesAndReopensADictionary() throws Exception {
        lexman.selectVoice("Claire");
        String path = new File(home, "mine.dic").getPath();
        Dictionary dict = lexman.createDictionary(path);
        dict.addWord("chez", "#S e", WordType.PREPOSITION.getValue());
        dict.addWord("ONU", "Organisation des Nations unies", WordType.ABBREVIATION.getValue());
        assertTrue(dict.isModified());
        lexman.saveDictionary(dict);
        assertFalse(dict.isModified());

        LexiconManager other = new LexiconManager();
        Dictionary reopened = other.openDictionary(path);
        assertEquals("French", reopened.getInfo().szLanguage);
        assertEquals(2, reopened.getInfo().dwNumEntries);
        NativeWordInfo chez = reopened.getTranscription("chez");
        assertEquals("#S e", chez.transcription);
        assertEquals(WordType.PREPOSITION.getValue(), chez.nature);
        assertEquals("fr-FR", chez.locale);
        other.close();
        assertEquals(2, lexman.getOpenDictionaries().iterator().next().getWords().size());
    }

    @Test
    void phonetizesFromAnOpenDictionaryElseFromTheLetters() throws Exception {
        lexman.selectVoice("Claire");
        assertEquals("#b o~ Z u R", lexman.phonetize("bonjour", null));
        Dictionary dict = lexman.createDictionary(new File(home, "mine.dic").getPath());
        dict.addWord("bonjour", "#b o~ Z u R @", 1);
        dict.addWord("ONU", "onu", 1);
        assertEquals("#b o~ Z u R @ _ o~ y", lexman.phonetize("bonjour ONU", dict));
        lexman.enableDictionary(dict, false);
        assertEquals("#b o~ Z u R", lexman.phonetize("bonjour", dict));
    }

    @Test
    void speechIsRecordedInTheUserLexiconDirectory() throws Exception {
        lexman.speak("hello there");
        lexman.speak("\\prn=h E l @U\\");
        assertEquals(List.of("Nora\thello there", "Nora\t\\prn=h E l @U\\"),
                Files.readAllLines(new File(lexicons, "speech.log").toPath(), StandardCharsets.UTF_8));
    }

    @Test
    void theDefaultListIsKeptForTheVoiceAndLoadedWhenItIsSelected() throws Exception {
        lexman.selectVoice("Tom");
        assertTrue(lexman.getDefDictList().isEmpty());
        String path = new File(home, "names.dic").getAbsolutePath();
        lexman.saveDictionary(lexman.createDictionary(path));
        lexman.setDefList(List.of(path));

        LexiconManager next = new LexiconManager();
        assertTrue(next.getOpenDictionaries().isEmpty());
        next.selectVoice("Tom");
        assertEquals(List.of(path), next.getDefDictList());
        assertEquals(path, next.getOpenDictionaries().iterator().next().getFilepath());
        next.selectVoice("Nora");
        assertTrue(next.getDefDictList().isEmpty());

        // a voice whose list was never set has its language's user dictionary once it exists
        String user = lexman.getDefaultDictionary("USEnglish");
        lexman.saveDictionary(lexman.createDictionary(user));
        assertEquals(List.of(user), next.getDefDictList());
        next.close();
    }

    @Test
    void refusesMissingFilesFilesThatAreNotDictionariesAndInvalidWords() throws Exception {
        String missing = new File(home, "missing.dic").getPath();
        assertThrows(FileNotFoundException.class, () -> lexman.openDictionary(missing));
        File text = new File(home, "notes.dic");
        Files.write(text.toPath(), List.of("just some notes"));
        assertThrows(IOException.class, () -> lexman.openDictionary(text.getPath()));
        assertThrows(LexiconException.class, () -> lexman.getDictInfo(text.getPath()));

        lexman.selectVoice("Claire");
        Dictionary cp1252 = lexman.newDictionary(new File(home, "new.dic").getPath());
        assertFalse(cp1252.isUTF8Compliant());
        assertTrue(cp1252.isCharValid("été"));
        assertFalse(cp1252.isCharValid("łódź"));
        assertThrows(LexiconException.class, () -> cp1252.addWord("łódź", "#w u tS", 1));
        assertThrows(LexiconException.class, () -> cp1252.addWord("a\tb", "#a", 1));
        assertThrows(LexiconException.class, () -> cp1252.addWord("", "#a", 1));
        assertThrows(LexiconException.class, () -> cp1252.removeWord("absent"));
        Dictionary utf8 = lexman.createDictionary(new File(home, "utf8.dic").getPath());
        utf8.addWord("łódź", "#w u tS", 1);
        assertEquals(1, utf8.getWords().size());
    }
}
