/*
 * Lets the user pick a delimited text file, a line-comment marker and whether transcriptions are
 * phonetized, then imports the file into the file of the main frame's active dictionary and
 * reopens it. Browse stores the chosen path in a hidden label, and the OK handler treats that
 * label's visibility as the sign that a file was chosen. performImport opens or creates the target
 * dictionary and then either imports the source directly, when the dictionary is UTF-8 compliant,
 * or dumps the source to a string and passes that to an Importer. It saves the dictionary when the
 * import succeeds. Once OK gets past its file checks, the dialog disposes itself whatever the
 * outcome.
 */
package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.editor.MainFrame;
import com.garmedor.lexicon.editor.TranscribeHelpDialog;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.locale.gui.GuiLocMan;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**Dialog used to set up a text import by prompting for the text file, the comment marker and the transcription option,
 then imports that text file into the active dictionary.*/
@SuppressWarnings("serial")
public class TextImportDialog extends JDialog {
    /*********ENUMERATIONS*********/
    private enum Separator {
        /**
         * Each constant pairs a display label, returned by toString, with the character written
         * between fields, so TAB shows as "Tab" but yields a tab character.
         */
        COMMA(",",","), SEMICOLON (";",";"), TAB ("Tab", "\t");
        final private String repr, value;
        Separator(String repr,String value) {
            this.repr=repr;
            this.value=value;
        }
        public String getValue() {return value;}

        @Override
        public String toString() {
            return repr;
        }
    }
    /*********MEMBER VARIABLES*********/
    private LexiconManager lexman;
    private MainFrame mainFrame;
    /**
     * Created during field initialization, so it is ready before initComponents runs in the
     * constructor.
     */
    private final GuiLocMan mLocManager= new GuiLocMan(this);

    /**True when the target file already exists*/
    private boolean fileExistDoNotDelete;
    
    /**
     * These are created in initComponents, so the constructor must call that method before
     * touching any of them.
     */
    private JButton btnBrowse;
    private JButton btnCancel;
    private JButton btnHelp;
    private JButton btnOk;
    private JCheckBox chkTranscribe;
    private JLabel lblComments;
    private JLabel lblFilename;
    private JLabel lblPrompt;
    private JTextField txtComments;

    /*********CONSTRUCTOR*********/
    public TextImportDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The parent must be a MainFrame, because this cast throws ClassCastException for any
        // other Frame.
        mainFrame=(MainFrame)parent;
        lexman=mainFrame.getLexiconManager();
        initComponents();
        // Stays hidden until a file is chosen, because btnOkActionPerformed uses this label's
        // visibility to tell whether Browse succeeded.
        lblFilename.setVisible(false);
        fileExistDoNotDelete=false;
        // Appends the selected language to the localized title that initComponents sets, so this
        // line must run after that call.
        setTitle(getTitle()+"  ("+mainFrame.getComboSelectedLanguage()+") ");
        // The icon is optional, and a missing resource leaves the default window icon.
        URL iconURL = getClass().getResource("/img/icon_abc_32.png");
        if (iconURL != null) {
            ImageIcon abcIcon = new ImageIcon(iconURL);
            if (abcIcon != null)
                setIconImage(abcIcon.getImage());
        }
    }

    /**
     * Builds the widgets, sets their localized texts and default values, wires each button to its
     * handler and lays everything out with a GroupLayout before packing.
     */
    private void initComponents() {
        lblPrompt = new JLabel();
        btnBrowse = new JButton();
        lblFilename = new JLabel();
        lblComments = new JLabel();
        txtComments = new JTextField();
        chkTranscribe = new JCheckBox();
        btnOk = new JButton();
        btnCancel = new JButton();
        btnHelp = new JButton();

        // Closing from the title bar disposes the dialog without importing, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mLocManager.getResString("DIALOG__TITLE__TEXT"));

        lblPrompt.setText(mLocManager.getResString("LABEL__DICFILE__TEXT"));

        btnBrowse.setText(mLocManager.getResString("BUTTON__BROWSE__TEXT"));
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseActionPerformed(evt);
            }
        });

        lblFilename.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder only; btnBrowseActionPerformed replaces it with the chosen absolute path
        // before the label is shown.
        lblFilename.setText("jLabel1");

        lblComments.setText(mLocManager.getResString("LABEL__COMMENTS__TEXT"));

        // Default line-comment marker, which performImport passes unchanged to the dumper it
        // creates; the user can change it before pressing OK.
        txtComments.setText("//");

        // Selected by default, so transcriptions are phonetized unless the user clears the box.
        // Its state is read once, when OK is pressed.
        chkTranscribe.setSelected(true);
        chkTranscribe.setText(mLocManager.getResString("RADIO__ADDPHON__TEXT"));

        btnOk.setText("OK");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancel.setText(mLocManager.getResString("BUTTON__CANCEL__TEXT"));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnHelp.setText("?");
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        // GroupLayout needs every component in both a horizontal and a vertical group, or laying
        // out the dialog fails.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the rows are left-aligned. Browse and the OK and Cancel pair are pushed
        // right by stretchable gaps, and the last row places the comment label, field, checkbox
        // and help button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblFilename, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnBrowse))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblPrompt)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblComments)
                        .addGap(18, 18, 18)
                        .addComponent(txtComments, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkTranscribe)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the rows run from top to bottom: prompt, filename with Browse, comment
        // controls, then OK and Cancel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPrompt)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFilename)
                    .addComponent(btnBrowse))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblComments)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(txtComments, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(chkTranscribe)
                        .addComponent(btnHelp)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of its laid-out components.
        pack();
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        dispose();  
    }

    /**
     * Records the chosen file only if the chooser was approved and the file exists. Cancelling, or
     * picking a missing name, leaves any earlier choice as it was.
     */
    private void btnBrowseActionPerformed(ActionEvent evt) {
        JFileChooser chooser=new JFileChooser();
        int ret=chooser.showOpenDialog(this);
        if (ret!=JFileChooser.APPROVE_OPTION) return;
        File selectedFile=chooser.getSelectedFile();
        // A chooser can return a typed name that does not exist, so that name is rejected before
        // the label is updated.
        if (!selectedFile.exists()) {
            JOptionPane.showMessageDialog(this,
                    mLocManager.getResString("MSG__FILENOTEXISTS"),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        lblFilename.setText(selectedFile.getAbsolutePath());
        lblFilename.setVisible(true);
    }

    /**
     * Does nothing until a file has been chosen. Otherwise it checks the file again, imports it
     * into the active dictionary's file and, on success, reopens that file.
     */
    private void btnOkActionPerformed(ActionEvent evt) {
        if (!lblFilename.isVisible()) return;
        String sourceFilename= lblFilename.getText();
        File file= new File(sourceFilename);
        // The file may have been moved or deleted since Browse, so its existence is checked again;
        // on failure this returns before the try, and the dialog stays open.
        if (!file.exists()) {
            JOptionPane.showMessageDialog(this, mLocManager.getResString("MSG__FILENOTFOUND_PART1")+sourceFilename+".",
                    mLocManager.getResString("MSG__FILENOTFOUND_PART2"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The target is always the file behind the main frame's active dictionary, not a path the
        // user chooses.
        File targetFile= new File(mainFrame.getActiveDictionary().getFilepath());
        try {
            // The import runs on the event thread inside this listener, so the wait cursor stays
            // up until it returns.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            boolean success= performImport(sourceFilename, txtComments.getText(), targetFile, chkTranscribe.isSelected());
            if (success) mainFrame.openFile(targetFile);
        }
        finally {
            // Runs even if the import throws, so the cursor is always restored and the dialog
            // disposed.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            dispose();
        }
    }

    /**
     * Opens the transcription help dialog over the main frame.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {
        TranscribeHelpDialog dialog= new TranscribeHelpDialog(mainFrame, true);
        dialog.setVisible(true);
    }




    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Builds the dialog on the event dispatch thread, and closing the window ends the process.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                TextImportDialog dialog = new TextImportDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Returns true when the target dictionary was saved, either after a clean import or after the
     * user accepts a partial one. Every other failure shows an error and returns false, so the
     * caller does not reopen the file.
     */
    private boolean performImport(String sourceFilename, String comments, File targetFile, boolean transcribe) {
        Dictionary dico;
        try {
            // An existing target is opened so the imported entries join its content, and
            // fileExistDoNotDelete records that case; otherwise a new dictionary is created at
            // that path.
            if (targetFile.exists()) {
                fileExistDoNotDelete=true;
                dico= lexman.openDictionary(targetFile.getAbsolutePath());
            }
            else {
                dico=lexman.createDictionary(targetFile.getAbsolutePath());
            }
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage()+mLocManager.getResString("MSG__FILECANTBEOPENED"),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The dumper is configured here, but only the branch for dictionaries that are not UTF-8
        // compliant uses it.
        Dumper dumper= DumperFactory.createSVDumper(comments);
        dumper.setLexiconManager(lexman);
        dumper.setTranscribeAutomatically(transcribe);
        DirectImporter dImporter=null;
        Importer importer=null;
        // UTF-8 compliant dictionaries read the source file directly through DirectImporter. Other
        // dictionaries first dump it to a delimited string in the current language's encoding,
        // which a FastImporter then loads.
        if (dico.isUTF8Compliant()) {
            dImporter=new DirectImporter(this);
        }
        else {
            importer= new FastImporter();
            if (importer==null) return false;
        }

        try {
            // Perform the import
            if (dico.isUTF8Compliant()) {
                // Import dictionary directly
                dImporter.importDictionary(dico, sourceFilename);
            }
            else {
                // dump and import dictionary with API
                String dump= dumper.dump(sourceFilename, lexman.getEncodingForCurrentLanguage(), dico);
                // Failures in either branch come out as exceptions, so reaching the save below
                // means the import completed without one.
                importer.importDictionary(dump, dico);
            }
            // The dictionary is saved here only after a complete import; a partial import is saved
            // only if the user agrees below.
            lexman.saveDictionary(dico);
            return true;
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch (DumpException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch (IncompleteImportException ex) {
            // The message starts with the error count, for example "3 ", followed by localized
            // text, the exception message and a second localized line.
            String errMessage=ex.getErrorCount()+" "+mLocManager.getResString("MSG__IMPORT_ERROR_PART1")+ex.getMessage()+"\n"+mLocManager.getResString("MSG__IMPORT_ERROR_PART2");
            int choice= JOptionPane.showConfirmDialog(TextImportDialog.this,
                    errMessage,
                    mLocManager.getResString("MSG__IMPORT_ERROR_TITLE"),
                    JOptionPane.OK_CANCEL_OPTION);
            // OK keeps what was imported despite the errors, while Cancel or closing the prompt
            // returns false without saving.
            boolean forceLoad= (choice==JOptionPane.OK_OPTION);
            if (forceLoad) {
                try {
                    // Saves the partly filled dictionary; if this save fails, the accepted import
                    // is reported as a failure.
                    lexman.saveDictionary(dico);
                    return forceLoad;
                }catch (IOException rex) {
                    JOptionPane.showMessageDialog(this, rex.getMessage(),
                            mLocManager.getResString("MISC__ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            return forceLoad;
        }
        catch (LexiconException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
