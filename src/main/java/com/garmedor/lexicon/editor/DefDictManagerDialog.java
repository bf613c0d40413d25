/*
 * Shows, for one language, each voice and its default dictionaries as a tree, and lets the user
 * remove a dictionary or open the dialog that adds one. LexiconManager answers for one selected
 * voice at a time, so building the tree and removing an entry both select each voice in turn and
 * then select the previous voice again in a finally block. Each change, whether a removal or a new
 * language from the main window, rebuilds the whole tree. The dialog hides and shows again when
 * the main window is iconified and restored, and Close stops it from listening to the main window.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeVoiceInfo;
import com.garmedor.locale.gui.GuiLocMan;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * File &gt; Manage default dictionaries: the default dictionaries of each voice of a language.
 */
public class DefDictManagerDialog extends javax.swing.JDialog implements MainFrameListener {

    /**
     * Also the source of the LexiconManager and of the language shown first.
     */
    private final MainFrame mainFrame;
    private final LexiconManager lexman;
    /**
     * Created with the field, before the constructor body, because initComponents reads button and
     * title texts from it.
     */
    private final GuiLocMan mLocManager = new GuiLocMan(this);
    /**
     * Kept so that a removal can rebuild the tree for the same language.
     */
    private String selectedLanguage;

    public DefDictManagerDialog(MainFrame mainFrame) {
        super(mainFrame, false);
        this.mainFrame = mainFrame;
        this.lexman = mainFrame.getLexiconManager();
        // initComponents must come first: setSelectedLanguage writes to the label and tree it
        // creates.
        initComponents();
        setSelectedLanguage(mainFrame.getComboSelectedLanguage());
    }

    private void initComponents() {
        lblDictionaries = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        treeDictionaries = new javax.swing.JTree();
        btnAdd = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mLocManager.getResString("DIALOG__TITLE__TEXT")); // NOI18N

        // With the root hidden, the voices are the top-level rows and the language appears only in
        // the label.
        treeDictionaries.setRootVisible(false);
        treeDictionaries.setShowsRootHandles(true);
        jScrollPane1.setViewportView(treeDictionaries);

        btnAdd.setText(mLocManager.getResString("BUTTON__ADD__TEXT")); // NOI18N
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnRemove.setText(mLocManager.getResString("BUTTON__REMOVE__TEXT")); // NOI18N
        btnRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });

        btnClose.setText(mLocManager.getResString("BUTTON__CLOSE__TEXT")); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tree grows with the dialog; the buttons keep one shared width in a column to its
        // right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblDictionaries)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnAdd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnRemove, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnClose, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The flexible gap before Close pushes it to the bottom, while Add and Remove stay at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDictionaries)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemove)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnClose))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }

    /**
     * @return the language whose default dictionaries are shown.
     */
    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    /**
     * Shows the default dictionaries of each voice of a language.
     *
     * @param language the language (NLP engine) name.
     */
    public void setSelectedLanguage(String language) {
        selectedLanguage = language;
        lblDictionaries.setText(mLocManager.getResString("LABEL__DEFDICT__TEXT") + " " + language + ":");
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(language);
        // The voice in use before the loop, restored in the finally block whether or not the loop
        // failed.
        String currentVoice = lexman.getSelectedVoice();
        try {
            for (NativeVoiceInfo voice : lexman.getVoices(language)) {
                // Selecting the voice is what makes getDefDictList return that voice's
                // dictionaries.
                lexman.selectVoice(voice.Name);
                DefaultMutableTreeNode voiceNode = new DefaultMutableTreeNode(voice.Name);
                for (String dict : lexman.getDefDictList()) {
                    // Leaves are created without children, which lets the Remove button tell a
                    // dictionary node from a voice node, even from a voice with no dictionaries.
                    voiceNode.add(new DefaultMutableTreeNode(dict, false));
                }
                root.add(voiceNode);
            }
        } catch (LexiconException ex) {
            // After an error the tree still shows the voices read before it, since the model is
            // set after the try block.
            JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
        } finally {
            selectVoice(currentVoice);
        }
        // A new model replaces the old one, so any selection is lost.
        treeDictionaries.setModel(new DefaultTreeModel(root));
        // getRowCount is read on each pass because expanding a voice adds rows below it: with
        // voices A (two dictionaries) and B, row 0 opens A, rows 1 and 2 are leaves, and row 3
        // opens B.
        for (int row = 0; row < treeDictionaries.getRowCount(); row++) {
            treeDictionaries.expandRow(row);
        }
    }

    /**
     * Logs a failure instead of showing it, so restoring the voice in a finally block never opens
     * a second error box.
     */
    private void selectVoice(String voice) {
        try {
            lexman.selectVoice(voice);
        } catch (LexiconException ex) {
            Logger.getLogger(DefDictManagerDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
        // This method does not rebuild the tree itself.
        new DefaultDictAddDialog(this, lexman).setVisible(true);
    }

    private void btnRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeDictionaries.getLastSelectedPathComponent();
        // Returns when nothing is selected or when a voice node, which allows children, is
        // selected.
        if (node == null || node.getAllowsChildren()) {
            return; // no dictionary selected
        }
        // A leaf's parent is its voice node, whose user object is the voice name.
        String voice = (String) ((DefaultMutableTreeNode) node.getParent()).getUserObject();
        String currentVoice = lexman.getSelectedVoice();
        try {
            lexman.selectVoice(voice);
            List<String> dicts = lexman.getDefDictList();
            // Removes the first entry equal to the selected name, then the list is written back
            // for the voice selected just before.
            dicts.remove(node.getUserObject());
            lexman.setDefList(dicts);
        } catch (LexiconException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
        } finally {
            selectVoice(currentVoice);
        }
        // The tree is rebuilt even after a failed removal, so it shows what the manager holds.
        setSelectedLanguage(selectedLanguage);
    }

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Unregisters first so that the main window no longer calls a disposed dialog.
        mainFrame.removeMainFrameListener(this);
        dispose();
    }

    @Override
    public void mainFrameMoved(MainFrame source, int x, int y, int width, int height) {
    }

    @Override
    public void mainFrameLanguageChanged(MainFrame source, String language) {
        // Follows the main window's language by rebuilding the tree.
        setSelectedLanguage(language);
    }

    @Override
    public void mainFrameClosing(MainFrame source) {
    }

    @Override
    public void mainFrameActivated(MainFrame source) {
    }

    @Override
    public void mainFrameIconified(MainFrame source) {
        setVisible(false);
    }

    @Override
    public void mainFrameDeiconified(MainFrame source) {
        setVisible(true);
    }

    @Override
    public void activeDictionaryChanged(MainFrame source, Dictionary dict) {
    }

    /**
     * Created in initComponents; the constructor calls it before anything reads these fields.
     */
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnRemove;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblDictionaries;
    private javax.swing.JTree treeDictionaries;
}
