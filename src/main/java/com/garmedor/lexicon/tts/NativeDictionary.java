package com.garmedor.lexicon.tts;

/**
 * JNI mapping for dictionary functions.
 */
public class NativeDictionary {

    /**
     * Adds a word to the dictionary.
     *
     * @param word Word to be added.
     * @param transcription Phonetic representation of the word.
     * @param nature Grammatical category for word (see {@link DictmanNature}).
     * @return 0 upon success, an error code otherwise.
     * @see #RemoveWord
     */
    public native int AddWord(String word, String transcription, int nature);

    /**
     * Removes a word from the current dictionary.
     *
     * @param word Word to be removed.
     * @return 0 upon success, an error code otherwise.
     * @see #AddWord
     */
    public native int RemoveWord(String word);

    /**
     * Retrieves word's information
     *
     * @param word Word which information are being queried.
     * @return A {@link NativeWordInfo} object.
     */
    public native NativeWordInfo GetTranscription(String word);

    /**
     * Returns a list of all words contained in the current dictionary.
     *
     * @return The words in the dictionary.
     */
    public native NativeWordInfo[] GetWords();

    /**
     * Enquires modified status of Dictionary.
     *
     * @return True if modifications were made, false otherwise.
     */
    public native boolean IsModified();

    /**
     * Enquires if character mapping is UTF-8
     *
     * @return True if mapping is UTF-8; false otherwise
     */
    public native boolean IsUTF8Compliant();

    /**
     * Checks if the word can be used in the dictionary, that is,
     * can be handled correctly by the dictionary manager (Dictman).
     *
     * @param word Word to be validated.
     * @return True if the word is valid. False otherwise.
     */
    public native boolean IsCharValid(String word);

    /**
     * Sets the header-level information of the dictionary.
     *
     * @param dico_info the dictionary information.
     * @return 0 upon success, an error code otherwise.
     */
    public native int SetInfo(NativeDictInfo dico_info);

    /**
     * Obtains the header-level information of the dictionary.
     *
     * @return Structure DictInfo that contains the information.
     */
    public native NativeDictInfo GetInfo();

    /**
     * Closes this dictionary.
     */
    public native void close();

    /** @return true if the dictionary has the writable property. */
    public boolean IsWritable() {
        // Each of these helpers asks native code for the header again; a null GetInfo result
        // throws NullPointerException here.
        NativeDictInfo di = this.GetInfo();
        // The property bits are independent: dwProperties 5 means enabled and writable but not
        // readable.
        return 0 != (di.dwProperties & 4);
    }

    /** @return true if the dictionary has the readable property. */
    public boolean IsReadable() {
        NativeDictInfo di = this.GetInfo();
        return 0 != (di.dwProperties & 2);
    }

    /** @return true if the dictionary is enabled. */
    public boolean IsEnabled() {
        NativeDictInfo di = this.GetInfo();
        return 0 != (di.dwProperties & 1);
    }
    /**
     * Dictionary uses this for toString and equals.
     */
    public String filename;

    /**
     * Used by native code.
     */
    private long dicohandle;
    /**
     * JNI finds fields by name and type, so renaming or retyping these handles breaks the native
     * side.
     */
    private long ttshandle;
}
