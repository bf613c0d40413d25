package com.garmedor.lexicon.tts;

import java.text.Collator;
import java.util.Locale;

/**
 * Class to manage the word list of an open dictionary.
 */
public class NativeWordInfo implements Comparable{
	public int nature;
    public String word;

    public String transcription;
	public String locale;
	
	private Collator collator;
	
	/**
	 * Class constructor.
	 * Creates a word info with a collator for the given locale.
     *
     * @param loc The locale, as "language-country"
	 */
	public NativeWordInfo(String loc) {
		locale = loc;
		// loc must contain a hyphen, as in "fr-FR". A value with no hyphen makes temp[1] throw
		// ArrayIndexOutOfBoundsException.
		String[] temp = locale.split("-");
		collator = Collator.getInstance(new Locale(temp[0], temp[1]));
	}
	@Override
	public String toString() {
		return word;
	}
	@Override
	public int compareTo(Object o)
	{
		// The collator is rebuilt on every comparison from this word's locale only; the other
		// word's locale is ignored.
		String[] temp = locale.split("-");
		collator = Collator.getInstance(new Locale(temp[0], temp[1]));
		NativeWordInfo toCompare = (NativeWordInfo)o;
		return collator.compare(this.word, toCompare.word);
	}
}
