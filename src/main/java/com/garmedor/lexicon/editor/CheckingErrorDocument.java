package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.Dictionary;

import java.awt.Color;
import java.util.Set;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Document of the entry dialog's text panes: shows in red the part of its text
 * that is not valid. A phonetic text (starting with '#') is checked against the
 * phonemes of the language, any other text character by character against the
 * dictionary.
 */
public class CheckingErrorDocument extends DefaultStyledDocument {

    private final PhonemeChecker checker = new PhonemeChecker();
    private final SimpleAttributeSet errorStyle = new SimpleAttributeSet();
    private Dictionary dico;

    public CheckingErrorDocument() {
        StyleConstants.setForeground(errorStyle, Color.RED);
        StyleConstants.setUnderline(errorStyle, true);
    }

    public void setDico(Dictionary dico) {
        this.dico = dico;
        checkDocument();
    }

    public void setPhonemes(Set<String> phonemes) {
        checker.setPhonemes(phonemes);
        checkDocument();
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        super.insertString(offs, str, a);
        checkDocument();
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        super.remove(offs, len);
        checkDocument();
    }

    /**
     * Shows the invalid part of the text.
     *
     * @return true if the whole text is valid.
     */
    public boolean checkDocument() {
        String text;
        try {
            text = getText(0, getLength());
        } catch (BadLocationException ex) {
            return false;
        }
        setCharacterAttributes(0, text.length(), SimpleAttributeSet.EMPTY, true);
        boolean valid = true;
        if (text.startsWith("#")) {
            int pos = checker.firstIllegalPosition(text);
            if (pos != -1) {
                int end = text.indexOf(' ', pos);
                setCharacterAttributes(pos, (end == -1 ? text.length() : end) - pos, errorStyle, true);
                valid = false;
            }
        } else if (dico != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!dico.isCharValid(text.substring(i, i + 1))) {
                    setCharacterAttributes(i, 1, errorStyle, true);
                    valid = false;
                }
            }
        }
        return valid;
    }
}
