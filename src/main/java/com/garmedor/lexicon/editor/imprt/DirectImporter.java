package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.locale.gui.GuiLocMan;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DirectImporter {

    private final GuiLocMan mLocManager;
    private JDialog parent;

    public DirectImporter(JDialog parent){
        this.parent = parent;
        // Localized strings are resolved relative to this instance.
        mLocManager = new GuiLocMan(this);
    }

    /** Imports into the given dictionary (native implementation).
    * @param dictionary the target dictionary
    * @param dump the data to import
    */
    public native void importDictionary(Dictionary dictionary, String dump) throws LexiconException, Exception;

    /**
     * Imports a dump into a dictionary (native implementation).
     * @param dictionary the target dictionary
     * @param dump the dumped entries
     * @throws IncompleteImportException if some entries could not be imported
     */
    public native void importDump(Dictionary dictionary, String dump) throws LexiconException, IncompleteImportException;

    /**
     * Returns true only when the user picks Yes; No or closing the dialog keeps the old
     * transcription.
     */
    public boolean JniAskTo0verwriteWord(String word,
            String oldTranscription,
            String newTranscription,
            long destinationLineNumber,
            long sourceLineNumber){

        // The line numbers are concatenated right after the PART1 and PART2 texts and followed by
        // ") :", so those resource strings have to open the parenthesis.
        int choice = JOptionPane.showConfirmDialog(parent,
                   mLocManager.getResString("MSG__IMPORT_OVERWRITE_PART1") + destinationLineNumber +") : " + word + "   " + oldTranscription+
                   mLocManager.getResString("MSG__IMPORT_OVERWRITE_PART2")+ " " + sourceLineNumber + ") :\n"+newTranscription + " ?",
                   mLocManager.getResString("MSG__IMPORT_OVERWRITE_TITLE"),
                   JOptionPane.YES_NO_OPTION);

       if (choice == JOptionPane.YES_OPTION)
           return true;

       return false;
    }

}
