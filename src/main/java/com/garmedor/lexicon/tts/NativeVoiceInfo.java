package com.garmedor.lexicon.tts;

/**
 * Class to manage basic voice informations.
 */
public class NativeVoiceInfo
{
	/**
	 * All fields are public and start out null or zero until they are set. The manager drops a
	 * voice whose NlpEngine is "MandarinChinese" or "Japanese".
	 */
	public NativeVoiceInfo()
	{}

	/**
	 * A String containing the name of the voice.
	 * This is the string you will need to provide later to other API calls such as Select Voice
	 */
	public String Name;

	/** A String containing the speaker of the voice.
	 */
	public String Speaker;

	/**
	 * A String containing the name of the language.
	 */
	public String Language;

	/**
	 * A String containing the ISO code of the language spoken.
	 */
	public String LanguageISOCode;

	/** A String containing the Description of the voice.
	 */
	public String Description;

	/** A String containing the Character Set (Code Page) */
	public String CodePage;

	/** An int containing the Kind of engine */
	public int Type;

	/** An int containing the Kind of synthesis */
	public int Synth;

	/** A String containing the NLP engine name.
	 */
	public String NlpEngine;

	/**
	 *  An int containing the sound frequency in Hertz
	 */
	public int Freq;
}
