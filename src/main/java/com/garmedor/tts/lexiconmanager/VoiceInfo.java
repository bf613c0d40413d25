package com.garmedor.tts.lexiconmanager;

/**
 * Plain data record describing one voice; unset fields stay null or zero.
 */
public class VoiceInfo
{
	/// @cond DOXYGEN_IGNORE
	public String Description;// e.g. "French, BR, synthesis server"
	public String Name;       // e.g. FrBr,FrBR_22_SD
	public String Language;   // e.g. "US En"
	public String Speaker;    // speaker name
	public String CodePage;   // e.g. "ISO8859-1"
	public String LanguageISOCode; //Language code, e.g.: en-US
	public String NlpEngine;  // e.g. LH
	public int Freq;      // lowpass frequency in Hz, e.g. 11025, 22050
	public int Type;				// voice type
	public int Synth;           //Synth type
	/// @endcond
};
