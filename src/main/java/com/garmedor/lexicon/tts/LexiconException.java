package com.garmedor.lexicon.tts;

/**
 * Specific exception thrown when something goes wrong.
 */
@SuppressWarnings("serial")
public class LexiconException extends Exception {

    public LexiconException(String message) {
        // Carries only a message; callers append the BabTtsError text themselves.
        super(message);
    }
}
