/*
 * Edits a batch of existing lexicon entries one word at a time. The constructor pairs each given
 * index with its word info and shows the first entry. Each performAction call checks the
 * pronunciation, passes the edited word to the parent MainFrame's modifyWord at that entry's
 * index, and then loads the next entry. After the last entry the dialog closes itself.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeWordInfo;
import com.garmedor.lexicon.tts.WordType;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class ModifyEntryDialog extends EntryDialog {

	/**
	 * Links a word's position, which is the index later passed to parent.modifyWord, with the info
	 * used to fill in the form.
	 */
	private static class ModificationWordInfo {
		private int index;
		private NativeWordInfo wordInfo;
	}

	private MainFrame parent;
	private List<ModificationWordInfo> entries;
	/**
	 * Walks entries in order; currentIndex holds the index of the entry on screen, which is the
	 * one the next performAction modifies.
	 */
	private Iterator<ModificationWordInfo> currentWord;
	private int currentIndex;
	private LexiconManager mLexman;

	/**
	 * Creates new form ModifyEntryDialog
	 */
	public ModifyEntryDialog(Frame parent, boolean modal, LexiconManager lexman, int[] indices, List<NativeWordInfo> entries) {
		super(parent, modal, lexman);
		mLexman = lexman;
		// The cast requires the owning frame to be a MainFrame; any other Frame throws
		// ClassCastException here.
		this.parent = (MainFrame) parent;
		setTitle(super.getLocManager().getResString("DIALOG__MODENTRY__TITLE"));
		getBtnAction().setText(super.getLocManager().getResString("BUTTON__MOD__TITLE"));
		// The word itself stays read-only, so only the pronunciation and the nature can change.
		getTxtNewWord().setEditable(false);
		getTxtNewWord().setBackground(getBackground());
		getLblNewWordPhonetics().setText("");
		getLblNewWordPhonetics().setVisible(true);
		getLblNewPronunciationPhonetics().setText("");
		getLblNewPronunciationPhonetics().setVisible(true);

		//copy the indexes
		assert(indices.length == entries.size());
		// Pairs by position: indices[i] goes with entries.get(i).
		this.entries = new ArrayList<ModificationWordInfo>(indices.length);
		for (int i = 0; i < indices.length; i++) {
			ModificationWordInfo mwi = new ModificationWordInfo();
			mwi.index = indices[i];
			mwi.wordInfo = entries.get(i);
			this.entries.add(mwi);
		}
		this.currentWord = this.entries.iterator();

		// The first entry is shown right away; an empty list is rejected with
		// IllegalArgumentException.
		if (entries != null && !entries.isEmpty()) {
			ModificationWordInfo mwi = currentWord.next();
			this.getTxtNewWord().setText(mwi.wordInfo.word);
			this.getTxtNewPronunciation().setText(correctTranscription(mwi.wordInfo.transcription));
			getChkTranscribe().setSelected(isPhonetic(getTxtNewPronunciation().getText()));
			WordType wt = WordType.fromInt(mwi.wordInfo.nature);
			this.getCmbNature().setSelectedItem(wt);
			this.currentIndex = mwi.index;
		} else
			throw new IllegalArgumentException("Trying to modify a non existing list of words ?");
	}

	@Override
	public void performAction(ActionEvent evt) {
		NativeWordInfo wi = new NativeWordInfo(mLexman.getSelectedLanguageIsoCode());
		wi.word = getTxtNewWord().getText().trim();
		// With transcribe checked and the phonetics label visible, the label's phonetic form is
		// saved in place of the raw text.
		if (this.getChkTranscribe().isSelected() && this.getLblNewPronunciationPhonetics().isVisible())
			wi.transcription = getNewPronunciationPhonetics();
		else
			wi.transcription = getTxtNewPronunciation().getText();
		// An empty pronunciation shows an error and returns; the same entry stays current and
		// nothing is modified.
		if (wi.transcription.isEmpty()) {
			JOptionPane.showMessageDialog(this, super.getLocManager().getResString("MSG__ERROR_ENTERPHO"), super.getLocManager().getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
			getTxtNewPronunciation().requestFocus();
			return;
		}

		wi.transcription = correctTranscription(wi.transcription.trim());

		// Text that starts with "#" skips the character validity check.
		if (!getTxtNewPronunciation().getText().startsWith("#") && !this.isNewPronunciationValid()) {
			JOptionPane.showMessageDialog(this, super.getLocManager().getResString("MSG__ERROR_BADCHAR"), super.getLocManager().getResString("MISC__ERROR"), JOptionPane.ERROR_MESSAGE);
			getTxtNewPronunciation().requestFocus();
			return;
		}

		WordType wt = (WordType) this.getCmbNature().getSelectedItem();
		wi.nature = wt.getValue();

		// The dialog stays open and moves on to the next entry, so a batch of N words needs N
		// successful confirmations.
		parent.modifyWord(currentIndex, wi);
		if (currentWord.hasNext()) {
			ModificationWordInfo mwi = currentWord.next();
			this.getTxtNewWord().setText(mwi.wordInfo.word);
			this.getTxtNewPronunciation().setText(correctTranscription(mwi.wordInfo.transcription));
			getChkTranscribe().setSelected(isPhonetic(getTxtNewPronunciation().getText()));
			wt = WordType.fromInt(mwi.wordInfo.nature);
			this.getCmbNature().setSelectedItem(wt);
			this.currentIndex = mwi.index;
			this.getTxtNewWord().requestFocus();
		} else {
			// After the last entry the dialog unregisters itself, hides, and posts WINDOW_CLOSING
			// so the normal close handling runs.
			parent.removeMainFrameListener(this);
			this.setVisible(false);
			this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

}
