/*
 * Base for readers that turn an import file into a dump string for a target Dictionary. Subclasses
 * implement dump and share the separator, a flag for automatic transcription, and a phoneme
 * checker. The checker stays null until setLexiconManager builds it from the manager's phoneme
 * list, so that call must come before any check.
 */
package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.editor.PhonemeChecker;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.PhoneticInfo;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public abstract class Dumper {

    protected LexiconManager lexman;
    /**
     * Fields are split on a tab unless setSeparator replaces it.
     */
    protected String separator = "\t";
    protected boolean transcribeAutomatically;
    protected PhonemeChecker checker;
    
    public abstract String dump(String filename, String encoding,Dictionary targetDico)throws IOException, DumpException;
    
    public LexiconManager getLexiconManager() {
        return lexman;
    }
    
    public String getSeparator() {
        return separator;
    }
    
    public boolean isTranscribeAutomatically() {
        return transcribeAutomatically;
    }
    
    public void setLexiconManager(LexiconManager lexman) {
        this.lexman = lexman;
        
        // Each call replaces the checker with one holding the new manager's phoneme strings, and
        // the set drops duplicates.
        checker = new PhonemeChecker();
        Set<String> phonemes = new HashSet<String>();
        for (PhoneticInfo pi : lexman.getPhonemes()) {
            phonemes.add(pi.getPhonetic());
        }
        checker.setPhonemes(phonemes);
    }
    
    public void setSeparator(String separator) {
        this.separator = separator;
    }
    
    public void setTranscribeAutomatically(boolean transcribeAutomatically) {
        this.transcribeAutomatically = transcribeAutomatically;
    }
    
    /**
     * Creates the exception lazily on the first error and returns it, so callers keep one
     * reference by writing de = addErrorMessage(de, ...), and it stays null when nothing failed.
     */
    protected DumpException addErrorMessage(DumpException de, String error, String source) {
        if (de == null)
            de = new DumpException(source);
        
        de.addError(error);
        
        return de;
    }
    
}
