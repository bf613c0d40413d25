/*
 * Lets the user pick a text word list, set its file type, language and country (first guessed from
 * the file name), and import it into a dictionary that the main frame then opens. Browsing fills
 * the filename label and the three combo boxes. OK reads them back, finds a target file either
 * from the manager's default dictionary for the derived language code or from a save chooser, and
 * calls performImport. performImport picks or creates a LexiconManager, opens or creates the
 * dictionary, has a Dumper turn the source into a dump string, and hands that to a DirectImporter
 * or a FastImporter. fileExistDoNotDelete carries from performImport back to the OK handler
 * whether the target existed beforehand, so a failed import deletes the target only when it was
 * not there before.
 */
package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.editor.DicFileFilter;
import com.garmedor.lexicon.editor.LdiFileFilter;
import com.garmedor.lexicon.editor.MainFrame;
import com.garmedor.lexicon.editor.TranscribeHelpDialog;
import com.garmedor.lexicon.tools.EnumTools;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeVoiceInfo;
import com.garmedor.locale.gui.GuiLocMan;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ElanImportDialog extends javax.swing.JDialog
{

    /**
     * Owner frame, cast from the constructor's parent, so the constructor throws
     * ClassCastException for any other Frame type; supplies the shared LexiconManager, the
     * selected language and openFile.
     */
    private MainFrame mainFrame;
    /**
     * Initialised before the constructor body runs, so initComponents can already read localized
     * strings through it.
     */
    private final GuiLocMan mLocManager = new GuiLocMan(this);
    /**
     * Written by every performImport call and read by btnOkActionPerformed right after it returns;
     * true means the target existed before the import and must not be deleted on failure.
     */
    private boolean fileExistDoNotDelete = false;

    /**
     * Creates new form ElanImportDialog
     */
    public ElanImportDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // The label's visibility doubles as the "source file chosen" flag: btnOkActionPerformed
        // does nothing while it is hidden, and only a successful browse shows it.
        lblFilename.setVisible(false);
        // Cast after initComponents; mainFrame is first used in the event handlers, never during
        // component setup.
        mainFrame = (MainFrame) parent;

        // use Unknown Language and country by default
        cmbLanguage.setSelectedItem(ElanLanguage.SYC_UNKNOWN_LANGUAGE);
        // Starting values only; a later browse replaces all three combo selections with what
        // FileOptions.guess derives from the file name.
        cmbCountry.setSelectedItem(ElanCountry.SYC_UNKNOWN_COUNTRY);

        // Screen-reader descriptions from the same resource bundle as the visible texts.
        btnOk.getAccessibleContext().setAccessibleDescription(mLocManager.getResString("ACCESS__OK__DESC"));
        btnCancel.getAccessibleContext().setAccessibleDescription(mLocManager.getResString("ACCESS__CANCEL__DESC"));
        chkDefaultDict.getAccessibleContext().setAccessibleDescription(mLocManager.getResString("ACCESS__DEFDICT__DESC"));
        btnHelp.getAccessibleContext().setAccessibleDescription(mLocManager.getResString("ACCESS__HELP__DESC"));

        // Icon is loaded from the classpath; when the resource is missing the dialog keeps the
        // default window icon.
        URL iconURL = getClass().getResource("/img/icon_abc_32.png");
        if (iconURL != null)
        {
            // icon found
            ImageIcon abcIcon = new ImageIcon(iconURL);
            if (abcIcon != null)
            {
                setIconImage(abcIcon.getImage());
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        lblPrompt = new javax.swing.JLabel();
        btnBrowse = new javax.swing.JButton();
        lblFilename = new javax.swing.JLabel();
        lblFileType = new javax.swing.JLabel();
        cmbFileType = new javax.swing.JComboBox<>();
        lblLanguage = new javax.swing.JLabel();
        cmbLanguage = new javax.swing.JComboBox<>();
        lblCountry = new javax.swing.JLabel();
        cmbCountry = new javax.swing.JComboBox<>();
        chkTranscribe = new javax.swing.JCheckBox();
        btnOk = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        chkDefaultDict = new javax.swing.JCheckBox();
        btnHelp = new javax.swing.JButton();

        // Closing the window only disposes it, the same as Cancel, so nothing is imported.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mLocManager.getResString("DIALOG__TITLE__TEXT"));

        lblPrompt.setLabelFor(btnBrowse);
        lblPrompt.setText(mLocManager.getResString("LABEL__DICFILE__TEXT"));

        btnBrowse.setText(mLocManager.getResString("BUTTON__BROWSE__TEXT"));
        btnBrowse.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnBrowseActionPerformed(evt);
            }
        });

        lblFilename.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text; the label stays hidden until btnBrowseActionPerformed puts the chosen
        // absolute path here.
        lblFilename.setText("jLabel1");

        lblFileType.setLabelFor(cmbFileType);
        lblFileType.setText(mLocManager.getResString("LABEL__FILETYPE__TEXT"));

        // The model holds the FileType enum constants, so the selection can be cast straight back
        // to FileType in the OK handler.
        cmbFileType.setModel(EnumTools.comboBoxModel(FileType.class));

        lblLanguage.setLabelFor(cmbLanguage);
        lblLanguage.setText(mLocManager.getResString("LABEL__LANGUAGE__TEXT"));

        // Language and country lists come from sorted enum models; the constructor preselects the
        // unknown entries afterwards.
        cmbLanguage.setModel(EnumTools.sortedComboBoxModel(ElanLanguage.class));

        lblCountry.setLabelFor(cmbCountry);
        lblCountry.setText(mLocManager.getResString("LABEL__COUNTRY__TEXT"));

        cmbCountry.setModel(EnumTools.sortedComboBoxModel(ElanCountry.class));

        // Automatic transcription starts switched on; its state is passed to performImport and
        // from there to the dumper.
        chkTranscribe.setSelected(true);
        chkTranscribe.setText(mLocManager.getResString("RADIO__ADDPHON__TEXT"));

        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnOkActionPerformed(evt);
            }
        });

        btnCancel.setText(mLocManager.getResString("BUTTON__CANCEL__TEXT"));
        btnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });

        // Starts selected, so by default the import goes into the manager's default dictionary
        // instead of asking for a target file.
        chkDefaultDict.setSelected(true);
        chkDefaultDict.setText(mLocManager.getResString("RADIO__INDEFAULT__TEXT"));

        btnHelp.setText("?");
        btnHelp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnHelpActionPerformed(evt);
            }
        });

        // The fixed sizes give btnHelp, btnOk and btnCancel fixed widths, and the combo boxes a
        // preferred width of 160 that can grow with the window.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblPrompt)
                .addGroup(layout.createSequentialGroup()
                .addComponent(chkTranscribe)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(chkDefaultDict))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(lblCountry, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblFileType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblLanguage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(cmbFileType, 0, 160, Short.MAX_VALUE)
                .addComponent(cmbCountry, 0, 160, Short.MAX_VALUE)
                .addComponent(cmbLanguage, 0, 160, Short.MAX_VALUE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(lblFilename, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnBrowse)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPrompt)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnBrowse)
                .addComponent(lblFilename))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblFileType)
                .addComponent(cmbFileType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblLanguage)
                .addComponent(cmbLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(lblCountry)
                .addComponent(cmbCountry, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(chkTranscribe)
                .addComponent(btnHelp))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDefaultDict)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOk))
                .addComponent(btnCancel))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout.
        pack();

    }

    /**
     * Browse the ci dictionary file to load
     *
     * @param evt
     */
private void btnBrowseActionPerformed(ActionEvent evt)
{

    // A new chooser on each click, so it does not remember the last folder between clicks.
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new javax.swing.filechooser.FileFilter()
    {
        @Override
        public boolean accept(File f)
        {
            // Directories pass so the user can navigate; files pass only with a case-sensitive
            // ".txt" ending, so "WORDS.TXT" is hidden.
            return f.isDirectory() || f.toString().endsWith(".txt");
        }

        @Override
        public String getDescription()
        {
            return mLocManager.getResString("COMBO__FORMAT__TEXT");
        }
    }
    );
    int choice = chooser.showOpenDialog(this);
    // Cancelling leaves any earlier selection and the combo values untouched.
    if (choice != JFileChooser.APPROVE_OPTION)
    {
        return;
    }

    // filename choosen
    if (!chooser.getSelectedFile().exists())
    {
        // file does not exist lets skip
        return;
    }

    // The absolute path is kept only as the label text; btnOkActionPerformed reads it back from
    // there.
    String filename = chooser.getSelectedFile().getAbsolutePath();
    lblFilename.setText(filename);
    lblFilename.setVisible(true);

    // The combos are set from the guess, and the user may still change any of them before pressing
    // OK.
    FileOptions options = FileOptions.guess(filename);
    // select File type
    cmbFileType.setSelectedItem(options.type);
    // select language
    cmbLanguage.setSelectedItem(options.language);
    // select country
    cmbCountry.setSelectedItem(options.country);
}

/**
 * The user cancel the desired action
 *
 * @param evt
 */
private void btnCancelActionPerformed(ActionEvent evt)
{
    // Disposes without importing and without touching any file.
    dispose();
}

/**
 * Perform the desired operation
 *
 * @param evt
 */
private void btnOkActionPerformed(ActionEvent evt)
{
    // Hidden label means no source file was browsed yet, so OK is ignored and the dialog stays
    // open.
    if (!lblFilename.isVisible())
    {
        // no ci file selected
        return;
    }

    // Checked again here because the file may have been removed since it was chosen.
    String sourceFilename = lblFilename.getText();
    File file = new File(sourceFilename);
    if (!file.exists())
    {
        // inform the user file not exists
        JOptionPane.showMessageDialog(this, mLocManager.getResString("MSG__FILENOTFOUND_PART1") + sourceFilename + ".", mLocManager.getResString("MSG__FILENOTFOUND_PART1"), JOptionPane.ERROR_MESSAGE);
        return;
    }

    // prepare type options with language and country
    FileOptions fo = new FileOptions();
    // Options are rebuilt from the current combo values, not from the earlier guess, so manual
    // changes win.
    fo.country = (ElanCountry) cmbCountry.getSelectedItem();
    fo.language = (ElanLanguage) cmbLanguage.getSelectedItem();
    fo.type = (FileType) cmbFileType.getSelectedItem();

    // Null stands for "ask the user"; it stays null when the default checkbox is off or the
    // default lookup fails.
    File targetFile = null;
    // May be null for a language and country pair without a mapping; performImport then reports
    // the error and returns false.
    String acaLang = ElanPhonemeConverter.getGarmedorLanguage(fo.language, fo.country);
    if (chkDefaultDict.isSelected())
    {
        // try to get the default dictionary and write to it
        try
        {
            // Either exception is only logged, leaving targetFile null so the save chooser below
            // is used instead.
            targetFile = new File(mainFrame.getLexiconManager().getDefaultDictionary(acaLang));
        }
        catch (LexiconException ex)
        {
            Logger.getLogger(ElanImportDialog.class.getName()).log(Level.SEVERE, null, ex);
            targetFile = null;
        }
        catch (IOException ex)
        {
            Logger.getLogger(ElanImportDialog.class.getName()).log(Level.SEVERE, null, ex);
            targetFile = null;
        }
    }

    // Reached when the checkbox is off or the default dictionary could not be resolved.
    if (targetFile == null)
    {
        // the user want specify the target dictionary or default dictionary
        // does not exists lets ask for a file
        JFileChooser chooser = new JFileChooser();

        chooser.addChoosableFileFilter(DicFileFilter.getInstance());
        chooser.addChoosableFileFilter(LdiFileFilter.getInstance());
        // The .dic filter is preselected, so a user who just types a name gets a .dic file.
        chooser.setFileFilter(DicFileFilter.getInstance());

        int choice = chooser.showSaveDialog(this);
        if (choice != JFileChooser.APPROVE_OPTION)
        {
            return;
        }

        targetFile = chooser.getSelectedFile();
        String targetFilename = targetFile.getName();

        // handle the extension
        if (chooser.getFileFilter().equals(DicFileFilter.getInstance()))
        {
            // Case-sensitive check: "words" becomes "words.dic", "words.dic" stays as is,
            // "words.DIC" becomes "words.DIC.dic".
            if (!targetFilename.endsWith(".dic"))
            {
                targetFilename = targetFilename + ".dic";
            }
        }
        else
        {
            // Any filter other than the .dic one, including the chooser's default accept-all
            // filter, gets ".ldi" appended when missing.
            if (!targetFilename.endsWith(".ldi"))
            {
                targetFilename = targetFilename + ".ldi";
            }
        }
        // Rebuilt in the chosen directory with the possibly extended name.
        targetFile = new File(targetFile.getParent(), targetFilename);
    }

    // The finally block restores the default cursor even when performImport throws an unchecked
    // exception.
    try
    {
        // pre tasks
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // perform the import
        boolean success = performImport(acaLang, sourceFilename, fo, targetFile, chkTranscribe.isSelected());

        // post tasks
        if (success)
        {
            // ok lets open the file
            mainFrame.openFile(targetFile);
        }
        else
        {
            // try to delete the created file to avoid conflicts when reimport
            if (!fileExistDoNotDelete)
            {
                // Removes only a file this import created, so a later retry does not meet a
                // half-filled dictionary; a file that existed before is kept.
                targetFile.delete();
            }
        }

    }
    finally
    {
        // restore cursor to default
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // The dialog closes after every import attempt, successful or not; only an early return above
    // keeps it open.
    dispose();
}

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Modal help owned by the main frame; this dialog stays open beneath it.
        TranscribeHelpDialog dialog = new TranscribeHelpDialog(mainFrame, true);
        dialog.setVisible(true);
    }

    /**
     * Returns true when the dump, the import and the save all complete, or when a partial import
     * is accepted and saved; every failure shows a message and returns false.
     */
    private boolean performImport(String acaLang, String sourceFile, FileOptions options, File targetFile, boolean transcribe)
    {
        String targetFilename = targetFile.toString();
        // Stays null until the target is opened or created below; the existence flag is recorded
        // first, because createDictionary may create the file.
        Dictionary targetDict = null;
        // do not delete the file when error because it exist already.
        fileExistDoNotDelete = targetFile.exists();

        // Defaults to the main frame's shared manager; replaced below when the import language
        // differs from the one selected in the main frame.
        LexiconManager importElanlexman = mainFrame.getLexiconManager();

        try
        {
            // No code for this language and country pair, so nothing can be opened or created.
            if (acaLang == null)
            {
                JOptionPane.showMessageDialog(this, mLocManager.getResString("MSG__LANGERROR"), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else if (!acaLang.equals(mainFrame.getComboSelectedLanguage()))
            {
                // A separate manager for the import language, so the main frame's manager and its
                // selected voice are left as they are.
                try
                {
                    importElanlexman = new LexiconManager();
                }
                catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                // The import language needs at least one voice; with none, the import stops before
                // any file is touched.
                List<NativeVoiceInfo> voices = importElanlexman.getVoices(acaLang);
                if (voices == null || voices.isEmpty())
                {
                    JOptionPane.showMessageDialog(this, mLocManager.getResString("MSG__NOVOICES"), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else
                {
                    try
                    {
                        // The first voice returned is used; a failure here is only shown, and the
                        // import goes on with the new manager.
                        importElanlexman.selectVoice(voices.get(0).Name);
                    }
                    catch (LexiconException ex)
                    {
                        JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            // IOException from either branch aborts the import with the manager's message followed
            // by a localized hint.
            try
            {
                // if the file exists open it
                if (targetFile.exists())
                {
                    // An existing target is opened so the imported entries are added to its
                    // current contents.
                    targetDict = importElanlexman.openDictionary(targetFilename);
                }
                else
                // if not exists create an empty dictionary file to fill
                {
                    targetDict = importElanlexman.createDictionary(targetFilename);
                }

            }
            catch (IOException ex)
            {
                JOptionPane.showMessageDialog(this, ex.getMessage() + mLocManager.getResString("MSG__FILECANTBEOPENED"), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }

            Dumper dumper = null;
            try
            {
                // The factory picks the dumper from the options; an unsupported type surfaces as
                // IllegalArgumentException.
                dumper = DumperFactory.createDumper(options);
            }
            catch (IllegalArgumentException ex)
            {
                JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MSG__TYPEERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }

            // set whether or not transcriptions are performed automatically
            dumper.setTranscribeAutomatically(transcribe);

            // set the lexis manager
            dumper.setLexiconManager(importElanlexman);

            // get the corresponding charset
            String encoding = options.language.getCharset();

            // prepare the importers
            DirectImporter dImporter = null;
            // Exactly one of the two importers is created, decided by the target's UTF-8
            // compliance and tested again with the same call when importing.
            Importer importer = null;
            if (targetDict.isUTF8Compliant())
            {
                // Used for UTF-8 compliant dictionaries; takes this dialog as argument.
                dImporter = new DirectImporter(this);
            }
            else // language not UTF-8 compliant
            {
                // FastImporter's import method is native, so the dump handed to it goes through
                // the native library.
                importer = new FastImporter();
                if (importer == null)
                {
                    return false;
                }
            }

            try
            {
                // The source is read with the charset of the selected language, for example Cp1251
                // for SYC_RUSSIAN, and the dump is built for the target dictionary.
                String fileContent = dumper.dump(sourceFile, encoding, targetDict);

                if (targetDict.isUTF8Compliant())
                {
                    dImporter.importDump(targetDict, fileContent);
                }
                else // language not UTF-8 compliant
                {
                    importer.importDictionary(fileContent, targetDict);
                }

                // Written to the target's absolute path only after the whole import succeeded; a
                // partial import is saved in its own catch branch.
                importElanlexman.saveDictionary(targetDict, targetFile.getAbsolutePath());

            }
            catch (IOException ex)
            {
                // error reading files
                JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch (DumpException ex)
            {
                // error in dump operation, nothing imported
                JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch (IncompleteImportException ex)
            {
                // some words could not be imported, ask the user
                // whether the rest should be kept or not
                String errMessage = ex.getErrorCount() + " " + mLocManager.getResString("MSG__IMPORT_ERROR_PART1") + ex.getMessage() + "\n" + mLocManager.getResString("MSG__IMPORT_ERROR_PART2");
                // OK keeps the entries that were imported; Cancel drops them, and the OK handler
                // then deletes a newly created target.
                int choice = JOptionPane.showConfirmDialog(this, errMessage, mLocManager.getResString("MSG__IMPORT_ERROR_TITLE"), JOptionPane.OK_CANCEL_OPTION);

                boolean forceLoad = choice == JOptionPane.OK_OPTION;
                if (forceLoad)
                {
                    // lets save the file,
                    // and finally continue the import process
                    try
                    {
                        // The single-argument save, with no path given, is used here.
                        importElanlexman.saveDictionary(targetDict);
                    }
                    catch (IOException rex)
                    {
                        JOptionPane.showMessageDialog(this, rex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }

                }

                // The user's choice becomes the result, so Cancel makes the OK handler treat the
                // import as failed.
                return forceLoad;
            }
            catch (LexiconException ex)
            {
                // error for the library
                JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        finally
        {
            // a manager opened for a language other than the current one is closed again
            if (importElanlexman != mainFrame.getLexiconManager())
            {
                // Runs on every return above; only a manager created for another language is
                // closed, never the main frame's shared one.
                importElanlexman.close();
            }
        }

        // Reached only when no catch branch returned, i.e. the dump, import and save all
        // completed.
        return true;

    }

    /**
     * All created in initComponents, which the constructor calls before any of these fields is
     * used.
     */
    private javax.swing.JButton btnBrowse;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnOk;
    private javax.swing.JCheckBox chkDefaultDict;
    private javax.swing.JCheckBox chkTranscribe;
    private javax.swing.JComboBox cmbCountry;
    private javax.swing.JComboBox cmbFileType;
    private javax.swing.JComboBox cmbLanguage;
    private javax.swing.JLabel lblCountry;
    private javax.swing.JLabel lblFileType;
    private javax.swing.JLabel lblFilename;
    private javax.swing.JLabel lblLanguage;
    private javax.swing.JLabel lblPrompt;
}
