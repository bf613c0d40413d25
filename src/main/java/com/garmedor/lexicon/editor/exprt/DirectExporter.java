/*
 * Keeps a LexiconManager and declares a native method that writes a Dictionary to the named output
 * file, possibly throwing LexiconException.
 */
package com.garmedor.lexicon.editor.exprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;

public class DirectExporter{

    private LexiconManager lexman;

    public DirectExporter(LexiconManager lexman){
        this.lexman = lexman;
    }

    public native void exportDictionary(Dictionary dictionary, String outputfile) throws LexiconException;
}
