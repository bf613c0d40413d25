/*
 * Holds one word with its pronunciation, nature and locale tag, and orders words with a Collator
 * for that locale.
 */
package com.garmedor.tts.lexiconmanager;

import java.text.Collator;
import java.util.Locale;

public class WordInfo implements Comparable
{
	public String word;    // the word
	public String transcription;     // pronunciation
	public int nature;     // the word nature
	public String locale; // the word locale, e.g. "en-US"
	private Collator collator;

	public WordInfo(String l){
		locale=l;
		// Needs a hyphenated tag: "en-US" gives Locale("en","US"), while a tag without "-" throws
		// at temp[1].
		String[] temp = locale.split("-");
		collator = Collator.getInstance(new Locale(temp[0],temp[1]));
	}

	public String toString(){
		return word;
	}

	public int compareTo(Object o){
		String[] temp = locale.split("-");
		collator = Collator.getInstance(new Locale(temp[0],temp[1]));
		WordInfo toCompare = (WordInfo)o;
		return collator.compare(word, toCompare.word);
	}
};
