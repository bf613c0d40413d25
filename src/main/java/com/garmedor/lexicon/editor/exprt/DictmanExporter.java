/*
 * Writes each word to a file as one tab-separated line: the word, its nature mapped to a Dictman
 * numeric code, and its transcription with a leading '#' marker toggled. Words are written in the
 * collection's iteration order, through a buffered writer in the caller's encoding.
 */
package com.garmedor.lexicon.editor.exprt;

import com.garmedor.lexicon.tts.NativeWordInfo;
import com.garmedor.lexicon.tts.WordType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DictmanExporter implements Exporter {

    /**
     * Toggles the leading '#' marker, so "#abc" becomes "abc" and "abc" becomes "#abc".
     */
    private String invertTranscription(String babelTranscription) {
        if (babelTranscription.startsWith("#")) {
            return babelTranscription.substring(1);
        }
        return "#"+babelTranscription;
    }
    
    @Override
    public void export(Collection<NativeWordInfo> words, File outputFile, String encoding) throws IOException {
        OutputStreamWriter writer = null;
        
        try {
            writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(outputFile))
                    , encoding);
            
            for (NativeWordInfo wi : words) {
                int i = 0;
                
                // Any failure converting the nature is logged with the word, and the line is still
                // written with code 0.
                try {
                    i = WordType.fromInt(wi.nature).toDictman().getValue();
                } catch (Exception e) {
                    Logger.getLogger(DictmanExporter.class.getName()).log(Level.SEVERE, "Could not convert {0} nature to dictman.", wi.word);
                }
                
                writer.append(wi.word + "\t" + Integer.toString(i) + "\t" + invertTranscription(wi.transcription) +"\n");
            }
        } finally {
            if (writer != null)
                writer.close();
        }
    }
    
}
