/*
 * Menu action that asks the lexicon manager to switch to one voice, which is named when the action
 * is built. A LexiconException is shown to the user in an error dialog owned by the main frame.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;
import com.garmedor.lexicon.tts.NativeVoiceInfo;
import com.garmedor.locale.gui.GuiLocMan;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Action of a voice item of the Voice menu: selects that voice. Its name is the voice's name.
 */
public class SelectVoiceAction extends AbstractAction {

	private final MainFrame mainFrame;
	private final LexiconManager lexman;
	private final String voiceName;

	public SelectVoiceAction(MainFrame mainFrame, NativeVoiceInfo voice, LexiconManager lexman) {
		// The voice name is both the menu text and the key later passed to selectVoice.
		super(voice.Name);
		this.mainFrame = mainFrame;
		this.lexman = lexman;
		this.voiceName = voice.Name;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			lexman.selectVoice(voiceName);
		} catch (LexiconException ex) {
			// The dialog title comes from MainFrame's bundle, through a new GuiLocMan created on
			// each failure.
			JOptionPane.showMessageDialog(mainFrame, ex.getMessage(),
					new GuiLocMan(MainFrame.class).getResString("MISC__ERROR"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
