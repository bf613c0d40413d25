package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeVoiceInfo;

import java.awt.Component;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 *A class for settings on combo box with listing languages
 */
public class LanguageComboboxRenderer extends DefaultListCellRenderer {

    /**
     * Keyed by language name and filled once in the constructor. A language with no icon maps to
     * null and is shown without one.
     */
    private Map<String, ImageIcon> icons;
    /**
     * constructor
     * @param lexman
     * @param languages 
     */
    public LanguageComboboxRenderer(LexiconManager lexman, Collection<String> languages) {
        icons = new HashMap<>();
        
        for(String lang : languages) {
            ImageIcon ii = null;
            try {
                // Uses the icon of the language's first voice. If that is null, or any exception
                // is thrown (an empty voice list included), or the native library is missing, it
                // falls back to the flag image in the jar.
                List<NativeVoiceInfo> voices = lexman.getVoices(lang);

                ii = lexman.getIconForVoice(voices.get(0).Name);
                if(ii == null) ii = getImageFromJar(lang);
            } catch (Exception e) {
                ii = getImageFromJar(lang);
            } catch (UnsatisfiedLinkError e) {
                ii = getImageFromJar(lang);
            }
            icons.put(lang, ii);
        }
    }
    /**
     * function for getting icon settings for shown text
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param cellHasFocus
     * @return 
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The lookup uses the displayed text, so each item's toString() must equal the language
        // name used as the key.
        ImageIcon icon = icons.get(label.getText());
        label.setIcon(icon);
        return label;
    }
    /**
     * load the flag icon for a language from the jar
     * @param language
     * @return the icon, or null if not found
     */
    private ImageIcon getImageFromJar(final String language) {
        // Spaces are removed, e.g. "Belgian French" -> "/img/flags/BelgianFrench.png".
        String file = String.format("/img/flags/%s.png", language.replaceAll(" ", ""));
        URL url = LanguageComboboxRenderer.class.getResource(file);
        if(url == null) {
          return null;
        }
        return new ImageIcon(url);
    }
    
}
