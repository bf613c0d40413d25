package com.garmedor.lexicon.tts;

/**
 * An observer pattern interface to use <code>Dictionary</code>.
 *
 * @see Dictionary
 */
public interface LexiconListener {

    /**
     * Notifies the observer when a new dictionary is opened by the
     * <code>Lexicon</code> or one is closed.
     *
     * @param dict The dictionary.
     * @see Dictionary
     * @see LexiconManager#openDictionary(String)
     * @see Dictionary#close()
     */
    public void lexiconLoadUnload(final Dictionary dict);
}
