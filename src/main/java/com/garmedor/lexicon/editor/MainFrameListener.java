package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.Dictionary;

/**
 * Listener to notify of events sent by the MainFrame of the lexicon GUI.
 */
public interface MainFrameListener {

	/** Notifies the listener that the main frame has moved.
	 * @param source	MainFrame that moved
	 * @param x			New X coordinate
	 * @param y			New Y coordinate
	 * @param width		New Width
	 * @param height	New Height
	 */
	public void mainFrameMoved(MainFrame source, int x, int y, int width, int height);

	/** Notifies the listener that the language has been changed.
	 * @param source	MainFrame that changed the language
	 * @param language	New language ISO code
	 */
	public void mainFrameLanguageChanged(MainFrame source, String language);

	/** Notifies the listener that the main frame is closing. */
	public void mainFrameClosing(MainFrame source);

	/** Notifies the listener that the main frame has gained focus. */
	public void mainFrameActivated(MainFrame source);

	/** Notifies the listener that the main frame has been iconified. */
	public void mainFrameIconified(MainFrame source);

	/** Notifies the listener that the main frame has been de-iconified. */
	public void mainFrameDeiconified(MainFrame source);

	/** Notifies the listener that the active dictionary has changed. */
	public void activeDictionaryChanged(MainFrame source, Dictionary dict);

}
