package com.garmedor.lexicon;

import java.io.File;

/**
 * Points the program and the engine stand-in at a home directory of the test's own
 * (the user lexicon directory and ~/.PronunciationEditor.conf lie under it).
 */
public final class TestHome {

    private TestHome() {
    }

    /**
     * Makes dir the user's home, loading the stand-in library that Main loads
     * when a test does not start the program through Main.
     *
     * @param dir the home directory.
     * @return the user lexicon directory under it.
     */
    public static File use(File dir) {
        // The property must hold an absolute path, as System.load requires; the library is loaded
        // before the engine is first used.
        System.load(System.getProperty("lexman.lib"));
        // This must be set before the program reads anything under the user's home.
        System.setProperty("user.home", dir.getAbsolutePath());
        return new File(dir, ".garmedor/lexicons");
    }
}
