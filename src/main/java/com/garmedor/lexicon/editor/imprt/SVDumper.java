package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.WordType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

/**Converts delimiter-separated text tokens */
public class SVDumper extends Dumper{
    /*********MEMBER VARIABLES*********/
    private String comment;

    /*********METHODS*********/
    /**Dumps a tab-separated text file into a delimiter-separated value string
     * @param src Name of input file to get tokens from
     * @param encoding Source file encoding
     * @param targetDico Target dictionary
     * @return Converted string to add to dictionary
     * @throws IOException If the file could not be opened
     * @throws DumpException If the content could not be dumped into the string builder
     */
    @Override
    public String dump(String src, String encoding, Dictionary targetDico) throws IOException, DumpException {
        // Each kept line becomes "word<sep>transcription<sep>nature value\n". A line with the
        // wrong field count is skipped with a warning. A line with a bad nature or transcription
        // is skipped with an error, and the remaining lines are still converted.
        BufferedReader reader=null;
        DumpException exception=null;
        StringBuilder builder= new StringBuilder(), warnings= new StringBuilder();
        try {
            reader= new BufferedReader(new InputStreamReader(new FileInputStream(src), encoding));
            File f= new File(src);
            // This is only a capacity hint. If the file is longer than the int range, the cast can
            // go negative, and ensureCapacity ignores a negative value.
            builder.ensureCapacity((int)f.length()); //can hold at least the same length
            f=null;
            String line;
            int lineCount=0;
            while ((line=reader.readLine())!=null) {
                // This counts every physical line, including blank and comment lines, so reported
                // numbers match the file.
                lineCount++;
                String word="", transcription="";
                line=line.trim();
                // setComment must be called before dump, because indexOf rejects a null marker.
                int index=line.indexOf(comment);
                if (index!=-1) line=line.substring(0, index);
                if (line.isEmpty()) continue;
                // A trimmed line ending in tabs loses its trailing empty fields, so "a\tb\t"
                // counts as two fields.
                String[] tokens=line.split("\t");
                if (tokens.length!=3) {
                    if (warnings.length()==0)
                        warnings.append("Warning(s) occured during dumping "+src+"\n"+lineCount+": Cannot interpret this line - skipped");
                    else
                        warnings.append("\n"+lineCount+": Cannot interpret this line - skipped");
                    continue;
                }
                word=tokens[0].trim();
                try {
                    String sNature= tokens[2].trim();
                    WordType nature;
                    // A number too large for int makes parseInt throw NumberFormatException. That
                    // is an IllegalArgumentException and is caught below.
                    if (isInteger(sNature)) nature= WordType.fromInt(Integer.parseInt(sNature));
                    else nature= WordType.fromString(sNature);
                    if (transcribeAutomatically) {
                        try {
                            transcription=tokens[1].trim();
                            // A "#" prefix marks a literal character list, which is kept as it is
                            // and not phonetized.
                            if (!transcription.startsWith("#")) transcription= lexman.phonetize(transcription, targetDico);
                        }
                        catch (LexiconException ex) {
                            exception=addErrorMessage(exception, "Could not phonetize automatically \""+tokens[1].trim()+"\".", src);
                            continue;
                        }
                    }
                    else {
                        transcription=tokens[1].trim(); //Treat transcription as simple char list
                    }
                    // This also applies when the phonetizer output starts with "#".
                    if (transcription.startsWith("#")) {//char list, invalid token provoke error
                        int pos=checker.firstIllegalPosition(transcription);
                        if (pos!=-1) {
                            exception=addErrorMessage(exception, lineCount+": found illegal phonetic token at position "+pos, src);
                            continue;
                        }
                    }
                    builder.append(word).append(separator).append(transcription).append(separator).append(nature.getValue()).append("\n");
                }
                catch (IllegalArgumentException ex) {
                    // This is reached for an unknown nature name or number, and for an
                    // out-of-range integer.
                    exception=addErrorMessage(exception, lineCount+": Could not interpret " + tokens[2], src);
                }
            }
        }
        finally {
            if (reader!=null) reader.close();
        }
        // The dialogs appear only after the reader is closed. The partial result is returned even
        // when errors occurred.
        if (exception!=null) JOptionPane.showMessageDialog(null, exception.getMessage(),"Malformed entrie(s)",JOptionPane.ERROR_MESSAGE);
        if (warnings.length()!=0) JOptionPane.showMessageDialog(null, warnings.toString(),"Bad format on line",JOptionPane.WARNING_MESSAGE);
        return builder.toString();
    }

    public String getComment() { return comment; }

    /**Sets the comment string
     * @param comment String to use as a line comment marker; the rest of a line from it on is ignored.*/
    public void setComment(String comment) { this.comment = comment; }



    /**
     * This returns true for an empty string.
     */
    private boolean isInteger(String s) {
        int size= s.length();
        for (int index=0;index<size;index++) {
            char c= s.charAt(index);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

}
