package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.DictmanNature;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.WordType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

public class DictmanDumper extends Dumper {

    
    @Override
    public String dump(String filename, String encoding,Dictionary targetDico) throws IOException, DumpException {
        BufferedReader reader = null;
        DumpException exception = null;
        
        StringBuilder warnings = new StringBuilder();
        
        StringBuilder builder = new StringBuilder();
        
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
            
            File f = new File (filename);
            
            // Pre-sizes the output to the input's byte length, as an estimate of the rebuilt text.
            builder.ensureCapacity((int) f.length());
            f = null;
            
            int lineCount = 0;
            for (String line; (line = reader.readLine()) != null;) {
                // Counts every physical line, blank and skipped ones included, so messages refer
                // to real file line numbers.
                ++lineCount;
                
                String word = "";
                String transcription = "";
                
                line = line.trim();
                
                if (line.isEmpty())
                    continue;
                
                String[] tokens =  line.split("\t");
                
                // A wrong field count is only a warning and the line is skipped. split drops
                // trailing empty fields, so "a\tb\t" gives 2 tokens and is skipped.
                if (tokens.length != 3) {
                    
                    if (warnings.length() == 0)
                        warnings.append("Warning(s) occured during dumping "+filename+"\n"+lineCount+": Cannot interpret this line - skipped");
                    else
                        warnings.append("\n"+lineCount+": Cannot interpret this line - skipped");
                    continue;
                }
                
                word = tokens[0].trim();
                
                WordType nature;
                
                try {
                    int iNature = Integer.parseInt(tokens[1].trim());
                    DictmanNature dmn = DictmanNature.fromInt(iNature);
                    nature = dmn.toWordType();
                } catch (java.lang.NumberFormatException ex) {
                    // Errors are collected and the line is skipped, so a single run reports every
                    // bad line.
                    exception = addErrorMessage(exception, lineCount + ": " + tokens[1] + " is not a valid integer value", filename);
                    continue;
                } catch (java.lang.IllegalArgumentException ex) {
                    exception = addErrorMessage(exception, lineCount + ": Could not interpret " + tokens[1], filename);
                    continue;
                }
               
                transcription = tokens[2].trim();
                // In Dictman files "#" has the opposite meaning of the internal form, so it is
                // toggled. With automatic transcription, "#x" is phonetized from x instead of
                // being toggled.
                if (transcribeAutomatically) {
                    if (transcription.startsWith("#")){
                        try {
                            transcription = lexman.phonetize(transcription.substring(1), targetDico);
                        } catch (LexiconException ex) {
                            exception = addErrorMessage(exception, "Could not phonetize automatically \"" + tokens[2].trim() + "\".", filename);
                            continue;
                        }
                    } else {
                        transcription = "#"+transcription;
                    }
                } else {
                    if (transcription.startsWith("#")){
                        transcription = transcription.substring(1);
                    } else {
                        transcription = "#"+transcription;
                    }
                }
                
                // Only "#"-prefixed results are checked against the phoneme set. setLexiconManager
                // must have been called first, or checker and lexman are null.
                if (transcription.startsWith("#")){
                    int pos = checker.firstIllegalPosition(transcription);
                    if (pos != -1) {
                        exception = addErrorMessage(exception, lineCount + ": found illegal phonetic token at position " + pos, filename);
                        continue;
                    }
                }
                
                // Writes the internal WordType value, not the Dictman code, using the configured
                // separator.
                builder.append(word).append(separator).append(transcription).append(separator).append(nature.getValue()).append("\n");
            }
        } finally {
            if (reader != null)
                reader.close();
        }
        
        // Errors win: when any are collected, the collected warnings are never shown.
        if (exception != null)
            throw exception;
        
        // Blocks in a modal dialog with no parent window.
        if (warnings.length() != 0)
            JOptionPane.showMessageDialog(null, warnings.toString(), "Bad format on line", JOptionPane.WARNING_MESSAGE);
        
        return builder.toString();
    }
    
}
