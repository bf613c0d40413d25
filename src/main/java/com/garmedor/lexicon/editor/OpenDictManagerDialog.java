/*
 * Shows the dictionaries that the LexiconManager reports as open. When notified that a dictionary
 * was loaded or unloaded, it rebuilds the list. When the active dictionary changes, it only
 * repaints, so the renderer can mark the active entry in blue. Pressing Enter or double-clicking
 * asks the MainFrame to make the selected dictionary active, and the close button asks it to close
 * the selected one. Main frame events show or hide the dialog so it follows that window.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconListener;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.locale.gui.GuiLocMan;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * A dialog to manage the list of dictionaries that are open.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class OpenDictManagerDialog extends javax.swing.JDialog implements MainFrameListener, LexiconListener
{
	
	/**
	 * Renderer of the list of currently opened dictionaries.
	 */
	private class Renderer extends DefaultListCellRenderer 
	{
		/**
		 * DefaultListCellRenderer labels each Dictionary with its toString text, so the blue mark
		 * appears only when that text equals the active dictionary's filename. The tooltip repeats
		 * the full text for names too long for the list.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (label.getText().equals(mainFrame.getActiveDictionaryFilename()))
				label.setForeground(java.awt.Color.BLUE);
			label.setToolTipText(label.getText());
			return label;
		} 		
	}
	
	private LexiconManager lexmanager;
	private MainFrame mainFrame;
	private final GuiLocMan mLocManager;
	
	/**
	 * Creates new form OpenDictManagerDialog.
	 * @param parent The Main Frame.
	 * @param modal Whether the dialog is modal.
	 * @param manager The lexicon manager to use.
	 */
	public OpenDictManagerDialog(java.awt.Frame parent, boolean modal, LexiconManager manager) 
	{
		super(parent, modal);
		lexmanager = manager;
		// Must come before initComponents, which reads the label and button texts from
		// mLocManager.
		mLocManager = new GuiLocMan(this);
		// The cast requires the owner to be a MainFrame; every action in this dialog goes through
		// it.
		mainFrame = (MainFrame) parent;
		setTitle(mLocManager.getResString("DIALOG__DEFAULT__TITLE"));
		this.getAccessibleContext().setAccessibleName(mLocManager.getResString("DIALOG__DEFAULT__TITLE"));
		initComponents();
		// Only valid after initComponents has created lstDictionaries.
		lstDictionaries.setCellRenderer(new Renderer());
		buildList();
		
		// If the icon resource is missing, the window keeps its default icon.
		java.net.URL iconURL = getClass().getResource("/img/icon_abc_32.png");   
	    if (iconURL != null) {
	        javax.swing.ImageIcon abcIcon = new javax.swing.ImageIcon(iconURL);
	        if (abcIcon != null) 
	        	setIconImage(abcIcon.getImage());
	    }
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		lblOpenDicts = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		lstDictionaries = new javax.swing.JList<Dictionary>();
		btnClose = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		lblOpenDicts.setText(mLocManager.getResString("LABEL__OPENDICT__TEXT")); // NOI18N

		// Holds Dictionary objects; buildList and the handlers cast the model back to
		// DefaultListModel.
		lstDictionaries.setModel(new javax.swing.DefaultListModel<Dictionary>());
		// With single selection, getSelectedIndex names at most one dictionary.
		lstDictionaries.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		lstDictionaries.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lstDictionariesMouseClicked(evt);
			}
		});
		lstDictionaries.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				lstDictionariesKeyPressed(evt);
			}
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				lstDictionariesKeyReleased(evt);
			}
		});
		jScrollPane1.setViewportView(lstDictionaries);

		btnClose.setText(mLocManager.getResString("BUTTON__CLOSE__TEXT")); // NOI18N
		btnClose.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCloseActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addComponent(lblOpenDicts))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblOpenDicts)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(btnClose)
					.addComponent(jScrollPane1))
				.addContainerGap())
		);

		pack();
	}// </editor-fold>

	// Does nothing when nothing is selected. The dialog stays open after asking the main frame to
	// close the dictionary, and the list is refreshed through lexiconLoadUnload.
	private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
		if (lstDictionaries.getSelectedIndex() == -1) 
			return;
		DefaultListModel model = (DefaultListModel) lstDictionaries.getModel();
		Dictionary dict = (Dictionary) model.getElementAt(lstDictionaries.getSelectedIndex());
		mainFrame.close(dict);
	}

	private void lstDictionariesKeyReleased(java.awt.event.KeyEvent evt) {
		//nothing to do
	}

	// Enter acts on the current selection, the same as a double-click.
	private void lstDictionariesKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
			openDictionary();
	}

	private void lstDictionariesMouseClicked(java.awt.event.MouseEvent evt) {
		// A single click only selects; two clicks make the dictionary active.
		if (evt.getClickCount() == 2)
			openDictionary();
	}

	private void openDictionary()
	{
		// With no selection, getSelectedIndex is -1 and nothing happens.
		if (lstDictionaries.getSelectedIndex() == -1) 
			return;
		DefaultListModel model = (DefaultListModel) lstDictionaries.getModel();
		Dictionary dict = (Dictionary) model.getElementAt(lstDictionaries.getSelectedIndex());
		mainFrame.loadAlreadyOpenedDictionary(dict);
	}
	
	/**
	 * Build the list of open dictionaries, by listing them from the lexicon manager.
	 */
	private void buildList()
	{
		// Clears the list and refills it; if getOpenDictionaries throws, the error is shown and
		// the list is left empty.
		DefaultListModel model = (DefaultListModel) lstDictionaries.getModel();
		if (!model.isEmpty())
			model.removeAllElements();
		try {
			Collection <Dictionary> openDicts = lexmanager.getOpenDictionaries();
			for (Dictionary dict: openDicts)
				model.addElement(dict);
		} catch (LexiconException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), mLocManager.getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
		}
		lstDictionaries.repaint();
	}
	
	// <editor-fold defaultstate="collapsed" desc="lexicon listener">
	@Override
	public void lexiconLoadUnload(Dictionary dict) 
	{
		// Every load or unload rebuilds the whole list instead of updating a single row.
		buildList();
	}
	
	@Override
	public void activeDictionaryChanged(MainFrame source, Dictionary newDict)
	{
		// Only the highlight changes, so a repaint is enough for the renderer to move the blue
		// mark.
		lstDictionaries.repaint();
	}
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="main frame listener">
	@Override
	public void mainFrameMoved(MainFrame source, int x, int y, int width, int height) 
	{
		//not interested in positioning events
	}

	@Override
	public void mainFrameLanguageChanged(MainFrame source, String language) 
	{
		//not interested in language changes
	}

	@Override
	public void mainFrameClosing(MainFrame source) 
	{ }

	@Override
	public void mainFrameActivated(MainFrame source) 
	{
		// Brings back the dialog when the main frame gains focus, for example after the dialog was
		// hidden.
		if (!this.isVisible())
			this.setVisible(true);
	}
	
	@Override
	public void mainFrameDeiconified(MainFrame source)
	{
		// Pairs with mainFrameIconified so the dialog is shown and hidden along with the main
		// frame.
		setVisible(true);
	}
	
	@Override
	public void mainFrameIconified(MainFrame source) 
	{
		setVisible(false);
	}
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Variables declaration">
	private javax.swing.JButton btnClose;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel lblOpenDicts;
	private javax.swing.JList<Dictionary> lstDictionaries;
	// </editor-fold>
}
