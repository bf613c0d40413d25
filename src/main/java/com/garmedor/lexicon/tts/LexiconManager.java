package com.garmedor.lexicon.tts;

import com.garmedor.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/**
 * A high-level interface to the Garmedor lexicon manager: voices, dictionaries,
 * phonetization and speech.
 *
 * @see LexiconListener
 * @see Dictionary
 */


public class LexiconManager {

    /**
     * Adds an instance of <code>DictionaryListener</code> to the listeners collection.
     *
     * @param l The <code>DictionaryListener</code> to be added.
     * @see #removeDictionaryListener
     */
    public final void addDictionaryListener(LexiconListener l) {
        // Adding, removing and firing all lock this same monitor.
        synchronized (this) {
            lexiconlisteners.add(l);
        }
    }

    /**
     * Removes an instance of <code>DictionaryListener</code> from the listeners collection.
     *
     * @param l The <code>DictionaryListener</code> to be removed.
     * @see #addDictionaryListener
     */
    public final void removeDictionaryListener(LexiconListener l) {
        synchronized (this) {
            lexiconlisteners.remove(l);
        }
    }

    protected final void fireDictionaryLoadUnload(Dictionary dict) {
        synchronized (this) {
            // Listeners run while the lock is held and the list is being iterated; adding or
            // removing a listener from inside the callback throws ConcurrentModificationException.
            for (LexiconListener l : lexiconlisteners) {
                l.lexiconLoadUnload(dict);
            }
        }
    }
    /**
     * Subclasses that touch this list directly should synchronize on this, as the methods above
     * do.
     */
    protected List<LexiconListener> lexiconlisteners = new ArrayList<LexiconListener>();
    /**
     * Field initializers run before the constructor body, so VoicesList is ready when the
     * constructor reads it.
     */
    private NativeLexiconManager handleLexman = new NativeLexiconManager(false);
    private Set<String> languages;
    private Map<String, List<NativeVoiceInfo>> voices;
    private File userlexiconsPath = null;

    public LexiconManager() throws IOException {
        // A TreeSet keeps the languages sorted and free of duplicates.
        languages = new TreeSet<String>();
        voices = new HashMap<String, List<NativeVoiceInfo>>();

        // Populate the voices map and the languages set.
        for (NativeVoiceInfo vi : handleLexman.VoicesList) {
            languages.add(vi.NlpEngine);
            // Voices are grouped by NlpEngine, so the keys of voices always match the languages
            // set.
            if (!voices.containsKey(vi.NlpEngine)) {
                voices.put(vi.NlpEngine, new ArrayList<NativeVoiceInfo>());
            }
            voices.get(vi.NlpEngine).add(vi);
        }
        // Leaves the user lexicon directory null if the native path is unavailable;
        // getDefaultDictionary then throws.
        setUserLexiconDirectory();
    }

    public LexiconManager(Properties props) throws IOException {
        // The properties are ignored; this behaves like the no-argument constructor.
        this();
    }

    /**
     * Returns the languages (NLP engines) of the available voices.
     *
     * @return An unmodifiable, sorted set of languages.
     */
    public Set<String> getLanguages() {
        return Collections.unmodifiableSet(languages);
    }

    public List<NativeVoiceInfo> getVoices(String language) {
        // An unknown language yields an empty list rather than null.
        List<NativeVoiceInfo> infos = voices.getOrDefault(language, Collections.emptyList());
        return Collections.unmodifiableList(infos);
    }

    public List<PhoneticInfo> getPhonemes() {
        List<PhoneticInfo> phonemes = new ArrayList<PhoneticInfo>();
        // Builds fresh PhoneticInfo wrappers on every call.
        for (NativePhoneticInfo pi : handleLexman.getPhoneticInfo()) {
            PhoneticInfo npi = new PhoneticInfo(pi);
            phonemes.add(npi);
        }
        return phonemes;
    }

    /**
     * Creates a new dictionary without notifying the listeners.
     *
     * @param filename the name of the dictionary.
     * @return the resulting dictionary.
     * @throws IOException if unable to create.
     * @see #createDictionary
     */
    public Dictionary newDictionary(String filename) throws IOException {
        NativeDictionary dict = handleLexman.ttsNewDictionary(filename, false);
        if (dict == null) {
            throw new IOException("Could not create new " + filename + ".");
        }
        return new Dictionary(dict);
    }

    /**
     * Creates a new dictionary and notifies the listeners.
     *
     * @param filename the name of the dictionary.
     * @return the resulting dictionary.
     * @throws IOException if unable to create.
     * @see #newDictionary
     */
    public Dictionary createDictionary(String filename) throws IOException {
        // Differs from newDictionary in the second argument and in notifying listeners.
        NativeDictionary dict = handleLexman.ttsNewDictionary(filename, true);
        if (dict == null) {
            throw new IOException("Could not create " + filename + ".");
        }
        Dictionary newDict = new Dictionary(dict);
        fireDictionaryLoadUnload(newDict);
        return newDict;
    }

    /**
     * Opens a dictionary and returns its Dictionary encapsulation.
     *
     * @param filename The path of the dictionary to open.
     * @return The dictionary that was opened.
     * @throws FileNotFoundException if the file does not exist.
     * @throws IOException if the dictionary could not be opened.
     */
    public Dictionary openDictionary(String filename) throws FileNotFoundException, IOException {
        File f = new File(filename);
        // The existence check makes a missing file a FileNotFoundException instead of the generic
        // IOException for a native failure.
        if (!f.exists()) {
            throw new FileNotFoundException(filename + " couldn't be found.");
        }
        NativeDictionary dict = handleLexman.ttsOpenDictionary(filename);
        if (dict == null) {
            throw new IOException("Could not open " + filename + ".");
        }
        Dictionary newDict = new Dictionary(dict);
        // Listeners are notified only after the native open has succeeded.
        fireDictionaryLoadUnload(newDict);
        return newDict;
    }

    /**
     * Saves a dictionary to the file it was opened from.
     *
     * @param dictionary The Dictionary to save.
     * @throws FileNotFoundException if the dictionary filename cannot be determined.
     * @throws IOException if saving failed.
     */
    public void saveDictionary(Dictionary dictionary) throws FileNotFoundException, IOException {
        NativeDictInfo info = dictionary.getInfo();
        if (info == null) {
            throw new FileNotFoundException("Dictionary.GetInfo() returned null.");
        }
        // A blank name such as "   " is rejected, so nothing is saved to an empty path.
        if (info.szFilename == null || info.szFilename.trim().length() == 0) {
            throw new FileNotFoundException("Could not retrieve dictionary filename");
        }
        saveDictionary(dictionary, info.szFilename);
    }

    /**
     * Saves a dictionary to the given file.
     *
     * @param dictionary The Dictionary to save.
     * @param filename The target file.
     * @throws IOException if saving failed.
     * @see #saveDictionary(Dictionary)
     */
    public void saveDictionary(Dictionary dictionary, String filename) throws IOException {
        int error = handleLexman.ttsSaveDictionary(dictionary.getHandle(), filename);
        // The native error code is not included in the exception message.
        if (error != 0) {
            throw new IOException("Could not save dictionary to " + filename + ".");
        }
    }

    /**
     * Closes a dictionary and notifies the listeners.
     * This dictionary must not be used anymore afterwards.
     *
     * @param dict The Dictionary to be closed.
     */
    public void closeDictionary(Dictionary dict) {
        // The dictionary is closed before listeners are notified, so they receive a closed
        // dictionary and must not call into it.
        dict.close();
        fireDictionaryLoadUnload(dict);
    }

    /**
     * Returns the default dictionary list, without duplicates.
     *
     * @return The list of default dictionary paths.
     * @see #setDefList
     */
    public List<String> getDefDictList() {
        // The native list is separated by semicolons; only the first occurrence of each entry is
        // kept, in order: "a.dic;b.dic;a.dic" gives [a.dic, b.dic].
        String SEPARATOR = ";";
        List<String> dictList = new ArrayList<String>();

        String list = handleLexman.ttsGetDefList();
        if (list != null && list.length() > 0) {
            Set<String> dictSet = new HashSet<String>();
            // split drops trailing empty strings but keeps inner ones: "a;;b" gives ["a", "",
            // "b"].
            String[] l = list.split(SEPARATOR);
            for (String s : l) {
                if (!dictSet.contains(s)) {
                    dictList.add(s);
                    dictSet.add(s);// keep track of unique items
                }
            }
        }

        return dictList;
    }

    /**
     * Sets the default dictionary list to be used by voices.
     *
     * @param dictFilenames The list of dictionaries to load.
     * @throws LexiconException If the function call failed.
     * @see #getDefDictList
     */
    public void setDefList(List<String> dictFilenames) throws LexiconException {
        // Joins entries with ';' and no trailing separator, so [a, b] becomes "a;b" and an empty
        // list sends an empty string. File names must not contain ';', or they are split apart
        // when read back.
        char SEPARATOR = ';';
        StringBuilder builder = new StringBuilder();
        if (dictFilenames.size() > 0) {
            for (int i = 0; i < dictFilenames.size() - 1; i++) {
                builder.append(dictFilenames.get(i));
                builder.append(SEPARATOR);
            }
            builder.append(dictFilenames.get(dictFilenames.size() - 1));
        }

        int errCode = handleLexman.ttsSetDefList(builder.toString());
        if (errCode != 0) {
            throw new LexiconException("Could not setDefList(" + builder.toString() + ").\n" + BabTtsError.getError(errCode));
        }
    }

    /**
     * Changes the enabled state of a given dictionary.
     *
     * @param dict the dictionary to change the state of.
     * @param enabled The state (enabled/disabled) of the dictionary.
     */
    public void enableDictionary(Dictionary dict, boolean enabled) {
        handleLexman.ttsEnableDictionary(dict.getHandle(), enabled);
    }

    /**
     * Sets the current voice.
     *
     * @param voiceName The name of the voice to activate.
     * @throws LexiconException If the voice could not be selected.
     */
    public void selectVoice(String voiceName) throws LexiconException {
        boolean success = handleLexman.SelectVoice(voiceName);
        if (!success) {
            throw new LexiconException("Could not select " + voiceName + " voice.");
        }
    }

    /**
     * Speaks the specified text, sent to the engine as UTF-8.
     *
     * @param sentence The text to be spoken.
     * @throws LexiconException If the function call failed.
     */
    public void speak(String sentence)
            throws LexiconException {
        byte[] sentenceCP;
        try {
            // Every Java platform supports UTF-8, so this catch should not be reached.
            sentenceCP = sentence.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new LexiconException("Could not convert text to UTF8");
        }
        boolean success = handleLexman.ttsSpeakBytes(sentenceCP);
        if (!success) {
            throw new LexiconException("Error while trying to speak.");
        }
    }

    /**
     * Retrieves the phonetic transcription of a word with a specific dictionary.
     *
     * @param word The word to transcribe.
     * @param dico The dictionary; if it is UTF-8 compliant, the word is passed as UTF-8 bytes.
     * @return The phonetic transcription of the word, prefixed with "#".
     * @throws LexiconException If the function call failed.
     */
    public String phonetize(String word, Dictionary dico)
            throws LexiconException {
        String trans;
        boolean newDico = false;
        // With a null dictionary, the word goes to the engine as a Java string rather than as
        // UTF-8 bytes.
        if (dico != null) {
            newDico = dico.isUTF8Compliant();
        }

        if (newDico) {
            byte[] wordCP;
            try {
                wordCP = word.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new LexiconException("Could not convert text to voice internal encoding UTF8");
            }
            trans = handleLexman.ttsPhonetizeWordBytes(wordCP);
        } else {
            trans = handleLexman.ttsPhonetizeWord(word);
        }
        // If the native call returns null, string concatenation makes the result "#null".
        return "#" + trans;
    }

    /**
     * Obtains the header-level information from a dictionary file.
     *
     * @param path Dictionary filename.
     * @return Information about dictionary.
     * @throws LexiconException if the information could not be read.
     * @throws FileNotFoundException if the file does not exist.
     */
    public NativeDictInfo getDictInfo(String path)
            throws LexiconException, FileNotFoundException {
        if (path == null) {
            // The null check comes first, so a null path fails before new File is called.
            throw new NullPointerException();
        }

        File f = new File(path);
        if (!f.exists()) {
            throw new FileNotFoundException(path + " does not exists");
        }

        NativeDictInfo info = handleLexman.getInfoFromFile(path);
        if (info == null) {
            throw new LexiconException("Could not get information about " + path);
        }
        return info;
    }

    /**
     * Returns the currently selected voice.
     *
     * @return The currently selected voice.
     */
    public String getSelectedVoice() {
        // These getters index VoicesList with selectedVoice and assume it holds a valid index.
        return handleLexman.VoicesList[handleLexman.selectedVoice].Name;
    }

    /**
     * Returns the ISO code of the currently selected language
     *
     * @return The ISO code of the currently selected language.
     */
    public String getSelectedLanguageIsoCode() {
        return handleLexman.VoicesList[handleLexman.selectedVoice].LanguageISOCode;
    }

    /**
     * Returns the name of the language used by the currently selected voice.
     *
     * @return The name of the language used by the currently selected voice.
     */
    public String getSelectedLanguage() {
        return handleLexman.VoicesList[handleLexman.selectedVoice].Language;
    }

    /**
     * Returns the name of the NlpEngine used by the currently selected voice.
     *
     * @return The NlpEngine of the currently selected voice.
     */
    public String getSelectedNlpEngine() {
        return handleLexman.VoicesList[handleLexman.selectedVoice].NlpEngine;
    }

    /**
     * Closes the native lexicon manager.
     */
    public void close() {
        handleLexman.close();
    }

    public File getUserLexiconDirectory() {
        return userlexiconsPath;
    }

    public void setUserLexiconDirectory() throws IOException {
        userlexiconsPath = null;
        byte[] userLexiconsDirPathBytes = NativeLexiconManager.getUserLexiconsDirPathBytes();
        if (null != userLexiconsDirPathBytes) {
            // new String(byte[]) decodes the path with the platform default charset.
            userlexiconsPath = new File(new String(userLexiconsDirPathBytes));
        }
        else {
            Log.println("setUserLexiconDirectory Returning : Couldn't determine user lexicons directory path", 4);
        }

    }

    /**
     * Returns the dictionaries that are currently open, in no particular order.
     *
     * @return The list of dictionaries that are actually open.
     * @throws LexiconException if the list cannot be obtained.
     * @see #addDictionaryListener
     * @see Dictionary
     */
    public Collection<Dictionary> getOpenDictionaries() throws LexiconException {
        // Each call builds new wrappers, so compare dictionaries with equals, which matches by
        // filename, not with ==.
        NativeDictionary[] dicts = handleLexman.getOpenDictionaries();
        if (dicts == null) {
            throw new LexiconException("Cannot list open dictionaries");
        }
        List<Dictionary> result = new ArrayList<Dictionary>(dicts.length);
        for (NativeDictionary dict : dicts) {
            Dictionary d = new Dictionary(dict);
            result.add(d);
        }
        return result;
    }

    /**
     * Return the encoding for the current Garmedor language.
     * <p/>
     * This is "UTF-8" for UTF-8 voices, otherwise "Cp" followed by the voice code page.
     *
     * @return the encoding for the current Garmedor language
     */
    public String getEncodingForCurrentLanguage() {
        String acaCP = handleLexman.VoicesList[handleLexman.selectedVoice].CodePage;
        // A CodePage of "utf8" or "UTF-8" in any case gives "UTF-8"; "1252" gives "Cp1252".
        if (acaCP.equalsIgnoreCase("UTF8") || acaCP.equalsIgnoreCase("UTF-8")) {
            return "UTF-8";
        } else {
            return "Cp" + acaCP;
        }
    }

    /**
     * @param language the language
     * @return the filesystem path to the default dictionary file for the given language
     * @throws LexiconException if unable to find directory
     * @throws IOException if unable to find directory
     */
    public String getDefaultDictionary(String language)
            throws LexiconException, IOException {
        File directory = getUserLexiconDirectory();
        if (directory == null) {
            throw new LexiconException("Cannot find user lexicon directories.");
        }
        // For language "en" this returns the absolute path of en.dic inside the user lexicon
        // directory.
        String name = language + ".dic";
        return new File(directory, name).getAbsolutePath();
    }

    public ImageIcon getIconForVoice(String voicename) {
        return NativeLexiconManager.getIconForVoice(voicename);
    }
}
