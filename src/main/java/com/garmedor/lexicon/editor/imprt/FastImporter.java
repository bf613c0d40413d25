package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;

/**
 * The import runs in native code; calling it before its native library is loaded throws
 * UnsatisfiedLinkError.
 */
public class FastImporter implements Importer {

    /**
     * Imports the given dump into the given dictionary
     * Throws a LexiconException if something goes wrong
     * from the Lexman Library.
     * Throws an IncompleteImportException if some words could
     * not be added to the dictionary.
     */
    @Override
    public native void importDictionary(String fileContent, Dictionary dictionary) throws LexiconException, IncompleteImportException;
}
