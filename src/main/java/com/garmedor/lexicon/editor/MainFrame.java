/*
 * Main editor window for pronunciation dictionaries, with a language combo, a table of word
 * entries, a pronounce field with a Play button, add/modify/remove buttons, and File and Voice
 * menus. All file, voice and speech work goes through the LexiconManager given to the constructor.
 * The frame keeps the active Dictionary, its save path and a "new dictionary" flag, and mirrors
 * the dictionary's words in a DictionaryTableModel, so each edit is applied to both the dictionary
 * and the table. Changing language rebuilds the voice menu, selects the first voice and loads the
 * engine's default dictionary, creating it if absent. Registered MainFrameListeners hear about
 * window, language and active-dictionary changes.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.editor.exprt.DirectExporter;
import com.garmedor.lexicon.editor.exprt.Exporter;
import com.garmedor.lexicon.editor.exprt.TxtExporter;
import com.garmedor.lexicon.editor.imprt.DictmanImportDialog;
import com.garmedor.lexicon.editor.imprt.ElanImportDialog;
import com.garmedor.lexicon.editor.imprt.TextImportDialog;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeDictInfo;
import com.garmedor.lexicon.tts.NativeVoiceInfo;
import com.garmedor.lexicon.tts.NativeWordInfo;
import com.garmedor.locale.gui.GuiLocMan;
import com.garmedor.locale.gui.action.AbstractLocalizedAction;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Also acts as the table's row-selection listener, so valueChanged keeps the Modify and Remove
 * buttons in step with the selection.
 */
public class MainFrame extends javax.swing.JFrame implements ListSelectionListener {

	/**
	 * Observers of frame events. A CopyOnWriteArrayList iterates over a snapshot, so a dialog can
	 * add or remove itself while a notification loop is running without a
	 * ConcurrentModificationException.
	 */
	private List<MainFrameListener> listeners;
	private LexiconManager lexman;
	/**
	 * Active dictionary, or null when nothing backs the table. When it is null, edits change only
	 * the table model, and saveFile builds a dictionary from the model's entries.
	 */
	private Dictionary dictionary;
	/**
	 * Target of Save. When it is null, onFileSaveAction goes to Save As and the title shows the
	 * localized new-file name.
	 */
	private String dictionaryFilePath;
	/**
	 * Supplies localized strings and actions by resource key for every label, menu and message in
	 * the frame.
	 */
	private final GuiLocMan mLocManager = new GuiLocMan(MainFrame.class);

	/**
	 * Language names, spelled exactly as the combo shows them, whose table column and pronounce
	 * field are laid out right to left. manageTextOrientation checks membership with an exact
	 * string match.
	 */
	public static final Set<String> rtlLanguages;

	/**
	 * Set by onFileNewMenuAction and cleared by open, load and a successful save. While it is set,
	 * both exports refuse to run and File > New returns early if the dictionary is unmodified.
	 */
	private boolean isCurrentDictNew;

	static {
		// The set is built in a temporary and then wrapped, so the public constant cannot be
		// changed by other classes.
		Set<String> temp = new HashSet<>();
		temp.add("Arabic");
		temp.add("MoroccanArabic");
		rtlLanguages = Collections.unmodifiableSet(temp);
	}

	/**
	 * Creates new form MainFrame
	 * 
	 * @param lexman
	 */
	public MainFrame(LexiconManager lexman) {
		// Created before any init step, because the window listener installed in
		// initMoreComponents and the dialogs opened later iterate it.
		listeners = new CopyOnWriteArrayList<>();
		// initCommands must run first: initComponents passes these actions to the menu item
		// constructors and reads their NAME as menu text.
		initCommands();
		initComponents();
		initMoreComponents();

		this.getAccessibleContext().setAccessibleName(
				mLocManager.getResString("APPLICATION__DEFAULT__TITLE"));
		mEntryDialog = null;
		isCurrentDictNew = false;

		// Set custom focus traversal policy
		this.setFocusTraversalPolicy(new MainFrameFocusPolicy());

		// Must be set before the combo is filled and onLanguageChange runs below, since both call
		// lexman.
		this.lexman = lexman;

		// Play is enabled only while the pronounce field holds text. All three document callbacks
		// repeat the same length check, so typing, deleting, pasting or a table click that sets
		// the text all update the button.
		txtPronounce.getDocument().addDocumentListener(
				new DocumentListener() {
					@Override
					public void insertUpdate(DocumentEvent e) {
						btnPronounce.setEnabled(txtPronounce.getText().length() > 0);
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						btnPronounce.setEnabled(txtPronounce.getText().length() > 0);
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						btnPronounce.setEnabled(txtPronounce.getText().length() > 0);
					}
				});

		// initial fill of the combobox
		DefaultComboBoxModel cModel = (DefaultComboBoxModel) cmbLanguage.getModel();
		// DefaultComboBoxModel selects the first element added to an empty model, so after this
		// loop the first language is the current selection.
		Set<String> langs = lexman.getLanguages();
		for (String lang : langs) {
			cModel.addElement(lang);
		}

		// Attached only after the model is filled, so populating the combo does not fire a
		// language change for every element.
		cmbLanguage.addActionListener(cmbLanguageActionListener);
		cmbLanguage.setRenderer(new LanguageComboboxRenderer(lexman, langs));

		// No action event fired for the initial selection, so the call is made by hand to set
		// voices and load the first language's default dictionary.
		onLanguageChange();	// will auto refresh dictionary

		manageTextOrientation(this.getComboSelectedLanguage());
		// Overrides the DISPOSE_ON_CLOSE set in initComponents. The window listener's
		// closingAction then decides, after a save prompt, whether to dispose and exit.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// A missing icon resource is skipped, so the list may hold zero, one or two images.
		List<Image> icons = new ArrayList<>();
		URL iconURL = this.getClass().getResource("/img/icon_abc_64.png");
		if (iconURL != null) {
			ImageIcon abcIcon = new ImageIcon(iconURL);
			icons.add(abcIcon.getImage());
		}
		iconURL = this.getClass().getResource("/img/icon_abc_32.png");
		if (iconURL != null) {
			ImageIcon abcIcon = new ImageIcon(iconURL);
			icons.add(abcIcon.getImage());
		}
		this.setIconImages(icons);

		// center window
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Uses the size set by pack(). For example, a 1920x1080 screen and a 600x400 frame give a
		// location of (660, 340).
		this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
	}

	/**
	 * Init commands
	 */
	private void initCommands() {
		// Each action wraps one handler, and the string key selects the localized name for that
		// action. The same handler methods are also wired straight to menu items in
		// initComponents.
		mFileNewAction = mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onFileNewMenuAction();
			}
		}, "FILE_NEW");

		mFileOpenAction = mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onFileOpenAction();
			}
		}, "FILE_OPEN");

		mFileSaveAction = mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onFileSaveAction();
			}
		}, "FILE_SAVE");

		mFileSaveAsAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onFileSaveAsAction();
			}
		}, "FILE_SAVEAS");

		mFileManageDefDictAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuManageDefActionPerformed(actionEvent);
			}
		}, "FILE_DEFDICT");

		mFileManageOpenDictAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuManageOpenDictActionPerformed(actionEvent);
			}
		}, "FILE_OPENDICT");

		// The FILE_IMPORT_ABBEXCDIC action runs the Elan import handler, and mnuImportElan takes
		// its label from this action.
		mFileImportAbbExcAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuImportElanActionPerformed(actionEvent);
			}
		}, "FILE_IMPORT_ABBEXCDIC");

		mFileImportTxtFileAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuImportTextFileActionPerformed(actionEvent);
			}
		}, "FILE_IMPORT_TXTFILE");

		mFileImportDictmanAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuImportDictmanActionPerformed(actionEvent);
			}
		}, "FILE_IMPORT_DICTMAN");

		mFileImportLDIFileAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuImportLDIFileActionPerformed(actionEvent);
			}
		}, "FILE_IMPORT_LDIFILE");

		mFileExportTextFileAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuExportTextFileActionPerformed(actionEvent);
			}
		}, "FILE_EXPORT_TXT");

		mFileExportLDIFileAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuExportLDIFileActionPerformed(actionEvent);
			}
		}, "FILE_EXPORT_LDIFILE");

		mFileExitAction =
				mLocManager.createAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				MainFrame.this.mnuFileExitActionPerformed(actionEvent);
			}
		}, "FILE_EXIT");


	}

	/**
	 * Creates and lays out the form components.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// The widgets are built here, so none of these fields may be used before this call. Only
		// New, Open, Save and Save As items are built from their actions; the remaining items take
		// just the action's NAME as text and get their own listener.
		lblLanguage = new javax.swing.JLabel();
		cmbLanguage = new javax.swing.JComboBox<>();
		txtPronounce = new javax.swing.JTextField();
		lblPronunciate = new javax.swing.JLabel();
		lblContent = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		tblContent = new javax.swing.JTable();
		btnPronounce = new javax.swing.JButton();
		btnAdd = new javax.swing.JButton();
		btnModify = new javax.swing.JButton();
		btnRemove = new javax.swing.JButton();
		menuBar = new javax.swing.JMenuBar();
		mnuFile = new javax.swing.JMenu();
		mnuFileNew = new javax.swing.JMenuItem(mFileNewAction);
		mnuFileOpen = new javax.swing.JMenuItem(mFileOpenAction);
		mnuFileOpenRecent = new javax.swing.JMenu();
		mnuFileSave = new javax.swing.JMenuItem(mFileSaveAction);
		mnuFileSaveAs = new javax.swing.JMenuItem(mFileSaveAsAction);
		mnuManageDef = new javax.swing.JMenuItem();
		mnuManageOpenDict = new javax.swing.JMenuItem();
		mnuImport = new javax.swing.JMenu();
		mnuImportLDIFile = new javax.swing.JMenuItem();
		mnuImportTextFile = new javax.swing.JMenuItem();
		mnuImportDictman = new javax.swing.JMenuItem();
		mnuImportElan = new javax.swing.JMenuItem();
		mnuExport = new javax.swing.JMenu();
		mnuExportLDIFile = new javax.swing.JMenuItem();
		mnuExportTextFile = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JPopupMenu.Separator();
		mnuFileExit = new javax.swing.JMenuItem();
		mnuVoice = new javax.swing.JMenu();

		// Replaced by DO_NOTHING_ON_CLOSE at the end of the constructor.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		lblLanguage.setLabelFor(cmbLanguage);
		lblLanguage.setText(mLocManager.getResString("LABEL__LANGUAGE__TEXT"));

		cmbLanguage.setMaximumRowCount(30);
		// Starts empty and typed to String. The constructor fills it from lexman.getLanguages().
		cmbLanguage.setModel(new javax.swing.DefaultComboBoxModel<String>());

		lblPronunciate.setLabelFor(txtPronounce);
		lblPronunciate.setText(mLocManager.getResString("LABEL__PRONUNCIATE__TEXT"));

		lblContent.setText(mLocManager.getResString("LABEL__DICCONTENT__TEXT"));

	    // Routes table selection changes to valueChanged.
	    tblContent.getSelectionModel().addListSelectionListener(this);

		DictionaryTableModel model = new DictionaryTableModel(mLocManager);
		tblContent.setModel(model);

		// A renderer is installed explicitly on column 0 because TableColumn.getCellRenderer
		// returns null when none is set. manageTextOrientation casts this renderer to
		// DefaultTableCellRenderer to flip its orientation.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		tblContent.getColumnModel().getColumn(0).setCellRenderer(renderer);

		// A double left-click opens the modify dialog; other releases copy the selected entry into
		// the pronounce field (see tblContentMouseReleased).
		tblContent.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				tblContentMouseReleased(evt);
			}
		});

		jScrollPane1.setViewportView(tblContent);
		tblContent.getAccessibleContext().setAccessibleName("");
		tblContent.getAccessibleContext().setAccessibleDescription("");

		btnPronounce.setText(mLocManager.getResString("BUTTON__BTN_PLAY__TEXT"));
		// Disabled until the pronounce field has text; the document listener set in the
		// constructor enables it.
		btnPronounce.setEnabled(false);
		btnPronounce.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPronounceActionPerformed(evt);
			}
		});

		btnAdd.setText(mLocManager.getResString("BUTTON__BTN_ADD__TEXT"));
		btnAdd.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAddActionPerformed(evt);
			}
		});

		btnModify.setText(mLocManager.getResString("BUTTON__BTN_MODIFY__TEXT"));
		// Modify and Remove start disabled, and btnStatusUpdate enables them from the selection
		// count.
		btnModify.setEnabled(false);
		btnModify.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnModifyActionPerformed(evt);
			}
		});


		btnRemove.setText(mLocManager.getResString("BUTTON__BTN_REMOVE__TEXT"));
		btnRemove.setEnabled(false);
		btnRemove.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRemoveActionPerformed(evt);
			}
		});

		mnuFile.setMnemonic('F');
		mnuFile.setText(mLocManager.getResString("MENU__FILE_MAIN__TEXT"));

		mnuFileNew.setMnemonic('N');
		// Menu text is read back from the action's localized NAME. The mnemonics are fixed
		// letters, whatever the localized text is.
		mnuFileNew.setText((String)mFileNewAction.getValue(Action.NAME));
		mnuFile.add(mnuFileNew);

		mnuFileOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
		mnuFileOpen.setMnemonic('O');
		mnuFileOpen.setText((String)mFileOpenAction.getValue(Action.NAME));
		mnuFile.add(mnuFileOpen);

		mnuFileOpenRecent.setText(mLocManager.getResString("MENU__FILE_RECENT_FILES__TEXT"));
		mnuFile.add(mnuFileOpenRecent);

		mnuFileSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
		mnuFileSave.setMnemonic('S');
		mnuFileSave.setText((String)mFileSaveAction.getValue(Action.NAME));
		mnuFile.add(mnuFileSave);

		mnuFileSaveAs.setMnemonic('A');
		mnuFileSaveAs.setText((String)mFileSaveAsAction.getValue(Action.NAME));
		mnuFile.add(mnuFileSaveAs);

		mnuManageDef.setMnemonic('M');
		mnuManageDef.setText((String)mFileManageDefDictAction.getValue(Action.NAME));
		// This item is not built from its action, so the action only supplies the label, and this
		// listener does the click handling.
		mnuManageDef.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuManageDefActionPerformed(evt);
			}
		});
		mnuFile.add(mnuManageDef);

		mnuManageOpenDict.setText((String)mFileManageOpenDictAction.getValue(Action.NAME));
		mnuManageOpenDict.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuManageOpenDictActionPerformed(evt);
			}
		});
		mnuFile.add(mnuManageOpenDict);

		mnuImport.setMnemonic('I');
		mnuImport.setText(mLocManager.getResString("MENU__FILE_IMPORT__TEXT"));

		mnuImportLDIFile.setText((String)mFileImportLDIFileAction.getValue(Action.NAME));
		mnuImportLDIFile.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuImportLDIFileActionPerformed(evt);
			}
		});
		mnuImport.add(mnuImportLDIFile);

		mnuImportTextFile.setMnemonic('T');
		mnuImportTextFile.setText((String)mFileImportTxtFileAction.getValue(Action.NAME));
		mnuImportTextFile.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuImportTextFileActionPerformed(evt);
			}
		});
		mnuImport.add(mnuImportTextFile);

		mnuImportDictman.setText((String)mFileImportDictmanAction.getValue(Action.NAME));
		mnuImportDictman.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuImportDictmanActionPerformed(evt);
			}
		});
		mnuImport.add(mnuImportDictman);

		mnuImportElan.setMnemonic('E');
		mnuImportElan.setText((String)mFileImportAbbExcAction.getValue(Action.NAME));
		mnuImportElan.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuImportElanActionPerformed(evt);
			}
		});
		mnuImport.add(mnuImportElan);

		mnuFile.add(mnuImport);

		mnuExport.setMnemonic('x');
		mnuExport.setText(mLocManager.getResString("MENU__FILE_EXPORT__TEXT"));

		mnuExportLDIFile.setText((String)mFileExportLDIFileAction.getValue(Action.NAME));
		mnuExportLDIFile.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuExportLDIFileActionPerformed(evt);
			}
		});
		mnuExport.add(mnuExportLDIFile);

		mnuExportTextFile.setText((String)mFileExportTextFileAction.getValue(Action.NAME));
		mnuExportTextFile.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuExportTextFileActionPerformed(evt);
			}
		});
		mnuExport.add(mnuExportTextFile);

		mnuFile.add(mnuExport);
		mnuFile.add(jSeparator1);

		mnuFileExit.setMnemonic('x');
		mnuFileExit.setText((String)mFileExitAction.getValue(Action.NAME));
		mnuFileExit.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mnuFileExitActionPerformed(evt);
			}
		});
		mnuFile.add(mnuFileExit);

		menuBar.add(mnuFile);

		mnuVoice.setMnemonic('V');
		mnuVoice.setText(mLocManager.getResString("MENU__VOICE_MAIN__TEXT"));

		menuBar.add(mnuVoice);

		setJMenuBar(menuBar);

		// Horizontally, the language label and combo sit on one row above the content label. Below
		// them, the table, pronounce label and text-plus-Play row form a column to the left of
		// equally wide Add/Modify/Remove buttons. Vertically, the buttons stack at the top beside
		// the table.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(lblLanguage)
										.addGap(18, 18, 18)
										.addComponent(cmbLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(lblContent)
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(lblPronunciate, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addGroup(layout.createSequentialGroup()
																.addComponent(txtPronounce, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(btnPronounce))
																.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE))
																.addGap(18, 18, 18)
																.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(btnRemove, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(btnModify, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(btnAdd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
																		.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(lblLanguage)
								.addComponent(cmbLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblContent)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addComponent(btnAdd)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(btnModify)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(btnRemove))
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
														.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(lblPronunciate)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																.addComponent(txtPronounce, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(btnPronounce))))
																.addContainerGap())
				);

		// pack() fixes the frame size that the constructor uses to centre the window.
		pack();
	}

	/**
	 * Init components missing in generated method
	 */
	private void initMoreComponents() {
		// Sets the accessibility texts that initComponents leaves unset.
		cmbLanguage.getAccessibleContext().setAccessibleDescription(
				mLocManager.getResString("ACCESS__CMB_LANGUAGE__DESC"));

		txtPronounce.getAccessibleContext().setAccessibleName(
				mLocManager.getResString("ACCESS__BTN_PLAY__NAME"));

		txtPronounce.getAccessibleContext().setAccessibleDescription(
				mLocManager.getResString("ACCESS__BTN_PLAY__DESC"));

		// Kept in a field so the constructor can attach it only after the combo is filled. Each
		// selection change then runs onLanguageChange.
		cmbLanguageActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onLanguageChange();
			}
		};

		// Forwards activation, iconify and deiconify to every listener. A close request goes to
		// closingAction instead of disposing the window directly.
		this.addWindowListener(new WindowAdapter() {

			public void windowActivated(WindowEvent evt) {
				for (MainFrameListener listener : listeners) {
					listener.mainFrameActivated(MainFrame.this);
				}
			}

			public void windowClosing(WindowEvent evt) {
				closingAction();
			}

			public void windowDeiconified(WindowEvent evt) {
				for (MainFrameListener listener : listeners) {
					listener.mainFrameDeiconified(MainFrame.this);
				}
			}

			public void windowIconified(WindowEvent evt) {
				for (MainFrameListener listener : listeners) {
					listener.mainFrameIconified(MainFrame.this);
				}
			}
		});

		mnuFileOpenRecent.setVisible(false); //Not yet implemented
	}

	//UI reactions to user actions

	public int askForSave() {
        // Returns CANCEL_OPTION when nothing needs saving. Otherwise it returns the user's YES/NO
        // choice, or CLOSED_OPTION if the prompt is dismissed. YES saves through onFileSaveAction,
        // which may first open Save As when no path is set.
        int choice = JOptionPane.CANCEL_OPTION;
        if(needToAskForSave()) {
            choice = JOptionPane.showConfirmDialog(this,
                    mLocManager.getResString("MSG__DICT_MODIFIED"),
                    mLocManager.getResString("MSG__NEW_DICT_MODIFIED"),
                    JOptionPane.YES_NO_OPTION);
            if( choice == JOptionPane.YES_OPTION ) {
               onFileSaveAction();
            }
        }
		return choice;
	}

	private void closingAction() {
		// cancel becomes true only on Cancel or when the prompt is closed. The finally block runs
		// even if saving or a listener throws, so unless the user cancelled, the frame is
		// disposed, lexman closed, settings written and the JVM exited.
		boolean cancel = false;
		try {
			if( needToAskForSave()) {
				int choice = JOptionPane.showConfirmDialog(this,
						mLocManager.getResString("MSG__DICT_MODIFIED"),
						mLocManager.getResString("MSG__DICT_MODIFIED_TITLE"),
						JOptionPane.YES_NO_CANCEL_OPTION);
				if(choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION) {
					cancel = true;
				}
				if( choice == JOptionPane.YES_OPTION) {
	                onFileSaveAction();
				}
			}
			// Listeners receive mainFrameClosing after the save prompt and before the shutdown in
			// the finally block.
			for (MainFrameListener listener : listeners) {
				listener.mainFrameClosing(MainFrame.this);
			}
		} finally {
			if (!cancel) {
				// Shutdown order: the window goes first, then the manager is closed, then the last
				// engine and voice are written to the configuration file, and then the process
				// exits with status 0.
				this.dispose();
				lexman.close();
				saveOnExit();
				System.exit(0);
			}
		}
	}

	private void btnAddActionPerformed(ActionEvent evt) {
        // A null argument means the dialog opens without a prefilled word.
        addWordAction(null);
	}

	private void onLanguageChange() {
		// Offers to save the current dictionary before the switch replaces the view. Answering NO
		// continues without saving.
		if( needToAskForSave()) {
			int choice = JOptionPane.showConfirmDialog(this,
					mLocManager.getResString("MSG__DICT_MODIFIED"),
					mLocManager.getResString("MSG__CHANGE_DICT_MODIFIED"),
					JOptionPane.YES_NO_OPTION);
			if( choice == JOptionPane.YES_OPTION) {
                onFileSaveAction();
            }
		}
		// Rebuilds voices for the newly selected language. It then loads the default dictionary
		// named after lexman's selected engine rather than after the combo text.
		String language = (String) cmbLanguage.getSelectedItem();
		setSelectedLanguage(language);
		tryToLoadDefaultDictionary(lexman.getSelectedNlpEngine());
	}

	/**
	 * Open a dictionary file
	 *
	 * @param selectedFile dictionary file to open
	 * @throws HeadlessException
	 */
	public void openFile(File selectedFile) throws HeadlessException {
		try {
			// Reads the file's header info before opening it. If the stored language is non-empty,
			// does not start with a digit and differs from the combo, the combo is switched. For
			// example, "moroccan Arabic" becomes "MoroccanArabic". A name absent from the combo
			// leaves the selection unchanged.
			NativeDictInfo info = lexman.getDictInfo(selectedFile.toString());
			if (!info.szLanguage.isEmpty()
					&& !Character.isDigit(info.szLanguage.charAt(0))
					&& !info.szLanguage.equals(getComboSelectedLanguage())) {
				// language names with spaces: capitalize and remove the spaces
				if ( info.szLanguage.contains(" ") ) {
					String formatedLanguage = info.szLanguage.substring(0, 1);
					formatedLanguage = formatedLanguage.toUpperCase();
					formatedLanguage = formatedLanguage.concat(info.szLanguage.substring(1));
					formatedLanguage = formatedLanguage.replace(" ","");
					// Changing the selection fires cmbLanguageActionListener, so onLanguageChange,
					// with its new voices and default dictionary, runs to completion before the
					// chosen file is opened below and replaces it.
					cmbLanguage.setSelectedItem(formatedLanguage);
				} else {
					cmbLanguage.setSelectedItem(info.szLanguage);
				}
			}
			// The opened dictionary becomes active, and the table is cleared before it is
			// refilled, so no rows from the previous dictionary remain.
			Dictionary dict = lexman.openDictionary(selectedFile.toString());
			dictionary = dict;
			DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
			model.clear();
            isCurrentDictNew = false;
			model.addEntries(dict.getWords());
			setDictionaryPath(selectedFile.getAbsolutePath());
			updateTitleBar();
		} catch (FileNotFoundException ex) {
			JOptionPane.showMessageDialog(this,
					mLocManager.getResString("MSG__FILENOTFOUND") +
                            selectedFile.toString() + ".",
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
		} catch (LexiconException ex) {
			JOptionPane.showMessageDialog(this,
					mLocManager.getResString("MSG__INFONOTFOUND") +
                            selectedFile.toString() + ".",
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
        } catch (NullPointerException ex) {
            JOptionPane.showMessageDialog(this,
                    mLocManager.getResString("MSG__FILEMAYBECORRUPTED")
                    + " " + selectedFile.toString()
                    + " " + mLocManager.getResString("MSG__FILEMAYBECORRUPTED_PART2"),
                    mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
            if (dictionary != null) {
                dictionary.close();
            }
            onFileNewMenuAction();
        }
	}

	// Load on already-opened dictionary
	void loadAlreadyOpenedDictionary( Dictionary dict ) {
		// Switches the view to a dictionary that lexman already holds open, without reading the
		// file again. The previous dictionary is closed only when it is an unsaved new one.
		askForSave();
		if( isActiveDictionaryNew() && dictionary != null )
			dictionary.close();

		NativeDictInfo info = dict.getInfo();
		// The language may carry a suffix after "$", so the check uses startsWith. For example,
		// "Arabic $2" is split at the first "$" and trimmed, which selects "Arabic". As in
		// openFile, changing the combo runs onLanguageChange first.
		if (!info.szLanguage.startsWith(getComboSelectedLanguage())) {
			// the language name may be followed by a "$..." suffix
			if (info.szLanguage.contains("$")) {
				cmbLanguage.setSelectedItem(info.szLanguage.split("\\$")[0].trim());
			} else {
				cmbLanguage.setSelectedItem(info.szLanguage);
			}
		}

		// Path and active dictionary are set before the table is filled, so the title and
		// listeners below see the new dictionary.
		dictionary = dict;
		dictionaryFilePath = dict.getFilepath();
        isCurrentDictNew = false;
		DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
		model.clear();
		try {
			model.addEntries(dict.getWords());
			setDictionaryPath(dict.getFilepath());
			updateTitleBar();
			// Listeners are told about the new active dictionary only after the table has been
			// refilled without error.
			for (MainFrameListener l : listeners) {
				l.activeDictionaryChanged(this, dict);
			}
		} catch(NullPointerException ex) {
            JOptionPane.showMessageDialog(this,
                    mLocManager.getResString("MSG__FILEMAYBECORRUPTED")
                    + " " + dict.getFilepath()
                    + " "
                    + mLocManager.getResString("MSG__FILEMAYBECORRUPTED_PART2"),
                    mLocManager.getResString("MISC__ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            onFileNewMenuAction();
        }
	}

	/**
	 * Save the current dictionary on the disk
	 *
	 * @throws HeadlessException
	 */
	private void saveFile() throws HeadlessException {
		// When no Dictionary backs the table, one is created at dictionaryFilePath and filled from
		// the table entries. A word the library rejects is reported and skipped, and the rest are
		// still added. Callers make sure dictionaryFilePath is set before this runs.
		try {
			if( dictionary == null ) {
				DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
				dictionary = lexman.createDictionary(dictionaryFilePath);
				for( NativeWordInfo word : model.getEntries() ) {
					try {
						dictionary.addWord(word.word, word.transcription, word.nature);
					} catch (LexiconException ex) {
						JOptionPane.showMessageDialog(this, ex.getMessage(),
								mLocManager.getResString("MISC__ERROR"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			// On an IOException the error is shown, and isCurrentDictNew and the title are left as
			// they were.
			lexman.saveDictionary(dictionary, dictionaryFilePath);
            isCurrentDictNew = false;
			updateTitleBar();
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					mLocManager.getResString("MSG__SAVE"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Public entry point to saveFile for other classes in the program.
	 */
	public void saveCurrentFile() {
		saveFile();
	}

	private void mnuManageDefActionPerformed(ActionEvent evt) {
		// The dialog follows frame events while it is open, and its windowClosing handler
		// unregisters it so the listener list does not keep it.
		final DefDictManagerDialog defDictManagerDialog = new DefDictManagerDialog(this);
		addMainFrameListener(defDictManagerDialog);
		defDictManagerDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				removeMainFrameListener(defDictManagerDialog);
			}
		});
		defDictManagerDialog.setLocationRelativeTo(this);
		defDictManagerDialog.setVisible(true);
	}

	private void btnPronounceActionPerformed(ActionEvent evt) {
		try {
			// Speaks whatever is in the pronounce field through lexman, and reports a
			// LexiconException in a dialog.
			lexman.speak(txtPronounce.getText());
		} catch (LexiconException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void btnRemoveActionPerformed(ActionEvent evt) {
		// Acts on every selected row. Nothing happens when no row is selected, so removeWords
		// never receives an empty array from here.
		int[] indices = tblContent.getSelectedRows();
		if (indices != null &&
				indices.length > 0) {
			removeWords(indices);
		}
	}

	private void btnModifyActionPerformed(ActionEvent evt) {
        modifyWordAction(null);
	}


    public void onFileNewMenuAction() {
        // Returns early when the active dictionary is already an unmodified new one, so repeated
        // New clicks do not prompt or create another file.
        if (isActiveDictionaryNew() && dictionary != null && !dictionary.isModified())
        {
            //if we already have an empty dictionary opened, just leave
            return;
        }
        askForSave();
        dictionary = null;
        // The path is cleared so that the first Save goes to Save As, even though the new
        // dictionary has its own default file path.
        setDictionaryPath(null);
        DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
        model.clear();
        try {
            // The new dictionary is placed in the user lexicon directory and named after the
            // localized new-file title plus ".dic". On an IOException the error is logged and
            // dictionary stays null.
            dictionary = lexman.newDictionary(lexman.getUserLexiconDirectory().getAbsolutePath() +
                    "\\" + mLocManager.getResString("APPLICATION__NEW_FILE__TITLE") + ".dic");
        } catch (IOException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        updateTitleBar();
        isCurrentDictNew = true;
    }

	private void onFileOpenAction() {
        // The save prompt comes before the chooser, so the old dictionary can be saved even if the
        // user then cancels the open.
        askForSave();
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(DicFileFilter.getInstance());
		chooser.setAcceptAllFileFilterUsed(false);
		if( dictionaryFilePath != null ) {
			// use current file directory
			File f = new File(dictionaryFilePath);
			// Walks from the current file up to its folder. For example, an existing
			// "C:\\dicts\\French.dic" starts the chooser in "C:\\dicts". The loop stops as soon as
			// the path is a directory or does not exist.
			while( f.exists() && !f.isDirectory() )
				// step up from the file to its directory
				f = f.getParentFile();
			chooser.setCurrentDirectory(f);
		} else {
			// use default user dictionary directory
			chooser.setCurrentDirectory(lexman.getUserLexiconDirectory());
		}
		int ret = chooser.showOpenDialog(this);
		if (ret == JFileChooser.APPROVE_OPTION) {
			// An unsaved new dictionary is closed before another one is loaded in its place.
			if( isActiveDictionaryNew() && dictionary != null )
				dictionary.close();		//close the dictionary if it is new
			File selectedFile = chooser.getSelectedFile();
			try {
				// A file that lexman already has open is reused instead of being opened twice.
				// Matching compares absolute path strings exactly. A LexiconException while
				// listing open dictionaries is only logged, and the normal open still proceeds.
				for(Dictionary dict : lexman.getOpenDictionaries()) {
					if( dict.getFilepath().equals(chooser.getSelectedFile().getAbsolutePath()) ) {
						// file already opened
						loadAlreadyOpenedDictionary(dict);
						return;
					}
				}
			} catch (LexiconException ex) {
				Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
			openFile(selectedFile);
		}
	}

	private void onFileSaveAction() {
        // Without a path there is nowhere to save, so Save acts as Save As.
        if (dictionaryFilePath == null) {
            //directly to save as menu
            onFileSaveAsAction();
        } else {
		    saveFile();
        }
	}

	private void onFileSaveAsAction() {
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(DicFileFilter.getInstance());
		chooser.setAcceptAllFileFilterUsed(false);
		// use current file directory
		if( dictionaryFilePath != null ) {
			File f = new File(dictionaryFilePath);
			while( f.exists() && !f.isDirectory() )
				// step up from the file to its directory
				f = f.getParentFile();
			chooser.setCurrentDirectory(f);
		} else {
			// use default user dictionary directory
			chooser.setCurrentDirectory(lexman.getUserLexiconDirectory());
		}

		// Any value other than APPROVE_OPTION works here: it starts the loop, which repeats until
		// a file is written or the chooser is cancelled.
		int result = JFileChooser.APPROVE_OPTION - 1;

		while (result != JFileChooser.APPROVE_OPTION) {
			int ret = chooser.showSaveDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {
				File selectedFile = chooser.getSelectedFile();
				String name = selectedFile.getName();
				// Adds the extension when it is missing, so "words" becomes "words.dic". The check
				// is case-sensitive.
				if (!name.endsWith(".dic")) {
					File parentDir = selectedFile.getParentFile();
					selectedFile = new File(parentDir, name + ".dic");
				}

				boolean overWrite = true;
				if (selectedFile.exists() == true) {
					ret = JOptionPane.showConfirmDialog(this, selectedFile + " " +
						mLocManager.getResString("MSG__FILEEXISTS"),
							mLocManager.getResString("MISC__CONFIRMATION"),
							JOptionPane.YES_NO_OPTION);
					overWrite = (ret == JOptionPane.YES_OPTION);
				}
				// Declining the overwrite leaves result unchanged, so the chooser opens again.
				// Accepting sets the new path before saveFile, which writes to dictionaryFilePath.
				if (overWrite) {
					setDictionaryPath(selectedFile.getAbsolutePath());
					saveFile();

					result = JFileChooser.APPROVE_OPTION;
				}

			} else {
				// A cancelled chooser ends the loop by setting the same value used for success.
				result = JFileChooser.APPROVE_OPTION;
			}
		}
	}

	private void mnuFileExitActionPerformed(ActionEvent evt) {
		closingAction();
	}

	private void mnuImportElanActionPerformed(ActionEvent evt) {
        // Like the other import handlers, it offers to save first, then shows the import dialog
        // centred over the frame.
        askForSave();
		ElanImportDialog dialog = new ElanImportDialog(this, false);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	private void mnuImportTextFileActionPerformed(ActionEvent evt) {
        askForSave();
		TextImportDialog dialog = new TextImportDialog(this, false);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	private void mnuImportDictmanActionPerformed(ActionEvent evt) {
        askForSave();
		DictmanImportDialog dialog = new DictmanImportDialog(this, false);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	private void mnuManageOpenDictActionPerformed(ActionEvent evt) {
		// The dialog is registered both as a frame listener and as a lexman dictionary listener,
		// and both registrations are removed when its window closes.
		final OpenDictManagerDialog openDictDialog = new OpenDictManagerDialog(this, false, lexman);
		addMainFrameListener(openDictDialog);
		lexman.addDictionaryListener(openDictDialog);

		openDictDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				removeMainFrameListener(openDictDialog);
				lexman.removeDictionaryListener(openDictDialog);
			}
		});

		openDictDialog.setLocationRelativeTo(this);
		openDictDialog.setVisible(true);
	}

	private void mnuExportLDIFileActionPerformed(ActionEvent evt) {
        askForSave();
		// Only an existing, non-new dictionary can be exported. Otherwise an information message
		// is shown.
		if(isActiveDictionaryNew() || dictionary == null) {
			JOptionPane.showMessageDialog(this,
					mLocManager.getResString("MSG__IMPORT_FAILED"),
					mLocManager.getResString("MISC__NOTIFICATION"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(LdiFileFilter.getInstance());
		chooser.setAcceptAllFileFilterUsed(false);

		  // use current file directory
		if( dictionaryFilePath != null ) {
			File f = new File(dictionaryFilePath);
			chooser.setCurrentDirectory(f.getParentFile());
			// Suggests the dictionary path with ".dic" replaced by ".ldi", so "C:\\d\\French.dic"
			// becomes "C:\\d\\French.ldi". String.replace changes every occurrence of ".dic" in
			// the path.
			chooser.setSelectedFile(new File(dictionaryFilePath.replace(".dic", ".ldi")));
		} else {
			// use default user dictionary directory
			chooser.setCurrentDirectory(lexman.getUserLexiconDirectory());
		}

		int ret = chooser.showSaveDialog(this);
		if (ret == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			String name = selectedFile.getName();
			if (!name.endsWith(".ldi")) {
				File parentDir = selectedFile.getParentFile();
				selectedFile = new File(parentDir, name + ".ldi");
			}

			boolean overWrite = true;
			if (selectedFile.exists() == true) {
				ret = JOptionPane.showConfirmDialog(this, selectedFile + " " +
						mLocManager.getResString("MSG__FILEEXISTS"),
						mLocManager.getResString("MISC__CONFIRMATION"), JOptionPane.YES_NO_OPTION);
				overWrite = (ret == JOptionPane.YES_OPTION);
			}
			if (overWrite) {
				try {
					// The active dictionary is written to the chosen path through
					// lexman.saveDictionary. dictionaryFilePath is not changed, so later saves
					// still go to the ".dic" file.
					lexman.saveDictionary(dictionary, selectedFile.getAbsolutePath());
					JOptionPane.showMessageDialog(this,
							mLocManager.getResString("MSG__EXPORT_SUCCESS"),
							mLocManager.getResString("MISC__NOTIFICATION"),
							JOptionPane.INFORMATION_MESSAGE);
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(this, ex.getMessage(),
							mLocManager.getResString("MSG__SAVE"),
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	private void tblContentMouseReleased(MouseEvent evt) {
		// A double left-click opens the modify dialog for the current selection. Any other release
		// with a selected row copies that entry's string form into the pronounce field, which in
		// turn enables Play.
		if (evt.getButton() == MouseEvent.BUTTON1 && 	//MouseEvent.BUTTON1 corresponds to left-click
				evt.getClickCount() == 2) { 			//Active on double-click only
            modifyWordAction(null);
		} else if (tblContent.getSelectedRow() != -1) {
			DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
			txtPronounce.setText(
					model.getEntryAt(tblContent.getSelectedRow()).toString());
		}
	}

	private void mnuExportTextFileActionPerformed(ActionEvent evt) {
        askForSave();
		// Export is refused while the dictionary is an unsaved new one. The words come from the
		// dictionary when there is one, and from the table otherwise.
		if(!isActiveDictionaryNew()) {
			Collection<NativeWordInfo> wordInfos;
			if(dictionary!=null) {
				wordInfos = dictionary.getWords();
			} else {
				DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
				wordInfos = model.getEntries();
			}

			JFileChooser chooser = new JFileChooser();
			if( dictionaryFilePath != null ) {
				// Suggests the dictionary path with ".dic" replaced by ".txt". With no path, the
				// chooser opens with no suggested name.
				File suggestName = new File(dictionaryFilePath.replace(".dic", ".txt"));
				chooser.setSelectedFile(suggestName);
			}
			int result = chooser.showSaveDialog(this);
			if( result == JFileChooser.APPROVE_OPTION ){
				// UTF-8 dictionaries are exported directly
				if( dictionary != null && dictionary.isUTF8Compliant() ) {
					DirectExporter exporter = new DirectExporter(lexman);
					try {
						exporter.exportDictionary(
								dictionary,
								chooser.getSelectedFile().getAbsolutePath());
						JOptionPane.showMessageDialog(this,
								mLocManager.getResString("MSG__EXPORT_SUCCESS"),
								mLocManager.getResString("MISC__NOTIFICATION"),
								JOptionPane.INFORMATION_MESSAGE);
					} catch( Exception e ) {
						JOptionPane.showMessageDialog(this, e.getMessage(),
								mLocManager.getResString("MISC__ERROR"),
								JOptionPane.ERROR_MESSAGE);
					}
				} else {
					// otherwise export the entries with the language encoding
					Exporter exporter = new TxtExporter();
					try {
						exporter.export(
								wordInfos,
								chooser.getSelectedFile(),
								lexman.getEncodingForCurrentLanguage());
						JOptionPane.showMessageDialog(this,
								mLocManager.getResString("MSG__EXPORT_SUCCESS"),
								mLocManager.getResString("MISC__NOTIFICATION"),
								JOptionPane.INFORMATION_MESSAGE);
					} catch( Exception e ) {
						JOptionPane.showMessageDialog(this, e.getMessage(),
								mLocManager.getResString("MISC__ERROR"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		} else {
			JOptionPane.showMessageDialog(this,
					mLocManager.getResString("MSG__IMPORT_FAILED"),
					mLocManager.getResString("MISC__NOTIFICATION"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void mnuImportLDIFileActionPerformed(ActionEvent evt) {
        // Offers to save first, then merges the chosen file into the current table and dictionary.
        // It stops if the chooser is cancelled or the file does not exist.
        askForSave();
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(LdiFileFilter.getInstance());
		chooser.setAcceptAllFileFilterUsed(false);
		int ret = chooser.showOpenDialog(this);
		if( ret != JFileChooser.APPROVE_OPTION ) {
			return;
		}
		File selectedFile = chooser.getSelectedFile();
		if( selectedFile.exists() == false ) {
			JOptionPane.showMessageDialog(this,
					mLocManager.getResString("MSG__FILENOTEXISTS"),
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		importLDIFileIntoCurrentDictionary(selectedFile);
	}

	private boolean importLDIFileIntoCurrentDictionary(File sourceFile) {
		Dictionary sourceDico;
		try {
			// The source file is opened through lexman as a separate Dictionary. Only an
			// IOException here makes the method return false.
			sourceDico = lexman.openDictionary(sourceFile.getAbsolutePath());
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this,
					ex.getMessage() +
							mLocManager.getResString("MSG__FILECANTBEOPENED"),
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		DictionaryTableModel model = (DictionaryTableModel)tblContent.getModel();
		Collection<NativeWordInfo> wordInfosToImport = sourceDico.getWords();
		int nbImported = 0;
		for( NativeWordInfo wi : wordInfosToImport ) {
			// A word already in the table is replaced only when its transcription differs and the
			// user confirms. A word with the same transcription is skipped and not counted as
			// imported.
			if( model.contains(wi.word) ) {
				int index = model.getIndexOf(wi.word);
				String trans = model.getEntryAt(index).transcription;
				if( !wi.transcription.equals(trans) ) {
					if( JOptionPane.showConfirmDialog(this,
							"\""+wi.word+"\" "+
							mLocManager.getResString("MSG__WORDEXISTS_PART1")+" "+
							trans+
							mLocManager.getResString("MSG__WORDEXISTS_PART2")+" "+
							wi.transcription+" ?",
							mLocManager.getResString("MISC__CONFIRMATION"),
							JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION ) {
						if( modifyWord(index, wi) ) {
							nbImported++;
						}
					}
				}
			} else {
				// Only words not yet in the table reach addWord, so its own replace prompt does
				// not appear here.
				if( addWord(wi) ) {
					nbImported++;
				}
			}
		}
		String message = "";
		// Worked case: 10 source words with 7 imported gives "7/10 <part 1>3/10 <part 2>". An
		// empty source gives the failure message, and a full import gives the success message.
		if( wordInfosToImport.size() == 0 ) {
			message = mLocManager.getResString("MSG__IMPORT_FAILED");
		} else if( nbImported != wordInfosToImport.size() ) {
			message = nbImported+"/"+wordInfosToImport.size()+" "+
					mLocManager.getResString("MSG__IMPORT_SUCCESS_PART1");
			message += (wordInfosToImport.size()-nbImported)+"/"+wordInfosToImport.size()+" "+
					mLocManager.getResString("MSG__IMPORT_SUCCESS_PART2");
		} else {
			message = mLocManager.getResString("MSG__IMPORT_SUCCESS");
		}
		JOptionPane.showMessageDialog(this,
				message,
				mLocManager.getResString("MISC__NOTIFICATION"),
				JOptionPane.INFORMATION_MESSAGE);
		return true;
	}

	/* Various operations */

	public final String getComboSelectedLanguage() {
		// Returns the combo's current language name, or null when nothing is selected.
		return (String)cmbLanguage.getSelectedItem();
	}

	private void setSelectedLanguage(String language) {
		try {
			// Rebuilds the Voice menu, then selects the first voice in lexman. This expects at
			// least one voice for the language. The first menu item is only marked selected; its
			// action is not run.
			this.rebuildVoiceMenu(language);
			List<NativeVoiceInfo> voices = lexman.getVoices(language);
			lexman.selectVoice(voices.get(0).Name);
			manageTextOrientation(language);
			if( mnuVoice.getItemCount() > 0) {
				// Select the first voice in the voice menu
				mnuVoice.getItem(0).setSelected(true);
			}

			// Listeners are notified only after voices and orientation have been applied. A
			// LexiconException skips the notification and is shown instead.
			for(MainFrameListener listener : listeners ) {
				listener.mainFrameLanguageChanged(this, language);
			}
		} catch (LexiconException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					mLocManager.getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void setComboSelectedLanguage(String nlpEngine) {
		// Chooses the first combo entry that matches case-insensitively, so "french" selects
		// "French". With no match, the selection is left unchanged. A changed index fires
		// onLanguageChange.
		int index = -1;
		DefaultComboBoxModel model = (DefaultComboBoxModel)cmbLanguage.getModel();
		int size = model.getSize();
		for( int i=0; i<size; i++ ) {
			String lang = (String)model.getElementAt(i);
			if( lang.equalsIgnoreCase(nlpEngine) ) {
				index = i;
				break;
			}
		}
		if( index != -1 ) {
			cmbLanguage.setSelectedIndex(index);
		}
	}

	public void selectVoiceInMenu(String voiceName) {
		// getItem returns null for a component that is not a JMenuItem, and the instanceof check
		// skips it. The match is case-insensitive, and doClick runs the item's SelectVoiceAction
		// as a user click would.
		int size = mnuVoice.getMenuComponentCount();
		for(int i=0; i<size; i++) {
			JMenuItem item = mnuVoice.getItem(i);
			if( item instanceof JRadioButtonMenuItem ) {
				JRadioButtonMenuItem radioItem = (JRadioButtonMenuItem) item;
				if( radioItem.getText().equalsIgnoreCase(voiceName) ) {
					radioItem.doClick();
					return;
				}
			}
		}
	}

	public void fillNewWordField(String selectedText) {
		// The text is used only when a new dialog is created. If an entry dialog is already open,
		// it is just shown.
		addWordAction(selectedText);
	}

	/**
	 *
	 * Private attribute, Add word entry dialog. Visible during
	 * add and modification process. Null otherwise
	 */
        private EntryDialog mEntryDialog;

        // init action with AbstractLocalizedAction to automatically get name and mnemonic
        private AbstractLocalizedAction mFileNewAction;
        private AbstractLocalizedAction mFileOpenAction;
        private AbstractLocalizedAction mFileSaveAction;
        private AbstractLocalizedAction mFileSaveAsAction;
        private AbstractLocalizedAction mFileManageDefDictAction;
        private AbstractLocalizedAction mFileManageOpenDictAction;
        private AbstractLocalizedAction mFileImportAbbExcAction;
        private AbstractLocalizedAction mFileImportTxtFileAction;
        private AbstractLocalizedAction mFileImportDictmanAction;
        private AbstractLocalizedAction mFileImportLDIFileAction;
        private AbstractLocalizedAction mFileExportTextFileAction;
        private AbstractLocalizedAction mFileExportLDIFileAction;
        private AbstractLocalizedAction mFileExitAction;

	/**
	 * Stored in a field so the constructor can attach it after the combo is filled; it is created
	 * in initMoreComponents.
	 */
	private ActionListener cmbLanguageActionListener;

	private void addWordAction( String selectedText ) {
		// Only one entry dialog, add or modify, exists at a time. An open one is reused as is, and
		// a new AddEntryDialog is built only when the field is null.
		if (mEntryDialog == null) {
			mEntryDialog = new AddEntryDialog(this, false, lexman);
			addMainFrameListener(mEntryDialog);

			// windowClosing re-enables Add and recomputes Modify/Remove from the selection.
			// windowClosed clears the field so the next call builds a fresh dialog.
			mEntryDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// release buttons
					btnAdd.setEnabled(true);
					btnStatusUpdate();
					// forget this dialog
					removeMainFrameListener(mEntryDialog);
				}

				@Override
				public void windowClosed(WindowEvent e) {
					mEntryDialog = null;
				}
			});
			int rightTopX = this.getLocation().x + this.getWidth();
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
			// The dialog is placed to the right of the frame if it fits, and centred otherwise.
			// For example, with a 1920-wide screen and a frame right edge at 1800, a dialog 400
			// wide does not fit in the remaining 120, so it is centred.
			if (screenDim.width - rightTopX < mEntryDialog.getWidth()) {
				mEntryDialog.setLocation(
						screenDim.width / 2 - mEntryDialog.getSize().width / 2,
						screenDim.height / 2 - mEntryDialog.getSize().height / 2);
			} else {
				Dimension size = this.getSize();
				Point coords = this.getLocation();
				mEntryDialog.setLocation(coords.x + size.width, coords.y);
			}
			if( selectedText!=null ) {
				mEntryDialog.getTxtNewWord().setText(selectedText);
			}
		}
		// All three buttons stay disabled while the dialog is visible. valueChanged skips updates
		// during this time, so a change in selection does not enable them again.
		btnAdd.setEnabled(false);
		btnModify.setEnabled(false);
		btnRemove.setEnabled(false);
		mEntryDialog.setVisible(true);
	}

	private void modifyWordAction(String selectedText) {
		// Does nothing unless rows are selected and no entry dialog is open. The entries are
		// collected in the order of the selected rows, and the dialog receives both the row
		// indices and the entries.
		int[] indices = tblContent.getSelectedRows();
		if( indices != null &&
				indices.length > 0 && mEntryDialog == null ) {
			DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
			List<NativeWordInfo> infos = new ArrayList<>(indices.length);
			for( int index : indices ) {
				infos.add(model.getEntryAt(index));
			}
			mEntryDialog = new ModifyEntryDialog(this, false, lexman, indices, infos);
			addMainFrameListener(mEntryDialog);

			mEntryDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// release buttons
					btnAdd.setEnabled(true);
					btnStatusUpdate();
					// forget this dialog
					removeMainFrameListener(mEntryDialog);
				}
				@Override
				public void windowClosed(WindowEvent e) {
					mEntryDialog = null;
				}
			});
			int rightTopX = this.getLocation().x + this.getWidth();
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
			if (screenDim.width - rightTopX < mEntryDialog.getWidth()) {
				mEntryDialog.setLocation(
						screenDim.width / 2 - mEntryDialog.getSize().width / 2,
						screenDim.height / 2 - mEntryDialog.getSize().height / 2);
			} else {
				Dimension size = this.getSize();
				Point coords = this.getLocation();
				mEntryDialog.setLocation(coords.x + size.width, coords.y);
			}
			btnAdd.setEnabled(false);
			btnModify.setEnabled(false);
			btnRemove.setEnabled(false);
			mEntryDialog.setVisible(true);
		}

	}

	private void manageTextOrientation(String language) {
		// The cast works because initComponents installed a DefaultTableCellRenderer on column 0.
		// Languages not in rtlLanguages switch the renderer and field back to left to right.
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) tblContent.
				getColumnModel().getColumn(0).getCellRenderer();

		if (rtlLanguages.contains(language)) {
			if (renderer != null) {
				renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			}
			txtPronounce.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		} else {
			if (renderer != null) {
				renderer.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			}
			txtPronounce.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		}
	}

	//Helpers and internal
	 public void addMainFrameListener(MainFrameListener l) {
		// Listeners are kept in a list, so adding the same listener twice makes it receive each
		// event twice.
		listeners.add(l);
	}

	 public void removeMainFrameListener(MainFrameListener l) {
		listeners.remove(l);
	}

	 public LexiconManager getLexiconManager() {
		return lexman;
	}

	 private void rebuildVoiceMenu(String nlpEngine) {
		// Replaces every Voice menu item. A single ButtonGroup makes the radio items mutually
		// exclusive, and each item runs a SelectVoiceAction for its voice.
		List<NativeVoiceInfo> voices = lexman.getVoices(nlpEngine);
		mnuVoice.removeAll();
		ButtonGroup group = new ButtonGroup();
		for (NativeVoiceInfo voice : voices) {
			SelectVoiceAction sva = new SelectVoiceAction(this, voice, lexman);
			JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(sva);
			group.add(menuItem);
			mnuVoice.add(menuItem);
		}
	}

	//Public interface

	 public boolean addWord(NativeWordInfo word) {
		// When the word is already in the table, the user is asked whether to replace its
		// transcription. Only NO returns false here; closing the prompt continues with the
		// replacement.
		DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
		if (model.contains(word.word)) {
			int index = model.getIndexOf(word.word);
			String trans = model.getEntryAt(index).transcription;
			int choice = JOptionPane.showConfirmDialog(this, "\"" + word.word + "\" " +
					mLocManager.getResString("MSG__WORDEXISTS_PART1") + " " + trans +
					mLocManager.getResString("MSG__WORDEXISTS_PART2") + " " +
					word.transcription + " ?",
					mLocManager.getResString("MISC__CONFIRMATION"),
					JOptionPane.YES_NO_OPTION);
			// NO keeps the existing entry
			if (choice == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		boolean ok = true;

		// Dictionary.addWord is used for both new and existing words. The table changes only if
		// the dictionary accepted the word, or if there is no dictionary.
		if (dictionary != null) {
			try {
				dictionary.addWord(word.word, word.transcription, word.nature);
			} catch (LexiconException ex) {
				ok = false;
				JOptionPane.showMessageDialog(this, ex.getMessage(),
						mLocManager.getResString("MISC__ERROR"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		if (ok) {
			if (model.contains(word.word)) {
				int index = model.getIndexOf(word.word);
				model.setEntryAt(index, word);
			} else {
				model.addEntry(word);
			}
			// Refreshes the title so the unsaved marker " *" reflects the change.
			updateTitleBar();
		}
		return ok;
	}

	public boolean modifyWord(int index, NativeWordInfo newWord) {
		// Writes newWord to the dictionary with addWord and then overwrites the table row at
		// index. If the dictionary rejects the word, the row is left unchanged and false is
		// returned.
		DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
		boolean ok = true;
		if (dictionary != null) {
			try {
				dictionary.addWord(newWord.word, newWord.transcription, newWord.nature);
			} catch (LexiconException ex) {
				ok = false;
				JOptionPane.showMessageDialog(this, ex.getMessage(),
						mLocManager.getResString("MISC__ERROR"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		if (ok) {
			model.setEntryAt(index, newWord);
			updateTitleBar();
		}
		return ok;
	}

	public void removeWord(int index) {
		DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
		// The word text is read from column 0 of the row, and it is removed from the dictionary by
		// that text after the user confirms.
		String word = (String) model.getValueAt(index, 0);
		int choice = JOptionPane.showConfirmDialog(this,
				mLocManager.getResString("MSG__REMOVE_ENTRIE_PART1") +
				" " + word + " " +
				mLocManager.getResString("MSG__REMOVE_ENTRIE_PART2"),
				mLocManager.getResString("MSG__REMOVE_ENTRIES_TITLE"),
				JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			boolean ok = true;
			if (dictionary != null) {
				try {
					dictionary.removeWord(word);
				} catch (LexiconException ex) {
					ok = false;
					JOptionPane.showMessageDialog(this, ex.getMessage(),
							mLocManager.getResString("MISC__ERROR"),
							JOptionPane.ERROR_MESSAGE);
				}
			}
			if (ok) {
				model.removeEntry(index);
				updateTitleBar();
			}
		}
	}

	/**
	 * Remove several indices, lines or entries as you prefer
	 *
	 * @param indices indices to be removed; null returns directly
	 */
	public void removeWords(int[] indices) {
		// A single index uses the per-word prompt. More indices share one prompt that states the
		// count.
		if (indices == null) {
			return;
		}
		if (indices.length == 1) {
			removeWord(indices[0]);
			return;
		}
		int choice = JOptionPane.showConfirmDialog(this,
				mLocManager.getResString("MSG__REMOVE_ENTRIES_PART1") +
				" " + indices.length + " " +
				mLocManager.getResString("MSG__REMOVE_ENTRIES_PART2"),
				mLocManager.getResString("MSG__REMOVE_ENTRIES_TITLE"),
				JOptionPane.YES_NO_OPTION);

		if (choice == JOptionPane.YES_OPTION) {
			// Clearing the selection first fires valueChanged, which disables Modify and Remove
			// while rows are removed.
			tblContent.clearSelection();

			DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
			List<Integer> indexRemovedOk = new ArrayList<>();
			// Words are removed from the dictionary while all table indices are still valid. Rows
			// whose removal failed stay in the table.
			for (int index : indices) {
				String word = (String) model.getValueAt(index, 0);
				boolean ok = true;
				if (dictionary != null) {
					try {
						dictionary.removeWord(word);
					} catch (LexiconException ex) {
						ok = false;
						JOptionPane.showMessageDialog(this, ex.getMessage(),
								mLocManager.getResString("MISC__ERROR"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
				if (ok) {
					indexRemovedOk.add(index);
				}
			}

			// Worked case: with indices {2, 5}, removing 5 first leaves row 2 in place. Removing 2
			// first would shift the old row 5 to index 4.
			Collections.sort(indexRemovedOk);
			for (int i = indexRemovedOk.size() - 1; i >= 0; i--) {
				// remove words from highest index to lowest to avoid remove offset
				// on other indices
				model.removeEntry(indexRemovedOk.get(i));
			}
			updateTitleBar();
		}
	}

	/**
	 *
	 * @return true if dictionary in list is modified or if it's non saved.
	 */
	 public boolean needToAskForSave() {
		// A table with rows but no backing dictionary counts as unsaved, as does a dictionary that
		// reports changes. An empty table with no dictionary needs no prompt.
		DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
		if (dictionary == null && model.getRowCount() > 0) {
			// no dictionary yet but the table has entries
			return true;
        }
		if (dictionary != null &&
            dictionary.isModified() ) {
			// current dictionary modified since last save
			return true;
		}
		return false;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Ignored while an entry dialog is open, so the buttons that dialog disabled stay
		// disabled.
		if( mEntryDialog == null ) {
			btnStatusUpdate();
		}
	}

	public void btnStatusUpdate() {
		// Exactly one selected row enables Modify and Remove. Several rows enable Remove only, and
		// no selection disables both.
		if( tblContent.getSelectedRowCount() == 1 ) {
			// one element selected enable modify + remove
			btnRemove.setEnabled(true);
			btnModify.setEnabled(true);
		} else if( tblContent.getSelectedRowCount() > 1 ) {
			// several elements selected = enable remove only
			btnRemove.setEnabled(true);
			btnModify.setEnabled(false);
		} else {
			// no element selected = disable all (remove + modify)
			btnRemove.setEnabled(false);
			btnModify.setEnabled(false);
		}
	}

	private void updateTitleBar() {
		// For example, the path "C:\\dicts\\French.dic" with unsaved changes gives "<title> -
		// French.dic *". Only the text after the last backslash is shown.
		StringBuilder titleBarString = new StringBuilder(
				mLocManager.getResString("APPLICATION__DEFAULT__TITLE"));
		titleBarString.append(" - ");
		if (dictionaryFilePath == null) {
			titleBarString.append(
					mLocManager.getResString("APPLICATION__NEW_FILE__TITLE"));
		} else {
			String filename = dictionaryFilePath.substring(
					dictionaryFilePath.lastIndexOf("\\") + 1); //4 windows comp. only
			titleBarString.append(filename);
		}
		if (needToAskForSave()) {
			titleBarString.append(" *");
		}
		this.setTitle(titleBarString.toString());
	}

	/**
	 *
	 * @param nlpEngine NLP engine name, used as the dictionary file name
	 */
	private void tryToLoadDefaultDictionary(String nlpEngine) {
		try {
			// The default dictionary file is named after the engine, for example "French.dic". An
			// already open dictionary is matched by file name only, whatever folder it is in.
			String filename = nlpEngine + ".dic";
			for (Dictionary dict : lexman.getOpenDictionaries()) {
				File file = new File(dict.getFilepath());
				if (file.getName().equals(filename)) {
					loadAlreadyOpenedDictionary(dict);
					return;
				}
			}
			// will only reach that part if no dictionary is found in open list
			File directory = lexman.getUserLexiconDirectory();
            if(directory!=null){
				// An absent default file is first created empty and saved, so openFile always
				// finds a file. With no user lexicon directory, nothing is loaded.
				File defaultDic = new File(directory, filename);
				if (!defaultDic.exists()) {
					Dictionary dic = lexman.createDictionary(defaultDic.getPath());
					lexman.saveDictionary(dic);
				}
				openFile(defaultDic);
			}
		} catch (LexiconException ex) {
			Logger.getLogger(MainFrame.class.getName()).
					log(Level.SEVERE, null, ex);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(MainFrame.class.getName()).
					log(Level.WARNING, mLocManager.getResString("MSG__FAILTOFIND_INI"));
		} catch (IOException ex) {
			Logger.getLogger(MainFrame.class.getName()).
					log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Save the configuration file at closing
	 */
	private void saveOnExit() {
		// Stores the engine and voice selected in lexman as Java Properties in
		// ".PronunciationEditor.conf" in the user's home directory. openOnLoad reads them back.
		String lastLanguage = lexman.getSelectedNlpEngine();
		Properties props = new Properties();
		props.setProperty("lastLanguage", lastLanguage);

		String lastVoice = lexman.getSelectedVoice();
		props.setProperty("lastVoice", lastVoice);

		File userFile = new File(System.getProperty("user.home") +
				File.separator + ".PronunciationEditor.conf");
		userFile.getParentFile().mkdirs();

		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(userFile));
			props.store(writer, "");
		} catch (IOException ex) {
			Logger.getLogger(MainFrame.class.getName()).
					log(Level.SEVERE, ex.getMessage());
		} finally {
			// The writer is closed in finally whether or not store succeeded. A failure to close
			// is logged.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
					Logger.getLogger(MainFrame.class.getName()).
							log(Level.SEVERE, ex.getMessage());
				}
			}
		}
	}

	/**
	 * Load the configuration file at opening
	 */
	public void openOnLoad() {
		File userFile = new File(System.getProperty("user.home") +
				File.separator + ".PronunciationEditor.conf");
		// Without a configuration file, the current selections are left unchanged.
		if( !userFile.exists() ) {
			return; // no conf file yet
		}

		Properties props = new Properties();

		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(userFile));
			props.load(reader);
			String lastLanguage = props.getProperty("lastLanguage");
			if( lastLanguage != null &&
					!lastLanguage.isEmpty() ) {
				// The language is applied first, because changing it rebuilds the Voice menu. The
				// saved voice can only be found among that language's items.
				setComboSelectedLanguage(lastLanguage);
			}
			if (props.containsKey("lastVoice")) {
				String lastVoice = props.getProperty("lastVoice");
				setSelectedVoice(lastVoice);
			}
		} catch (IOException ex) {
			Logger.getLogger(MainFrame.class.getName()).
					log(Level.SEVERE, ex.getMessage());
		} finally {
			if( reader != null ) {
				try {
					reader.close();
				} catch (IOException ex) {
					Logger.getLogger(MainFrame.class.getName()).
							log(Level.SEVERE, ex.getMessage());
				}
			}
		}
	}

	/**
	 * Closes the dictionary, clearing the view if it is the active one
	 *
	 * @param dict
	 */
	 public void close(Dictionary dict) {
		// If the dictionary is the active one, the view is reset to empty with no path before
		// lexman closes it. Otherwise only lexman is told to close it.
		if (dict.equals(dictionary)) {
			dictionary = null;
			setDictionaryPath(null);
			DictionaryTableModel model = (DictionaryTableModel) tblContent.getModel();
			model.clear();
			updateTitleBar();
		}
		lexman.closeDictionary(dict);

	}

	private void setDictionaryPath(String newFilename) {
		// The only setter for dictionaryFilePath; updateTitleBar reads the field directly.
		dictionaryFilePath = newFilename;

	}

	/*
	Clicks the voice menu item with the given name.
	Returns true if the voice is present in the menu, false otherwise.
	*/
	public boolean setSelectedVoice(String voiceName) {
		// Unlike selectVoiceInMenu, the name must match exactly, including case. Every menu
		// component is cast to JMenuItem, which holds because rebuildVoiceMenu adds only radio
		// items.
		for(int i=0; i<mnuVoice.getMenuComponentCount(); i++) {
			JMenuItem item = (JMenuItem)mnuVoice.getMenuComponent(i);
			if( item.getText().equals(voiceName) ) {
				item.doClick();
				return true;
			}
		}
		return false;
	}

    public Dictionary getActiveDictionary() {
        return dictionary;
    }

    public boolean isActiveDictionaryNew() {
        // Reports the flag that onFileNewMenuAction sets and that opening or saving clears.
        return isCurrentDictNew;
    }

	public String getActiveDictionaryFilename() {
		return dictionaryFilePath;
	}

	/**
	 * Custom focus traversal policy
	 *
	 * Cycles through the main frame components,
	 * skipping disabled ones.
	 */
	private class MainFrameFocusPolicy extends FocusTraversalPolicy {

		/**
		 * IdentityHashMap compares keys by reference, which suits component instances. The
		 * capacity of 7 matches the seven components in the cycle.
		 */
		private Map <Component, Component> nextComponents;
		private Map <Component, Component> prevComponents;

		private MainFrameFocusPolicy() {
			super();
			nextComponents = new IdentityHashMap<>(7);
			prevComponents = new IdentityHashMap<>(7);

			// Tab order: language, table, Add, Modify, Remove, pronounce field, Play, and back to
			// language. prevComponents holds the same cycle reversed.
			nextComponents.put(cmbLanguage, tblContent);
			nextComponents.put(tblContent, btnAdd);
			nextComponents.put(btnAdd, btnModify);
			nextComponents.put(btnModify, btnRemove);
			nextComponents.put(btnRemove, txtPronounce);
			nextComponents.put(txtPronounce, btnPronounce);
			nextComponents.put(btnPronounce, cmbLanguage);

			prevComponents.put(btnPronounce, txtPronounce);
			prevComponents.put(txtPronounce, btnRemove);
			prevComponents.put(btnRemove, btnModify);
			prevComponents.put(btnModify, btnAdd);
			prevComponents.put(btnAdd, tblContent);
			prevComponents.put(tblContent, cmbLanguage);
			prevComponents.put(cmbLanguage, btnPronounce);
		}

		@Override
		public Component getComponentAfter(Container aContainer, Component aComponent) {
			// Follows the cycle past disabled components. The loop ends because this class never
			// disables the combo, table or pronounce field. For example, Tab from the table with
			// all buttons disabled lands on the pronounce field.
			do {
				aComponent = nextComponents.get(aComponent);
			} while (!aComponent.isEnabled());
			return aComponent;
		}

		@Override
		public Component getComponentBefore(Container aContainer, Component aComponent) {
			do {
				aComponent = prevComponents.get(aComponent);
			} while (!aComponent.isEnabled());
			return aComponent;
		}

		@Override
		public Component getFirstComponent(Container aContainer) {
			return cmbLanguage;
		}

		@Override
		public Component getLastComponent(Container aContainer) {
			// Play when it is enabled, and the pronounce field otherwise, matching the cycle's
			// last enabled stop.
			return btnPronounce.isEnabled() ? btnPronounce : txtPronounce;
		}

		@Override
		public Component getDefaultComponent(Container aContainer) {
			return cmbLanguage;
		}
	}

	private javax.swing.JButton btnAdd;
	private javax.swing.JButton btnModify;
	private javax.swing.JButton btnPronounce;
	private javax.swing.JButton btnRemove;
	/**
	 * Raw type; its items are language name Strings and are cast when read.
	 */
	private javax.swing.JComboBox cmbLanguage;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JPopupMenu.Separator jSeparator1;
	private javax.swing.JLabel lblContent;
	private javax.swing.JLabel lblLanguage;
	private javax.swing.JLabel lblPronunciate;
	private javax.swing.JMenuBar menuBar;
	private javax.swing.JMenu mnuExport;
	private javax.swing.JMenuItem mnuExportLDIFile;
	private javax.swing.JMenuItem mnuExportTextFile;
	private javax.swing.JMenu mnuFile;
	private javax.swing.JMenuItem mnuFileExit;
	private javax.swing.JMenuItem mnuFileNew;
	private javax.swing.JMenuItem mnuFileOpen;
	private javax.swing.JMenu mnuFileOpenRecent;
	private javax.swing.JMenuItem mnuFileSave;
	private javax.swing.JMenuItem mnuFileSaveAs;
	private javax.swing.JMenu mnuImport;
	private javax.swing.JMenuItem mnuImportDictman;
	private javax.swing.JMenuItem mnuImportElan;
	private javax.swing.JMenuItem mnuImportLDIFile;
	private javax.swing.JMenuItem mnuImportTextFile;
	private javax.swing.JMenuItem mnuManageDef;
	private javax.swing.JMenuItem mnuManageOpenDict;
	private javax.swing.JMenu mnuVoice;
	private javax.swing.JTable tblContent;
	private javax.swing.JTextField txtPronounce;
}
