/*
 * Contract for writing a collection of words to a file in a given character encoding.
 */
package com.garmedor.lexicon.editor.exprt;

import com.garmedor.lexicon.tts.NativeWordInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public interface Exporter {

    void export(Collection<NativeWordInfo> words, File outputFile, String encoding) throws IOException;
    
}
