package com.garmedor.lexicon.editor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A checker for phonemes.
 */
public final class PhonemeChecker {
	
	private Set <String> phonemes;
	
	/**
	 * Default constructor.
	 */
	public PhonemeChecker()
	{
		phonemes = new HashSet<String>();
	}
	
	/**
	 * Constructor for a phoneme checker that accepts the phonemes in the specified collection.
	 * @param phonemes The set of accepted phonemes.
	 */
	public PhonemeChecker(Collection <? extends String> phonemes)
	{
		// Copies the collection, so later changes to the argument do not affect the checker.
		this.phonemes = new HashSet<String>(phonemes);
	}
	
	/**
	 * Returns the first illegal phoneme index. We search for the first phoneme that is not in the
	 * set of legal phonemes.
	 * @param transcription Transcription to check.
	 * @return The index in the given string where the first illegal phoneme appears.
	 */
	public int firstIllegalPosition(String transcription)
	{
		// Returns -1 for a null or empty transcription, and also when no phonemes are set, in
		// which case everything is accepted.
		int index = -1;
		if (transcription == null || transcription.isEmpty() || phonemes.isEmpty())
			return index;
		
		// The first character is skipped and tokens are split on single spaces; for "#a b1 zz"
		// with {a, b}, "b1" passes as b with a stress digit and the result is 6.
		String [] tokens = transcription.substring(1).split(" ");
		int from = 1;
		for (String token: tokens)
		{
			if ((token.length() != 0) && !phonemes.contains(token))
			    //look for the special case where a lexical stress is applied
			    if ((token.length() <= 1) || !Character.isDigit(token.charAt(token.length() - 1)) ||
				!phonemes.contains(token.substring(0, token.length() - 1))) 
			    {
				    // from tracks where the current token starts, so an earlier identical
				    // substring is not reported.
				    index = transcription.indexOf(token, from);
				    break;
			    }
			from += token.length() + 1;
		}
		return index;
	}

	/**
	 * Sets the set of phonemes accepted by this checker.
	 * @param phonemes The set of accepted phonemes. Referenced (not copied).
	 */
	public void setPhonemes(Set<String> phonemes) 
	{
		// Changes the caller makes to this set later also change what is accepted.
		this.phonemes = phonemes;
	}
	
	/**
	 * Returns the set of phonemes accepted by this checker.
	 * @return An unmodifiable view of the set.
	 */
	public Set <String> getPhonemes()
	{
		return Collections.unmodifiableSet(phonemes);
	}
}
