/*
 * Wraps a native dictionary handle so callers work with Java types. Integer status codes from word
 * edits become a LexiconException carrying a BabTtsError message, and native word arrays become
 * lists. Every other query forwards directly to the handle.
 */
package com.garmedor.lexicon.tts;

import java.util.Arrays;
import java.util.List;

/**
 * Used to manipulate a dictionary specified on construction or
 * modified/created using one of the Java Garmedor subsystems.
 */
public class Dictionary {

    /**
     * The only state this class holds; every method reads through it, and equals and toString take
     * their identity from its filename field.
     */
    private NativeDictionary handleDict;

    public Dictionary(NativeDictionary dict) {
        this.handleDict = dict;
    }

    NativeDictionary getHandle() {
        return handleDict;
    }

    /**
     * Any nonzero status, negative or positive, is treated as failure, so a positive code such as
     * 1 also throws.
     */
    public void addWord(String word, String transcription, int nature) throws LexiconException {
        int err = handleDict.AddWord(word, transcription, nature);
        if (err != 0) {
            throw new LexiconException("Could not add word to lexicon. " + BabTtsError.getError(err));
        }
    }

    public void removeWord(String word) throws LexiconException {
        int err = handleDict.RemoveWord(word);
        if (err != 0) {
            throw new LexiconException("Could not remove word from lexicon." + BabTtsError.getError(err));
        }
    }

    public NativeWordInfo getTranscription(final String word) {
        return handleDict.GetTranscription(word);
    }

    /**
     * Arrays.asList returns a fixed-size view over the native array, so the returned list cannot
     * grow or shrink.
     */
    public List<NativeWordInfo> getWords() {
        NativeWordInfo[] words = handleDict.GetWords();
        return Arrays.asList(words);
    }

    public boolean isModified() {
        return handleDict.IsModified();
    }

    public boolean isUTF8Compliant() {
        return handleDict.IsUTF8Compliant();
    }

    public boolean isCharValid(String word) {
        return handleDict.IsCharValid(word);
    }

    public NativeDictInfo getInfo() {
        return handleDict.GetInfo();
    }

    public String getFilepath() {
        return handleDict.GetInfo().szFilename;
    }

    public void close() {
        handleDict.close();
    }

    public String toString() {
        return handleDict.filename;
    }

    /**
     * Two wrappers are equal when their handles carry the same filename string, even if the handle
     * objects themselves differ.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Dictionary) {
            Dictionary dict = (Dictionary) obj;
            return this.handleDict.filename.equals(dict.handleDict.filename);
        }
        return false;
    }

    public int hashCode() {
        int hash = 7;

        hash = 47 * hash + (this.handleDict != null ? this.handleDict.hashCode() : 0);
        return hash;
    }
}
