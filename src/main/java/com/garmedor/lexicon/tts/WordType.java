/*
 * Gives each part-of-speech kind a numeric code, an English label and a French label, and converts
 * between these forms. The static block builds three maps once: code to constant, uppercased
 * English text to constant, and constant to a DictmanNature. fromInt and fromString use the first
 * two maps and throw IllegalArgumentException on any unknown key. toString shows the label for the
 * GUI's active language, while getText always returns the English one, which is the form
 * fromString accepts.
 */
package com.garmedor.lexicon.tts;

import com.garmedor.locale.LocProv;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** <p>An enum for definition of word types.</p>*/
public enum WordType {
	/**
	 * Codes double from 1 to 32768 and UNKNOWN is 0; fromInt accepts only these exact codes, so a
	 * sum such as 3 (noun plus verb) throws.
	 */
	UNKNOWN(0, "Unknown", "Inconnu"),
	NOUN(1, "Noun", "Nom"),
	VERB(2, "Verb", "Verbe"),
	ADVERB(4, "Adverb", "Adverbe"),
	ADJECTIVE(8, "Adjective", "Adjectif"),
	PROPERNOUN(16, "Proper noun", "Nom propre"),
	PRONOUN(32,"Pronoun", "Pronom"),
	CONJUNCTION(64, "Conjunction", "Conjonction"),
	CARDINAL(128, "Cardinal", "Cardinal"),
	ORDINAL(256, "Ordinal", "Ordinal"),
	DETERMINER(512, "Determiner", "Déterminant"),
	QUANTIFIER(1024, "Quantifier", "Quantificateur"),
	PUNCTUATION(2048, "Punctuation", "Ponctuation"),
	CONTRACTION(4096, "Contraction", "Contraction"),
	INTERJECTION(8192, "Interjection", "Interjection"),
	ABBREVIATION(16384, "Abbreviation", "Abréviation"),
	PREPOSITION(32768, "Preposition", "Préposition");

	private int value;
	private String en;
	private String fr;
	private static final Map<String,WordType> stringLookup;
	private static final Map<Integer,WordType> lookup;
	private static final Map<WordType, DictmanNature> toDictmanMap;
	static {
		// An enum's static block runs after every constant is built, so values() is complete here;
		// codes and English texts are all distinct, so no entry overwrites another.
		lookup = new HashMap<Integer, WordType>(WordType.values().length);
		for (WordType s : WordType.values()) {
			lookup.put(s.getValue(), s);
		}
		stringLookup = new HashMap<String, WordType>(WordType.values().length);
		for (WordType s : WordType.values()) {
			// Keys are uppercased English text, so fromString ignores case: "proper noun" becomes
			// "PROPER NOUN" and finds PROPERNOUN.
			stringLookup.put(s.getText().toUpperCase(), s);
		}

		toDictmanMap = new EnumMap<WordType, DictmanNature>(WordType.class);
		// UNKNOWN falls back to NOUN; all 17 constants get an entry, so toDictman never returns
		// null.
		toDictmanMap.put(WordType.UNKNOWN, DictmanNature.NOUN);
		toDictmanMap.put(WordType.NOUN, DictmanNature.NOUN);
		toDictmanMap.put(WordType.VERB, DictmanNature.VERB);
		toDictmanMap.put(WordType.ADVERB, DictmanNature.ADV);
		toDictmanMap.put(WordType.ADJECTIVE, DictmanNature.ADJ);
		toDictmanMap.put(WordType.PROPERNOUN, DictmanNature.INVARIABLE);
		toDictmanMap.put(WordType.PRONOUN, DictmanNature.PRON);
		toDictmanMap.put(WordType.CONJUNCTION, DictmanNature.CONJ);
		toDictmanMap.put(WordType.CARDINAL, DictmanNature.CHIF);
		toDictmanMap.put(WordType.ORDINAL, DictmanNature.NUM);
		toDictmanMap.put(WordType.DETERMINER, DictmanNature.DET);
		toDictmanMap.put(WordType.QUANTIFIER, DictmanNature.PRONIND);
		toDictmanMap.put(WordType.PUNCTUATION, DictmanNature.PUNCTUATION);
		toDictmanMap.put(WordType.CONTRACTION, DictmanNature.FW);
		toDictmanMap.put(WordType.INTERJECTION, DictmanNature.INTERJ);
		toDictmanMap.put(WordType.ABBREVIATION, DictmanNature.ABBR);
		toDictmanMap.put(WordType.PREPOSITION, DictmanNature.PREP);
	}
	WordType(int value, String en, String fr) {
		this.value=value;
		this.en = en;
		this.fr = fr;
	}
	public int getValue(){return value;}
	@Override
	public String toString(){
	    // Any active locale whose language is not "en" gets the French label.
	    if (LocProv.GUI_LOC_PROVIDER.getActiveLocale().getLanguage().equals("en"))
			return en;
		return fr;
	}
	public String getText(){return en;}
	public static WordType fromInt(int value) {
		WordType wt = lookup.get(value);
		if (wt == null)
			throw new IllegalArgumentException(value + " is not a valid WordType value");
		return wt;
	}
	public static WordType fromString(String str) {
		// A null str throws NullPointerException here rather than IllegalArgumentException.
		WordType wt = stringLookup.get(str.toUpperCase());
		if (wt == null)
			throw new IllegalArgumentException(str + " is not a valid WordType value");
		return wt;
	}
	public DictmanNature toDictman() {
		return toDictmanMap.get(this);
	}
}
