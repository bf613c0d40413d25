package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;

/**Entry point for importing external lexicons*/
public interface Importer {

    /**Import a dictionary
     * @param src String containing a list of tokens
     * @param target Destination dictionary
     * @throws LexiconException If the import fails
     */
    public void importDictionary(String src, Dictionary target) throws LexiconException, IncompleteImportException;
}
