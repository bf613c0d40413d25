/*
 * Builds a dialog for entering a word and the pronunciation that should replace it, with live
 * phonetic feedback and a table of the language's phonemes. Every edit in either text field runs a
 * document listener that sends the text through the LexiconManager's phonetize with the main
 * frame's active dictionary, then updates the matching phonetics label and enables or disables the
 * play and copy buttons. Pronunciation text whose trimmed form starts with '#' counts as phonetic
 * mode: table rows are appended to it as phonemes, and playback wraps it in a \prn=...\ marker.
 * Hovering a table row schedules speech after 500 ms on a java.util.Timer, and that task is
 * cancelled when the row changes, the mouse leaves the table or the dialog is disposed. The
 * constructor must build the widgets, then swap in CheckingErrorDocument instances, and only then
 * attach listeners, because every later cast and listener depends on those documents.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tools.EnumTools;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.PhoneticInfo;
import com.garmedor.lexicon.tts.WordType;
import com.garmedor.locale.gui.GuiLocMan;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.text.StyledEditorKit;

/**
 * Dialog that also reacts to MainFrame events. The action button goes through performAction, which
 * does nothing here, so its behaviour comes from whatever overrides that method; the protected
 * getters give such code access to the widgets.
 */
public class EntryDialog extends JDialog implements MainFrameListener {

    /**
     * The parent frame, cast from the constructor argument; it supplies the active dictionary, the
     * selected language and the listener registration that the close button undoes.
     */
    private MainFrame mainFrame;
    /**
     * Pending hover-to-speak timer; null whenever no speech is scheduled, so stopPendingTimer can
     * be called at any time.
     */
    private Timer phonemeSpeakTimer;
    /**
     * Table row the mouse was last over; -1 means none, so the next mouse move over any row
     * schedules speech.
     */
    private int previousRow = -1;
    private final GuiLocMan mLocManager;
    /**
     * Phonetics from the last successful phonetize of the new word; the copy button puts this text
     * into the pronunciation field.
     */
    private String newWordPhonetics;
    /**
     * Phonetics from the last successful phonetize of the new pronunciation; null until the
     * pronunciation field is first edited.
     */
    private String newPronunciationPhonetics;
    /**
     * Lexicon service used for phonetize and speak calls; it is the instance passed to the
     * constructor.
     */
    private LexiconManager lexman;
    private JButton btnAction;
    private JButton btnClose;
    private JButton btnCopy;
    private JButton btnHelp;
    private JButton btnPlayNewPronunciation;
    private JButton btnPlayNewWord;
    private JCheckBox chkPlayOnMouseOver;
    private JCheckBox chkTranscribe;
    private JComboBox cmbNature;
    private JScrollPane jScrollPane1;
    private JLabel lblNewPronunciation;
    private JLabel lblNewPronunciationPhonetics;
    private JLabel lblNewPronunciationPhoneticsPrompt;
    private JLabel lblNewWord;
    private JLabel lblNewWordNature;
    private JLabel lblNewWordPhonetics;
    private JLabel lblNewWordPhoneticsPrompt;
    private JPanel pnlNewPronunciation;
    private JPanel pnlNewWord;
    private JTable tblPhonemes;
    private JEditorPane txtNewPronunciation;
    private JEditorPane txtNewWord;

    /**
     * The parent must be a MainFrame, since it is cast to one. Building happens in a fixed order:
     * create the widgets, replace both editors' documents with CheckingErrorDocument, install the
     * custom focus policy, attach the document listeners, then give the documents their dictionary
     * and phoneme set and fill the table.
     */
    public EntryDialog(final Frame parent, boolean modal, final LexiconManager lexman) {
        super(parent, modal);
        this.lexman = lexman;
        mLocManager = new GuiLocMan(EntryDialog.class);

        // A parent of any other Frame type fails this cast with a ClassCastException.
        mainFrame = (MainFrame) parent;
        initComponents();
        // This must run before the listeners below are attached, because it replaces the
        // documents; listeners added earlier would stay on the discarded documents.
        initMoreComponents();
        setFocusTraversalPolicy(new EntryDialogFocusPolicy());

        // Each insert, remove or attribute change re-phonetizes the whole word, so every keystroke
        // costs one phonetize call.
        txtNewWord.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                handleNewWordModification();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                handleNewWordModification();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                handleNewWordModification();
            }
        });


        // Same wiring for the pronunciation field: each change re-phonetizes the text and
        // refreshes its label and play button.
        txtNewPronunciation.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                handleNewPronunciationModification();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                handleNewPronunciationModification();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                handleNewPronunciationModification();
            }
        });

        // The table model is a PhonemeTableModel because initComponents installs one; the phoneme
        // list is fetched once and used both to fill the table and to build the set of allowed
        // phonemes.
        PhonemeTableModel model = (PhonemeTableModel) tblPhonemes.getModel();
        List<PhoneticInfo> phoneticInfos = lexman.getPhonemes();
        // Sets right-to-left or left-to-right layout for the word field and the phoneme column
        // from the language currently picked in the main frame.
        manageTextOrientation(mainFrame.getComboSelectedLanguage());
        // This cast relies on initMoreComponents having installed a CheckingErrorDocument; the
        // word document only gets the dictionary, not the phoneme set.
        CheckingErrorDocument checkWordDoc = (CheckingErrorDocument) txtNewWord.getDocument();
        checkWordDoc.setDico(mainFrame.getActiveDictionary());
        model.addPhonemes(phoneticInfos);
        // A HashSet removes duplicates: two PhoneticInfo entries with the same phonetic string
        // give one set entry.
        HashSet<String> phonemes = new HashSet<>();
        for (PhoneticInfo phoneticInfo : phoneticInfos) {
            phonemes.add(phoneticInfo.getPhonetic());
        }
        // The pronunciation document gets both the phoneme set and the dictionary, presumably so
        // it can check phonetic input against the known phonemes.
        CheckingErrorDocument checkPronunciationDoc = (CheckingErrorDocument) txtNewPronunciation.getDocument();
        checkPronunciationDoc.setPhonemes(phonemes);
        checkPronunciationDoc.setDico(mainFrame.getActiveDictionary());
        // getResource returns null when the icon is not on the classpath; in that case the dialog
        // keeps the default window icon instead of failing.
        URL iconURL = getClass().getResource("/img/icon_abc_32.png");
        if (iconURL != null) {

            ImageIcon abcIcon = new ImageIcon(iconURL);
            if (abcIcon != null) {
                setIconImage(abcIcon.getImage());
            }
        }
    }

    /**
     * Creates every widget, sets labels from the localization manager, wires each listener to its
     * handler method, lays out the two group panels and the content pane with GroupLayout, and
     * finally packs the dialog to its preferred size.
     */
    private void initComponents() {
        pnlNewWord = new JPanel();
        lblNewWord = new JLabel();
        txtNewWord = new JEditorPane();
        lblNewWordPhoneticsPrompt = new JLabel();
        lblNewWordPhonetics = new JLabel();
        btnPlayNewWord = new JButton();
        btnCopy = new JButton();
        lblNewWordNature = new JLabel();
        cmbNature = new JComboBox<>();
        pnlNewPronunciation = new JPanel();
        lblNewPronunciation = new JLabel();
        btnPlayNewPronunciation = new JButton();
        txtNewPronunciation = new JEditorPane();
        lblNewPronunciationPhoneticsPrompt = new JLabel();
        lblNewPronunciationPhonetics = new JLabel();
        chkTranscribe = new JCheckBox();
        btnHelp = new JButton();
        jScrollPane1 = new JScrollPane();
        tblPhonemes = new JTable();
        btnAction = new JButton();
        btnClose = new JButton();
        chkPlayOnMouseOver = new JCheckBox();

        // DISPOSE_ON_CLOSE means a WINDOW_CLOSING event, including the one the close button
        // dispatches, disposes the dialog and so runs the overridden dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlNewWord.setBorder(BorderFactory.createTitledBorder(mLocManager.getResString("GROUP__NEW_WORD__TEXT"))); // NOI18N
        lblNewWord.setLabelFor(txtNewWord);
        lblNewWord.setText(mLocManager.getResString("LABEL__ENTER_NEWWORD__TEXT")); // NOI18N

        txtNewWord.setBorder(BorderFactory.createEtchedBorder());
        txtNewWord.setMinimumSize(new java.awt.Dimension(4, 22));
        txtNewWord.setPreferredSize(new java.awt.Dimension(4, 25));

        lblNewWordPhoneticsPrompt.setLabelFor(lblNewWordPhonetics);
        lblNewWordPhoneticsPrompt.setText(mLocManager.getResString("LABEL__PHON__TEXT")); // NOI18N

        // Placeholder text; handleNewWordModification replaces it once a word is typed.
        lblNewWordPhonetics.setText("jLabel");
        lblNewWordPhonetics.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        btnPlayNewWord.setText(mLocManager.getResString("BUTTON__PLAY__TEXT")); // NOI18N
        // Play starts disabled because the word field starts empty; handleNewWordModification
        // turns it on once there is text.
        btnPlayNewWord.setEnabled(false);
        btnPlayNewWord.setMaximumSize(new java.awt.Dimension(41, 24));
        btnPlayNewWord.setMinimumSize(new java.awt.Dimension(41, 24));
        btnPlayNewWord.setPreferredSize(new java.awt.Dimension(41, 24));
        btnPlayNewWord.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPlayNewWordActionPerformed(evt);
            }
        });

        btnCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/copy_down.png"))); // NOI18N
        // Copy is enabled only while the word field has text, so it never copies phonetics for an
        // empty word.
        btnCopy.setEnabled(false);
        btnCopy.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyActionPerformed(evt);
            }
        });

        lblNewWordNature.setLabelFor(cmbNature);
        lblNewWordNature.setText("Nature: ");

        // The nature choices come from the WordType enum through EnumTools.
        cmbNature.setModel(EnumTools.comboBoxModel(WordType.class));

        // Word panel layout: labels in a left column, then the editor and phonetics label side by
        // side with the play and copy buttons; the nature combo sits on its own row with a fixed
        // 225-pixel gap after it.
        GroupLayout pnlNewWordLayout = new GroupLayout(pnlNewWord);
        pnlNewWord.setLayout(pnlNewWordLayout);
        pnlNewWordLayout.setHorizontalGroup(
                pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlNewWordLayout.createSequentialGroup()
                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(lblNewWord, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                                        .addComponent(lblNewWordNature, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lblNewWordPhoneticsPrompt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlNewWordLayout.createSequentialGroup()
                                                .addComponent(cmbNature, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(225, 225, 225))
                                        .addGroup(pnlNewWordLayout.createSequentialGroup()
                                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblNewWordPhonetics, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtNewWord, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(btnCopy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(btnPlayNewWord, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))))
        );
        // Vertically the panel has three baseline-aligned rows: word entry with play, phonetics
        // with copy, and nature.
        pnlNewWordLayout.setVerticalGroup(
                pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlNewWordLayout.createSequentialGroup()
                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblNewWord)
                                        .addComponent(txtNewWord, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnPlayNewWord, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblNewWordPhoneticsPrompt)
                                        .addComponent(btnCopy)
                                        .addComponent(lblNewWordPhonetics, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                                .addGroup(pnlNewWordLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblNewWordNature)
                                        .addComponent(cmbNature, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(5, 5, 5))
        );

        // Accessible names and descriptions let screen readers announce the word-side controls.
        txtNewWord.getAccessibleContext().setAccessibleName("new word text field");
        txtNewWord.getAccessibleContext().setAccessibleDescription("Enter here a word to change the way it is pronounced.");
        lblNewWordPhonetics.getAccessibleContext().setAccessibleName("New word phonetics");
        lblNewWordPhonetics.getAccessibleContext().setAccessibleDescription("A textual description of how the word is currently pronunciated.");
        btnPlayNewWord.getAccessibleContext().setAccessibleName("");
        btnPlayNewWord.getAccessibleContext().setAccessibleDescription("");
        btnCopy.getAccessibleContext().setAccessibleName("Copy button");
        btnCopy.getAccessibleContext().setAccessibleDescription("Click this button to copy the word phonetics to the new pronunciation text field");
        cmbNature.getAccessibleContext().setAccessibleName("Word nature");
        cmbNature.getAccessibleContext().setAccessibleDescription("Select the nature of the word");

        pnlNewPronunciation.setBorder(BorderFactory.createTitledBorder(mLocManager.getResString("GROUP__NEW_PRON__TEXT"))); // NOI18N
        lblNewPronunciation.setLabelFor(txtNewPronunciation);
        lblNewPronunciation.setText(mLocManager.getResString("LABEL__PRON__TEXT")); // NOI18N

        btnPlayNewPronunciation.setText(mLocManager.getResString("BUTTON__PLAY__TEXT")); // NOI18N
        // Disabled until the pronunciation field has text; see handleNewPronunciationModification.
        btnPlayNewPronunciation.setEnabled(false);
        btnPlayNewPronunciation.setMaximumSize(new java.awt.Dimension(41, 24));
        btnPlayNewPronunciation.setMinimumSize(new java.awt.Dimension(41, 24));
        btnPlayNewPronunciation.setPreferredSize(new java.awt.Dimension(41, 24));
        btnPlayNewPronunciation.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPlayNewPronunciationActionPerformed(evt);
            }
        });

        txtNewPronunciation.setBorder(BorderFactory.createEtchedBorder());
        txtNewPronunciation.setPreferredSize(new java.awt.Dimension(112, 22));
        // Key bindings for the pronunciation editor only; the word editor keeps its default
        // bindings.
        InputMap im = txtNewPronunciation.getInputMap();
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false);
        KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);

        // Enter is bound to "none", so pressing it inserts no line break and the pronunciation
        // stays on one line.
        im.put(enter, "none");
        // Fresh Object instances as action keys cannot clash with any string key already in the
        // editor's action map.
        Object myFocusActionKey = new Object();
        Object myPrevFocusActionKey = new Object();

        ActionMap am = txtNewPronunciation.getActionMap();
        // Tab moves focus forward from the editor instead of inserting a tab character; the next
        // component comes from EntryDialogFocusPolicy.
        am.put(myFocusActionKey, new AbstractAction("myFocusAction") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                if (source instanceof Component) {
                    FocusManager.getCurrentKeyboardFocusManager().focusNextComponent((Component) source);
                }
            }
        });

        // Shift-Tab moves focus backward through the same policy.
        am.put(myPrevFocusActionKey, new AbstractAction("myPrevFocusAction") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                if (source instanceof Component) {
                    FocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent((Component) source);
                }
            }
        });

        im.put(tab, myFocusActionKey);
        im.put(shiftTab, myPrevFocusActionKey);
        // Copies the word field's background so both editors look the same.
        txtNewPronunciation.setBackground(txtNewWord.getBackground());

        lblNewPronunciationPhoneticsPrompt.setLabelFor(lblNewPronunciationPhonetics);
        lblNewPronunciationPhoneticsPrompt.setText(mLocManager.getResString("LABEL__PHON__TEXT")); // NOI18N

        // Placeholder replaced by the phonetics text when the pronunciation is edited.
        lblNewPronunciationPhonetics.setText("jLabel2");
        lblNewPronunciationPhonetics.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // Transcription starts on, so playing non-phonetic pronunciation text first converts it to
        // phonetics.
        chkTranscribe.setSelected(true);
        chkTranscribe.setText(mLocManager.getResString("RADIO__ADDPHON__TEXT")); // NOI18N
        chkTranscribe.setMaximumSize(new java.awt.Dimension(300, 20));

        btnHelp.setText("?");
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        // Pronunciation panel layout: labels on the left, the editor and transcribe checkbox in
        // the middle, and play and help buttons on the right.
        GroupLayout pnlNewPronunciationLayout = new GroupLayout(pnlNewPronunciation);
        pnlNewPronunciation.setLayout(pnlNewPronunciationLayout);
        pnlNewPronunciationLayout.setHorizontalGroup(
                pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlNewPronunciationLayout.createSequentialGroup()
                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblNewPronunciation, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblNewPronunciationPhoneticsPrompt))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlNewPronunciationLayout.createSequentialGroup()
                                                .addComponent(lblNewPronunciationPhonetics, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap())
                                        .addGroup(GroupLayout.Alignment.TRAILING, pnlNewPronunciationLayout.createSequentialGroup()
                                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtNewPronunciation, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(chkTranscribe, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(btnHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(btnPlayNewPronunciation, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))))
                            )
        );
        // Vertically the editor row comes first, then the phonetics label above the checkbox and
        // help row, with the phonetics prompt aligned at the top.
        pnlNewPronunciationLayout.setVerticalGroup(
                pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlNewPronunciationLayout.createSequentialGroup()
                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblNewPronunciation)
                                        .addComponent(btnPlayNewPronunciation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtNewPronunciation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlNewPronunciationLayout.createSequentialGroup()
                                                .addComponent(lblNewPronunciationPhonetics, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                                                .addGroup(pnlNewPronunciationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(chkTranscribe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnHelp))
                                        )
                                        .addComponent(lblNewPronunciationPhoneticsPrompt))
                                .addContainerGap())
        );
        btnPlayNewPronunciation.getAccessibleContext().setAccessibleName("");
        btnPlayNewPronunciation.getAccessibleContext().setAccessibleDescription("");
        txtNewPronunciation.getAccessibleContext().setAccessibleName("");
        txtNewPronunciation.getAccessibleContext().setAccessibleDescription("");
        lblNewPronunciationPhonetics.getAccessibleContext().setAccessibleName("New pronunciation phonetics");
        lblNewPronunciationPhonetics.getAccessibleContext().setAccessibleDescription("A textual pronunciation of how the word will be pronunciated.");
        chkTranscribe.getAccessibleContext().setAccessibleDescription("");
        btnHelp.getAccessibleContext().setAccessibleName("Help");
        btnHelp.getAccessibleContext().setAccessibleDescription(
                "Displays help about why \"Automatically add phonetics\" is important.");

        // setModel must run before the renderer is set, because the column model is rebuilt from
        // the new model and the PhonemeTableModel must provide at least three columns for index 2
        // to exist.
        tblPhonemes.setModel(new PhonemeTableModel(mLocManager));
        // Single selection keeps getSelectedRow meaningful for the space and Enter key handlers.
        tblPhonemes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 2 holds the spoken text with possible <b> tags; its renderer is later cast back
        // to PhonemeTableRenderer by manageTextOrientation.
        tblPhonemes.getColumnModel().getColumn(2).setCellRenderer(new PhonemeTableRenderer());
        // Double-click appends a phoneme; leaving the table cancels any pending hover speech.
        tblPhonemes.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent evt) {
                tblPhonemesMouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                tblPhonemesMousePressed(evt);
            }
        });
        // Mouse movement over the rows drives the delayed hover-to-speak feature.
        tblPhonemes.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                tblPhonemesMouseMoved(evt);
            }
        });
        // Space typed appends the selected row's phoneme; Enter released speaks the selected row
        // at once.
        tblPhonemes.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                tblPhonemesKeyReleased(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                tblPhonemesKeyTyped(evt);
            }
        });
        jScrollPane1.setViewportView(tblPhonemes);
        tblPhonemes.getAccessibleContext().setAccessibleName("");
        tblPhonemes.getAccessibleContext().setAccessibleDescription("");
        btnAction.setText("jButton2");
        btnAction.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnActionActionPerformed(evt);
            }
        });

        btnClose.setText(mLocManager.getResString("BUTTON__CLOSE__TEXT")); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        // Hover speech starts on; the timer task reads this checkbox when it fires, not when it is
        // scheduled.
        chkPlayOnMouseOver.setSelected(true);
        chkPlayOnMouseOver.setText(mLocManager.getResString("RADIO__PLAYON__TEXT")); // NOI18N
        chkPlayOnMouseOver.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkPlayOnMouseOverActionPerformed(evt);
            }
        });

        // Content layout: the two panels and the action and close buttons on the left, the hover
        // checkbox above the phoneme table on the right, with the table taking extra space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(btnAction)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(btnClose))
                                        .addComponent(pnlNewWord, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(pnlNewPronunciation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(chkPlayOnMouseOver)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically the left stack and the right table column are trailing-aligned, and the
        // table's minimum height of 0 lets it shrink to the left stack's height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(chkPlayOnMouseOver)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(pnlNewWord, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(pnlNewPronunciation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(btnAction)
                                                                        .addComponent(btnClose)
                                                        )
                                                )
                                )
                                .addContainerGap())
        );

        btnAction.getAccessibleContext().setAccessibleName("Action button");
        btnAction.getAccessibleContext().setAccessibleDescription("Click this button to add or modify the word.");
        btnClose.getAccessibleContext().setAccessibleDescription("");

        // Sizes the dialog from the layouts' preferred sizes; it must come after all components
        // are added.
        pack();
    }

    /**
     * Swaps both editors to a StyledEditorKit with a fresh CheckingErrorDocument, so text can be
     * styled and checked, and sets the final accessible texts, replacing several set in
     * initComponents.
     */
    private void initMoreComponents() {
        // Styled editors backed by checking documents
        txtNewWord.setEditorKit(new StyledEditorKit());
        // The editor kit is set first, because setting a kit installs that kit's default document;
        // the CheckingErrorDocument must be set after it so that it is not replaced.
        txtNewWord.setDocument(new CheckingErrorDocument());
        txtNewPronunciation.setEditorKit(new StyledEditorKit());
        txtNewPronunciation.setDocument(new CheckingErrorDocument());

        btnPlayNewPronunciation.getAccessibleContext().setAccessibleName("New pronunciation play button");
        btnPlayNewPronunciation.getAccessibleContext().setAccessibleDescription(
                "click this button to hear the new pronunciation.");
        txtNewPronunciation.getAccessibleContext().setAccessibleName("new pronunciation text field");
        txtNewPronunciation.getAccessibleContext().setAccessibleDescription(
                "Enter here the way the word should be pronounced. ");
        lblNewPronunciationPhonetics.getAccessibleContext().setAccessibleName("New pronunciation phonetics");
        lblNewPronunciationPhonetics.getAccessibleContext().setAccessibleDescription(
                "A textual pronunciation of how the word will be pronunciated.");
        chkTranscribe.getAccessibleContext().setAccessibleDescription(
                "Check this box to insert phonetics instead of \"say-as\" in the lexicon");

        btnHelp.getAccessibleContext().setAccessibleName("Help");
        btnHelp.getAccessibleContext().setAccessibleDescription(
                "Displays help about why \"Automatically add phonetics\" is important.");

        tblPhonemes.getAccessibleContext().setAccessibleName("Phonemes table");
        tblPhonemes.getAccessibleContext().setAccessibleDescription(
                "A table containing all the phonetic items to be used with language.");
        btnAction.getAccessibleContext().setAccessibleName("Action button");
        btnAction.getAccessibleContext().setAccessibleDescription("Click this button to add or modify the word.");

        // Only the description is set here; the close button's accessible name stays as set by
        // Swing.
        btnClose.getAccessibleContext().setAccessibleDescription("Click this button to close this window.");
    }

    /**
     * Setting the text fires the pronunciation document listener, so the pronunciation label and
     * play button update at once; a null newWordPhonetics would clear the field.
     */
    private void btnCopyActionPerformed(ActionEvent evt) {
        txtNewPronunciation.setText(newWordPhonetics);
    }

    /**
     * Stops MainFrame events from reaching this dialog, hides it, then dispatches WINDOW_CLOSING
     * so DISPOSE_ON_CLOSE disposes it and dispose cancels any pending hover speech.
     */
    private void btnCloseActionPerformed(ActionEvent evt) {
        mainFrame.removeMainFrameListener(this);
        setVisible(false);
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Only a second click of a double-click acts; column 1 of the clicked row holds the phoneme
     * string appended to the pronunciation. A click below the last row gives rowIndex -1 and is
     * ignored.
     */
    private void tblPhonemesMousePressed(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Point p = evt.getPoint();
            int rowIndex = tblPhonemes.rowAtPoint(p);
            if (rowIndex >= 0) {
                PhonemeTableModel model = (PhonemeTableModel) tblPhonemes.getModel();
                String phoneme = (String) model.getValueAt(rowIndex, 1);
                appendPhoneme(phoneme);
            }
        }
    }

    /**
     * Routes the action button through performAction so that overriding that single method defines
     * the button's effect.
     */
    private void btnActionActionPerformed(ActionEvent evt) {
        performAction(evt);
    }

    /**
     * Empty here, so the action button does nothing unless this method is overridden.
     */
    public void performAction(ActionEvent evt) {
    }

    /**
     * Resetting previousRow to -1 means re-entering the same row schedules speech again, rather
     * than being treated as no change.
     */
    private void tblPhonemesMouseExited(MouseEvent evt) {
        stopPendingTimer();
        previousRow = -1;
    }

    /**
     * Cancelling a java.util.Timer discards its scheduled task and ends its thread; nulling the
     * field lets createTimer start a new one.
     */
    private void stopPendingTimer() {
        if (phonemeSpeakTimer != null) {
            phonemeSpeakTimer.cancel();
            phonemeSpeakTimer = null;
        }
    }

    /**
     * Cancels a scheduled hover speech so that no speech runs after the dialog is gone.
     */
    @Override
    public void dispose() {
        stopPendingTimer();
        super.dispose();
    }

    /**
     * Schedules one speech of text 500 ms from now on a new timer thread; for example, hovering a
     * row at time t speaks at t+500 ms unless the row changes or the mouse leaves first. The
     * caller must stop any existing timer first, because this overwrites the field.
     */
    private void createTimer(final String text) {
        Date executionTime = new Date(System.currentTimeMillis() + 500);
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Read when the task runs, so unticking the box during the 500 ms delay
                    // suppresses the speech.
                    if (EntryDialog.this.chkPlayOnMouseOver.isSelected()) {
                        EntryDialog.this.lexman.speak(text);
                    }
                } catch (LexiconException ex) {
                    // A speech failure is only logged; nothing is shown to the user.
                    Logger.getLogger(EntryDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        phonemeSpeakTimer = new Timer("Speak timer");
        phonemeSpeakTimer.schedule(tt, executionTime);
    }

    /**
     * Acts only when the hovered row changes, so moving within one row does not restart the delay.
     * The new row's column 2 text is stripped of <b> and </b> and lowercased before scheduling, so
     * a value such as "<b>A</b>pple" is spoken as "apple".
     */
    private void tblPhonemesMouseMoved(MouseEvent evt) {
        Point point = evt.getPoint();
        int row = tblPhonemes.rowAtPoint(point);
        if (row != previousRow) {
            // Cancels speech scheduled for the previous row before scheduling the new one, so only
            // the last row hovered for 500 ms is spoken.
            stopPendingTimer();
            PhonemeTableModel model = (PhonemeTableModel) tblPhonemes.getModel();
            String text = (String) model.getValueAt(row, 2);
            if (text.contains("<b>")) {
                text = text.replace("<b>", "");
                text = text.replace("</b>", "");
            }
            createTimer(text.toLowerCase());
            previousRow = row;
        }
    }

    /**
     * Space on a selected row appends that row's phoneme, the keyboard counterpart of
     * double-clicking; with no selection getSelectedRow returns -1 and nothing happens.
     */
    private void tblPhonemesKeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == ' ') {
            int rowIndex = tblPhonemes.getSelectedRow();
            if (rowIndex != -1) {
                PhonemeTableModel model = (PhonemeTableModel) tblPhonemes.getModel();
                String phoneme = (String) model.getValueAt(rowIndex, 1);
                appendPhoneme(phoneme);
            }
        }
    }

    /**
     * Speaks the raw word text as typed; failures are logged only.
     */
    private void btnPlayNewWordActionPerformed(ActionEvent evt) {
        String word = txtNewWord.getText();
        try {
            lexman.speak(word);
        } catch (LexiconException ex) {
            Logger.getLogger(EntryDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * If transcription is on and the text lacks the leading '#', it is first converted by
     * phonetize. When the text then starts with '#', it is trimmed, its first character dropped
     * and the rest wrapped: "#a b " becomes "\prn=a b\". If phonetize throws, the original text is
     * used unchanged.
     */
    private void btnPlayNewPronunciationActionPerformed(ActionEvent evt) {
        String pronunciation = txtNewPronunciation.getText();
        if ((chkTranscribe.isSelected()) && (!isPhonetic(pronunciation))) {
            try {
                pronunciation = lexman.phonetize(pronunciation, mainFrame.getActiveDictionary());
            } catch (LexiconException ex) {
                Logger.getLogger(EntryDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Checked again after transcription, because the phonetize result decides whether the
        // \prn= wrapper is applied.
        if (isPhonetic(pronunciation)) {
            pronunciation = String.format("\\prn=%s\\", pronunciation.trim().substring(1));
        }
        try {
            lexman.speak(pronunciation);
        } catch (LexiconException ex) {
            Logger.getLogger(EntryDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enter released on a selected row speaks its column 2 text at once, with bold tags removed
     * but without the lowercasing the hover path applies.
     */
    private void tblPhonemesKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            int rowIndex = tblPhonemes.getSelectedRow();
            if (rowIndex != -1) {
                TableModel model = tblPhonemes.getModel();
                String text = (String) model.getValueAt(rowIndex, 2);
                text = text.replace("<b>", "").replace("</b>", "");
                try {
                    lexman.speak(text);
                } catch (LexiconException ex) {
                    Logger.getLogger(EntryDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Opens a modal help dialog owned by the main frame; setVisible blocks until it is closed.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {
        TranscribeHelpDialog dlg = new TranscribeHelpDialog(mainFrame, true);
        dlg.setVisible(true);
    }

    /**
     * Empty; the hover task reads the checkbox state directly, so no handling is needed on toggle.
     */
    private void chkPlayOnMouseOverActionPerformed(ActionEvent evt) {
    }

    /**
     * The dialog does not follow main frame moves.
     */
    @Override
    public void mainFrameMoved(MainFrame source, int x, int y, int width, int height) {
    }

    /**
     * Hides the dialog together with the main frame; deiconify shows it again.
     */
    @Override
    public void mainFrameIconified(MainFrame source) {
        setVisible(false);
    }

    @Override
    public void mainFrameDeiconified(MainFrame source) {
        setVisible(true);
    }

    /**
     * Brings back the dialog if it was hidden, for example after the frame was iconified.
     */
    @Override
    public void mainFrameActivated(MainFrame source) {
        if (!isVisible()) {
            setVisible(true);
        }
    }

    /**
     * No action here; closing and cleanup happen through the close button or window disposal.
     */
    @Override
    public void mainFrameClosing(MainFrame source) {
    }

    /**
     * Rebuilds all language-dependent state from the source frame: clears the table, passes the
     * active dictionary to both documents, gives the pronunciation document the new phoneme set,
     * sets text direction, then refills the table. The table is cleared before and filled after
     * the other updates, so it never mixes old and new phonemes.
     */
    @Override
    public void mainFrameLanguageChanged(MainFrame source, String language) {
        PhonemeTableModel model = (PhonemeTableModel) tblPhonemes.getModel();
        model.clear();
        List<PhoneticInfo> phoneticInfos = source.getLexiconManager().getPhonemes();
        CheckingErrorDocument checkWordDoc = (CheckingErrorDocument) txtNewWord.getDocument();
        checkWordDoc.setDico(mainFrame.getActiveDictionary());
        HashSet<String> phonemes = new HashSet<>();
        for (PhoneticInfo phoneticInfo : phoneticInfos) {
            phonemes.add(phoneticInfo.getPhonetic());
        }
        CheckingErrorDocument checkPronunciationDoc = (CheckingErrorDocument) txtNewPronunciation.getDocument();
        checkPronunciationDoc.setPhonemes(phonemes);
        checkPronunciationDoc.setDico(mainFrame.getActiveDictionary());
        manageTextOrientation(language);
        model.addPhonemes(phoneticInfos);
    }

    /**
     * Right-to-left languages are those in MainFrame.rtlLanguages; the word editor and the phoneme
     * column renderer switch direction together, while the pronunciation editor keeps its
     * orientation.
     */
    private void manageTextOrientation(String language) {
        if (MainFrame.rtlLanguages.contains(language)) {
            txtNewWord.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            PhonemeTableRenderer renderer = (PhonemeTableRenderer) tblPhonemes.getColumnModel().getColumn(2).getCellRenderer();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        } else {
            txtNewWord.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            PhonemeTableRenderer renderer = (PhonemeTableRenderer) tblPhonemes.getColumnModel().getColumn(2).getCellRenderer();
            renderer.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        }
    }

    /**
     * An empty word disables play and copy and hides the phonetics label; otherwise the word is
     * phonetized with the active dictionary and shown wrapped in <html> so the label renders any
     * markup in the result. If phonetize fails, an error box is shown and newWordPhonetics keeps
     * its previous value.
     */
    private void handleNewWordModification() {
        boolean b = !txtNewWord.getText().isEmpty();
        btnPlayNewWord.setEnabled(b);
        btnCopy.setEnabled(b);
        if (b) {
            try {
                newWordPhonetics = lexman.phonetize(txtNewWord.getText(), mainFrame.getActiveDictionary());
                lblNewWordPhonetics.setText("<html>" + newWordPhonetics + "</html>");
            } catch (LexiconException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        lblNewWordPhonetics.setVisible(b);
    }

    /**
     * Play is enabled for any non-empty text. The text is always phonetized and stored in
     * newPronunciationPhonetics, but the label shows only for non-phonetic input: "hello" shows
     * it, while "#aa bb" hides it, since the text already is phonetics.
     */
    private void handleNewPronunciationModification() {
        String pronunciation = txtNewPronunciation.getText();
        boolean b = !pronunciation.isEmpty();
        btnPlayNewPronunciation.setEnabled(b);
        boolean phonetic = isPhonetic(pronunciation);
        if (b) {
            try {
                newPronunciationPhonetics = lexman.phonetize(pronunciation, mainFrame.getActiveDictionary());
                lblNewPronunciationPhonetics.setText("<html>" + newPronunciationPhonetics + "</html>");
            } catch (LexiconException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        lblNewPronunciationPhonetics.setVisible(b && (!phonetic));
    }

    /**
     * Validity comes from the CheckingErrorDocument's own check of the word text.
     */
    protected Boolean isNewWordValid() {
        return ((CheckingErrorDocument) txtNewWord.getDocument()).checkDocument();
    }

    /**
     * Same check for the pronunciation document, which holds the phoneme set and dictionary set in
     * the constructor or on language change.
     */
    protected Boolean isNewPronunciationValid() {
        return ((CheckingErrorDocument) txtNewPronunciation.getDocument()).checkDocument();
    }

    /**
     * Leading whitespace is ignored, so "  #aa" is phonetic but "a#" is not; a null text throws
     * NullPointerException.
     */
    protected boolean isPhonetic(String text) {
        return text.trim().startsWith("#");
    }

    /**
     * An empty field is first seeded with "#" to enter phonetic mode; then the phoneme and a
     * trailing space are appended, so "" plus "aa" gives "#aa " and then "bb" gives "#aa bb ".
     * Text that is not phonetic, such as "hello", is left unchanged and false is returned.
     */
    private boolean appendPhoneme(String phoneme) {
        if (txtNewPronunciation.getText().isEmpty()) {
            txtNewPronunciation.setText("#");
        }

        boolean b = isPhonetic(txtNewPronunciation.getText());
        if (b) { // Only append if we are in phonetic mode
            txtNewPronunciation.setText(txtNewPronunciation.getText() + phoneme + " ");
        }
        return b;
    }

    /**
     * Protected accessors expose widgets and the localization manager to code that extends this
     * dialog.
     */
    protected JCheckBox getChkTranscribe() {
        return chkTranscribe;
    }

    protected JLabel getLblNewWordPhonetics() {
        return lblNewWordPhonetics;
    }

    protected JLabel getLblNewPronunciationPhonetics() {
        return lblNewPronunciationPhonetics;
    }

    /**
     * Returns the last successful phonetize result for the pronunciation field, or null if it was
     * never edited.
     */
    public String getNewPronunciationPhonetics() {
        return newPronunciationPhonetics;
    }

    protected JEditorPane getTxtNewPronunciation() {
        return txtNewPronunciation;
    }

    protected JEditorPane getTxtNewWord() {
        return txtNewWord;
    }

    protected JButton getBtnAction() {
        return btnAction;
    }

    protected JComboBox getCmbNature() {
        return cmbNature;
    }

    protected GuiLocMan getLocManager() {
        return mLocManager;
    }

    /**
     * No action: the documents keep the dictionary they were given in the constructor or on the
     * last language change.
     */
    @Override
    public void activeDictionaryChanged(MainFrame source, Dictionary newDict) {
    }

    /**
     * Fixed Tab order over twelve components that wraps from the phoneme table back to the word
     * field; disabled components are skipped.
     */
    private class EntryDialogFocusPolicy extends FocusTraversalPolicy {

        /**
         * IdentityHashMap keys on component identity, not equals, so each widget maps to exactly
         * its neighbour.
         */
        private Map<Component, Component> nextComponents = new IdentityHashMap<>(11);
        private Map<Component, Component> prevComponents = new IdentityHashMap<>(11);

        /**
         * The two maps are mirror images: each forward pair here has the reverse pair in
         * prevComponents, so Tab followed by Shift-Tab returns to the start.
         */
        private EntryDialogFocusPolicy() {
            nextComponents.put(txtNewWord, btnPlayNewWord);
            nextComponents.put(btnPlayNewWord, btnCopy);
            nextComponents.put(btnCopy, cmbNature);
            nextComponents.put(cmbNature, txtNewPronunciation);
            nextComponents.put(txtNewPronunciation, btnPlayNewPronunciation);
            nextComponents.put(btnPlayNewPronunciation, chkTranscribe);
            nextComponents.put(chkTranscribe, btnHelp);
            nextComponents.put(btnHelp, btnAction);
            nextComponents.put(btnAction, btnClose);
            nextComponents.put(btnClose, chkPlayOnMouseOver);
            nextComponents.put(chkPlayOnMouseOver, tblPhonemes);
            nextComponents.put(tblPhonemes, txtNewWord);

            prevComponents.put(tblPhonemes, chkPlayOnMouseOver);
            prevComponents.put(chkPlayOnMouseOver, btnClose);
            prevComponents.put(btnClose, btnAction);
            prevComponents.put(btnAction, btnHelp);
            prevComponents.put(btnHelp, chkTranscribe);
            prevComponents.put(chkTranscribe, btnPlayNewPronunciation);
            prevComponents.put(btnPlayNewPronunciation, txtNewPronunciation);
            prevComponents.put(txtNewPronunciation, cmbNature);
            prevComponents.put(cmbNature, btnCopy);
            prevComponents.put(btnCopy, btnPlayNewWord);
            prevComponents.put(btnPlayNewWord, txtNewWord);
            prevComponents.put(txtNewWord, tblPhonemes);
        }

        /**
         * Follows the forward chain until an enabled component is found; for example, with an
         * empty word the play and copy buttons are disabled, so Tab from the word field lands on
         * the nature combo.
         */
        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            do {
                aComponent = nextComponents.get(aComponent);
            } while (!aComponent.isEnabled());
            return aComponent;
        }

        /**
         * Same walk backward; with an empty word, Shift-Tab from the nature combo goes straight to
         * the word field.
         */
        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            do {
                aComponent = prevComponents.get(aComponent);
            } while (!aComponent.isEnabled());
            return aComponent;
        }

        /**
         * Focus enters at the word field and ends at the phoneme table, matching the ends of the
         * chain above.
         */
        @Override
        public Component getFirstComponent(Container aContainer) {
            return txtNewWord;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            return tblPhonemes;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            return txtNewWord;
        }
    }

    /**
     * Makes sure phonetic text ends with a space, the separator appendPhoneme also leaves: "#aa
     * bb" becomes "#aa bb ", "#aa " is returned as is, and non-phonetic text such as "hello" is
     * returned unchanged.
     */
    protected String correctTranscription(String transcription) {
        if (isPhonetic(transcription)) {
            if (transcription.endsWith(" ")) {
                return transcription;
            } else {
                return transcription + " ";
            }
        } else {
            return transcription;
        }
    }
}
