/*
 * Runs a modal dialog that adds a dictionary file to the default dictionary lists of chosen
 * voices. The Browse handler reads the chosen file's language through the shared LexiconManager
 * and rejects it unless it matches the language selected in the parent dialog. If the file is
 * accepted, the handler stores it and fills the list with one ticked checkbox per voice of that
 * language. On OK, each ticked voice is selected in turn and gets the file appended to its default
 * list unless already there; the voice that was selected beforehand is then restored. Until a file
 * is accepted the list is empty, so OK changes nothing and just closes the dialog.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeDictInfo;
import com.garmedor.lexicon.tts.NativeVoiceInfo;
import com.garmedor.locale.gui.GuiLocMan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DefaultDictAddDialog extends javax.swing.JDialog {

    /**
     * Language the voice list was built for, set at the moment a file is accepted; OK compares it
     * with the parent's current selection.
     */
    private String currentLanguage;
    private DefDictManagerDialog parentDialog;
    /**
     * Supplies every visible caption and message from resource keys, so the dialog text follows
     * the locale rather than the literals in this class.
     */
    private final GuiLocMan mLocManager = new GuiLocMan(this);
    /**
     * Null until a file passes the language check in the Browse handler; a later rejected file
     * leaves the earlier accepted one in place.
     */
    private File mLexiconFile;
    /**
     * Shared with the parent dialog; OK temporarily changes its selected voice, so its state
     * outlasts this dialog.
     */
    private LexiconManager lexmanDefDict;
    /**
     * Creates new form DefaultDictAddDialog
     */
    public DefaultDictAddDialog(DefDictManagerDialog parent, LexiconManager lexmanDefDict) {
        // Modal with the manager dialog as owner, so the caller blocks until this dialog is
        // disposed.
        super(parent, true);
        this.lexmanDefDict = lexmanDefDict;
        this.parentDialog = parent;
        initComponents();
        // Looked up on the classpath; if the resource is absent the window keeps the default icon.
        URL iconURL = getClass().getResource("/img/icon_abc_32.png");
        if (iconURL != null) {
            ImageIcon abcIcon = new ImageIcon(iconURL);
            if (abcIcon != null) {
                this.setIconImage(abcIcon.getImage());
            }
        }
        // Runs after initComponents has called pack, so the final size is known when centring over
        // the parent.
        setLocationRelativeTo(parent);
    };

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblPrompt = new javax.swing.JLabel();
        btnBrowse = new javax.swing.JButton();
        lblPath = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The model installed below holds JCheckBox objects created in the Browse handler, and OK
        // and setVoicesSelected cast each element back to JCheckBox.
        lstVoices = new CheckBoxList();
        btnSelectAll = new javax.swing.JButton();
        btnSelectNone = new javax.swing.JButton();
        btnOk = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblVoices = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mLocManager.getResString("DIALOG__TITLE__TEXT")); // NOI18N
        setModal(true);

        lblPrompt.setLabelFor(btnBrowse);
        lblPrompt.setText(mLocManager.getResString("LABEL__DICFILE__TEXT")); // NOI18N

        btnBrowse.setText(mLocManager.getResString("BUTTON__BROWSE__TEXT")); // NOI18N
        btnBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBrowseActionPerformed(evt);
            }
        });

        lblPath.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblPath.setLabelFor(btnBrowse);
        lblPath.setAutoscrolls(true);
        lblPath.setFocusable(false);
        lblPath.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        // Both the Browse and OK handlers cast the list model to DefaultListModel, so replacing
        // this model type would break them.
        lstVoices.setModel(new DefaultListModel());
        // List selection is separate from the checkbox ticks; only the ticks decide which voices
        // receive the dictionary.
        lstVoices.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(lstVoices);
        lstVoices.getAccessibleContext().setAccessibleDescription("Contains a list of voices you can associate the selected dictionary with");

        btnSelectAll.setText(mLocManager.getResString("BUTTON__ALL__TEXT")); // NOI18N
        btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectAllActionPerformed(evt);
            }
        });

        btnSelectNone.setText(mLocManager.getResString("BUTTON__NONE__TEXT")); // NOI18N
        btnSelectNone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectNoneActionPerformed(evt);
            }
        });

        btnOk.setText(mLocManager.getResString("BUTTON__OK__TEXT")); // NOI18N
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancel.setText(mLocManager.getResString("BUTTON__CANCEL__TEXT")); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        lblVoices.setLabelFor(lstVoices);
        lblVoices.setText(mLocManager.getResString("LABEL__VOICELIST__TEXT")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnBrowse))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE)
                            .addComponent(lblVoices))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(btnSelectNone, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnSelectAll, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblPrompt)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnCancel))
                            .addComponent(lblPath, javax.swing.GroupLayout.PREFERRED_SIZE, 428, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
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
                    .addComponent(lblPath, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(12, 12, 12)
                .addComponent(lblVoices)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(btnOk)
                            .addComponent(btnCancel)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(btnSelectAll)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSelectNone)))
                .addContainerGap())
        );

        btnOk.getAccessibleContext().setAccessibleDescription("");
        btnCancel.getAccessibleContext().setAccessibleDescription("");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnBrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBrowseActionPerformed
        NativeDictInfo info;
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(lexmanDefDict.getUserLexiconDirectory());
        // Limits browsing to directories and .dic files, and the all-files option is switched off.
        chooser.setFileFilter(DicFileFilter.getInstance());
        chooser.setAcceptAllFileFilterUsed(false);


        int ret = chooser.showOpenDialog(this);
        if (ret == JFileChooser.APPROVE_OPTION) {
            if(lexmanDefDict == null) {
                return;
            }
            File file = chooser.getSelectedFile();
            try {
                // Reading the header can throw FileNotFoundException or LexiconException; both are
                // caught below, shown to the user, and leave the stored file and voice list
                // unchanged.
                info = lexmanDefDict.getDictInfo(file.getAbsolutePath());
                // French and Belgian French dictionaries are accepted for each other
                if((info.szLanguage.equals("French") && (
                        parentDialog.getSelectedLanguage().equals("BelgianFrench") ||
                        parentDialog.getSelectedLanguage().equals("Belgian French"))) ||
                        ((info.szLanguage.equals("BelgianFrench") || info.szLanguage.equals("Belgian French")) && parentDialog.getSelectedLanguage().equals("French"))) {
                    
                } else if(!info.szLanguage.equals(parentDialog.getSelectedLanguage()) && !info.szLanguage.replace(" ", "").equals(parentDialog.getSelectedLanguage())) {
                    // Outside the French pairing, the file language must equal the selection
                    // either exactly or once spaces are removed from the file's value. For
                    // example, a file reporting "Belgian French" against the selection
                    // "BelgianFrench" becomes "BelgianFrench" and passes. A file reporting
                    // "BelgianFrench" against the selection "Belgian French" fails, because spaces
                    // are never removed from the selection.
                    JOptionPane.showMessageDialog(this, mLocManager.getResString("MSG__WRONGLANG") + " (" + info.szLanguage + ")", mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The file is stored only here, after validation, so OK never sees a rejected
                // file.
                mLexiconFile = file;
                lblPath.setText(mLexiconFile.getName());
                lblPath.setToolTipText(mLexiconFile.getAbsolutePath());
                String language = parentDialog.getSelectedLanguage();
                // Captured so OK can tell whether the parent's selection changed while this dialog
                // was open.
                currentLanguage = language;
                List<NativeVoiceInfo> voices = lexmanDefDict.getVoices(language);
                DefaultListModel model = (DefaultListModel)lstVoices.getModel();
                // Cleared so browsing again replaces the voice list instead of appending
                // duplicates.
                model.clear();
                for(NativeVoiceInfo vi : voices) {
                    JCheckBox chkVoice = new JCheckBox(vi.Name);
                    // Every voice starts ticked, so pressing OK at once adds the file to all
                    // voices of the language.
                    chkVoice.setSelected(true);
                    model.addElement(chkVoice);
                }
            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this, mLocManager.getResString("MSG__FILENOTFOUND") + file.getAbsolutePath() + ".", mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
            } catch (LexiconException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_btnBrowseActionPerformed

    private void btnSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectAllActionPerformed
        setVoicesSelected(true);
    }//GEN-LAST:event_btnSelectAllActionPerformed

    private void btnSelectNoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectNoneActionPerformed
        setVoicesSelected(false);
    }//GEN-LAST:event_btnSelectNoneActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // Saved before the loop switches voices, so the finally block can put it back.
        String currentVoice = lexmanDefDict.getSelectedVoice();
        List<String> selectedVoices = new ArrayList<>();
        DefaultListModel model = (DefaultListModel)lstVoices.getModel();
        int size = model.getSize();

        // The checkbox text is the voice name from NativeVoiceInfo.Name, and that name is what
        // selectVoice receives below.
        for(int i=0; i<size; i++) {
            JCheckBox checkBox = (JCheckBox)model.getElementAt(i);
            if(checkBox.isSelected()) {
                selectedVoices.add(checkBox.getText());
            }
        }
        try {
            for(String voice : selectedVoices) {
                // Selecting the voice first makes the following getDefDictList and setDefList
                // calls apply to this voice.
                lexmanDefDict.selectVoice(voice);
                List<String> defDicts = lexmanDefDict.getDefDictList();
                boolean alreadyInDefDicts = false;

                for(String defDict : defDicts) {
                    // Canonical paths let relative paths, paths with "..", or other spellings of
                    // the same file count as already present. getCanonicalFile can throw
                    // IOException; that ends the loop, so later voices are skipped.
                    File defDictPath = new File(defDict).getCanonicalFile();
                    if(defDictPath.equals(mLexiconFile.getCanonicalFile())) {
                        alreadyInDefDicts = true;
                    }
                }
                if(!alreadyInDefDicts) {
                    // Appends the absolute path to the returned list and then writes the whole
                    // list back for the current voice.
                    defDicts.add(mLexiconFile.getAbsolutePath());
                    lexmanDefDict.setDefList(defDicts);
                }
            }
            // setSelectedLanguage is called on the parent only when its language still matches the
            // one the voice list was built for.
            if(currentLanguage != null && currentLanguage.equals(parentDialog.getSelectedLanguage())) {
                parentDialog.setSelectedLanguage(currentLanguage);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
        } catch (LexiconException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                // Runs after success and after either error, so the manager's selected voice goes
                // back to what it was; a failure here is only logged.
                lexmanDefDict.selectVoice(currentVoice);
            } catch (LexiconException ex) {
                Logger.getLogger(DefaultDictAddDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Runs even after an error, once its message dialog is dismissed, so the dialog always
        // closes after OK.
        this.dispose();
    }//GEN-LAST:event_btnOkActionPerformed

    /**
     * Backs the All and None buttons by setting the tick on every checkbox in the model; an empty
     * list is left untouched.
     */
    private void setVoicesSelected(boolean selected) {
        DefaultListModel model = (DefaultListModel)lstVoices.getModel();
        int size = model.getSize();

        for(int i=0; i<size; i++) {
            JCheckBox chkVoice = (JCheckBox)model.getElementAt(i);
            chkVoice.setSelected(selected);
        }
        // The checkboxes are changed directly and the model fires no change event, so without a
        // repaint the list would keep showing the old ticks.
        lstVoices.repaint();
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnBrowse;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOk;
    private javax.swing.JButton btnSelectAll;
    private javax.swing.JButton btnSelectNone;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblPath;
    private javax.swing.JLabel lblPrompt;
    private javax.swing.JLabel lblVoices;
    /**
     * Declared as a plain JList but built in initComponents as a CheckBoxList.
     */
    private javax.swing.JList lstVoices;
    // End of variables declaration//GEN-END:variables
}
