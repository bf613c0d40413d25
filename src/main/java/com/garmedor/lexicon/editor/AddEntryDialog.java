/*
 * Turns the add-entry form into a new word entry and hands it to the main window to store.
 * performAction builds a NativeWordInfo for the selected language, takes the pronunciation from
 * the typed field or the transcription label, rejects an empty or invalid one with an error box,
 * then calls MainFrame.addWord. When the main window accepts the word, the word and pronunciation
 * fields are cleared for the next entry.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeWordInfo;
import com.garmedor.lexicon.tts.WordType;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class AddEntryDialog extends EntryDialog {

	private MainFrame parent;
	private LexiconManager mLexman;

	/**
	 * Creates new form AddEntryDialog
	 */
	public AddEntryDialog(Frame parent, boolean modal, LexiconManager lexman) {
		super(parent, modal, lexman);
		mLexman = lexman;
		// The cast fails with a ClassCastException for any Frame that is not a MainFrame, and
		// performAction needs it to reach addWord.
		this.parent = (MainFrame) parent;
		setTitle(super.getLocManager().getResString("DIALOG__ADDENTRY__TITLE"));
		getBtnAction().setText(super.getLocManager().getResString("BUTTON__ADD__TITLE"));
		getLblNewWordPhonetics().setText("");
		getLblNewPronunciationPhonetics().setText("");
		// Because the label starts hidden, performAction uses the typed pronunciation until
		// something shows the label, even when the transcribe box is ticked.
		getLblNewPronunciationPhonetics().setVisible(false);
	}

	@Override
	public void performAction(ActionEvent evt) {
		NativeWordInfo wi = new NativeWordInfo(mLexman.getSelectedLanguageIsoCode());
		wi.word = getTxtNewWord().getText().trim();
		if (this.getChkTranscribe().isSelected() && this.getLblNewPronunciationPhonetics().isVisible())
			wi.transcription = getNewPronunciationPhonetics();
		else
			wi.transcription = getTxtNewPronunciation().getText();
		// The emptiness check runs before correctTranscription, so a pronunciation made only of
		// spaces is refused here.
		if (wi.transcription.trim().isEmpty()) {
			JOptionPane.showMessageDialog(this, super.getLocManager().getResString("MSG__ERROR_ENTERPHO"), super.getLocManager().getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
			getTxtNewPronunciation().requestFocus();
			return;
		}

		wi.transcription = correctTranscription(wi.transcription.trim());

		// The pronunciation check is skipped when the typed field starts with '#', even if the
		// label's text was used; for "#S e" only the word is checked.
		if (!this.isNewWordValid() || (!getTxtNewPronunciation().getText().startsWith("#") && !this.isNewPronunciationValid())) {
			JOptionPane.showMessageDialog(this, super.getLocManager().getResString("MSG__ERROR_BADCHAR"), super.getLocManager().getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
			getTxtNewPronunciation().requestFocus();
			return;
		}

		WordType wt = (WordType) this.getCmbNature().getSelectedItem();
		wi.nature = wt.getValue();

		// The fields are cleared only when addWord returns true; otherwise they keep the input so
		// it can be corrected. The transcribe box and word type stay as they were.
		if (parent.addWord(wi)) {
			// ready for the next word
			getTxtNewWord().setText("");
			getTxtNewPronunciation().setText("");
			getTxtNewWord().requestFocus();
		}
	}

}
