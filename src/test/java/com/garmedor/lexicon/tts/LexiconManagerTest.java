/*
 * Checks how LexiconManager refuses bad paths. A missing file throws FileNotFoundException from
 * both openDictionary and getDictInfo. A text file named .dic throws IOException on open and
 * LexiconException when its info is read.
 */
package com.garmedor.lexicon.tts;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garmedor.lexicon.TestHome;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LexiconManagerTest {

    @TempDir
    File home;
    private LexiconManager lexman;

    @BeforeEach
    void start() throws IOException {
        // TestHome.use runs before the manager is built, as in the other tests.
        TestHome.use(home);
        lexman = new LexiconManager();
    }

    @Test
    void refusesMissingFilesAndFilesThatAreNotDictionaries() throws Exception {
        String missing = new File(home, "missing.dic").getPath();
        assertThrows(FileNotFoundException.class, () -> lexman.openDictionary(missing));
        assertThrows(FileNotFoundException.class, () -> lexman.getDictInfo(missing));
        File text = new File(home, "notes.dic");
        Files.write(text.toPath(), List.of("just some notes"));
        // IOException is a supertype of FileNotFoundException, so this check is looser than the
        // two above it.
        assertThrows(IOException.class, () -> lexman.openDictionary(text.getPath()));
        assertThrows(LexiconException.class, () -> lexman.getDictInfo(text.getPath()));
    }
}
