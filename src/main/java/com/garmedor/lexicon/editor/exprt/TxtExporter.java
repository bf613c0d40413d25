/*
 * Writes each word as one tab-separated text line holding the word, its transcription unchanged
 * and its raw numeric nature. Unlike the Dictman format, no code mapping or marker change is
 * applied.
 */
package com.garmedor.lexicon.editor.exprt;

import com.garmedor.lexicon.tts.NativeWordInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;

public class TxtExporter implements Exporter {

    @Override
    public void export(Collection<NativeWordInfo> words, File outputFile, String encoding) throws IOException {
        OutputStreamWriter writer = null;
        
        try {
            writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(outputFile))
                    , encoding);
            
            for (NativeWordInfo wi : words) {
                writer.append(wi.word + "\t" + wi.transcription + "\t" + Integer.toString(wi.nature) +"\n");
            }
        } finally {
            if (writer != null)
                writer.close();
        }
        
    }

}
