package com.garmedor.lexicon.tts;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/* ---------------------------------------------------------------------------
 * Lexicon manager to load the acatts dll/so/dylib.
 */
public class NativeLexiconManager
{
	/**
	 * Load the acatts(dll/so/dylib) and initilase the lexicon system.
	 */
	public NativeLexiconManager(boolean dbg)
	{
		debugMode = dbg;
		int i,retcode=0;
		ttshandle=0;
		selectedVoice=0;
		if(debugMode)
			System.out.println("Before ttsGetNumVoices");
		// A return of -3 shows the library-missing dialog, but construction still goes on; with no
		// voices the supported-voice check below throws.
		int nb=ttsGetNumVoices();
		if(debugMode)
			System.out.println("ttsGetNumVoices:"+nb);
		if(nb==-3)
		{
			JOptionPane.showMessageDialog(null, "Please verify that acatts.dll or libacatts.so or libacatts.dylib is present in Application directory",
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}
		// Any negative count becomes zero so that the array below can still be allocated.
		if (nb<0)
			nb = 0;
		VoicesList=new NativeVoiceInfo[nb];
		for(i=0;i<nb;i++)
		{
			if(debugMode)
				System.out.println("Before ttsEnumVoices:"+nb);
			VoicesList[i]=ttsEnumVoices(i);
			if(debugMode)
				System.out.println("After ttsEnumVoice:"+VoicesList[i].Name);
		}
		// Voices whose NlpEngine is "MandarinChinese" or "Japanese" are not counted; if no other
		// voice remains, the constructor throws before selecting any voice.
		int nbSupported=nb;
		for (NativeVoiceInfo vi : VoicesList) {
			// Mandarin Chinese and Japanese voices are not supported
            if ("MandarinChinese".equals(vi.NlpEngine) || "Japanese".equals(vi.NlpEngine)) {
				nbSupported--;
			}
		}
		if (nbSupported < 1)
        {
			throw new RuntimeException("No supported language found. Please install some languages "
				+ "before running this application.");
		}
		// Rebuilds VoicesList with the supported voices only, in enumeration order. After this, an
		// index into VoicesList may differ from the native voice number given to ttsEnumVoices.
		if (nbSupported < nb) {
			NativeVoiceInfo[] supportedVoices = new NativeVoiceInfo[nbSupported];
			i = 0;
			for (NativeVoiceInfo vi : VoicesList) {
				if (!"MandarinChinese".equals(vi.NlpEngine) && !"Japanese".equals(vi.NlpEngine)) {
					supportedVoices[i++] = vi;
				}
			}
			VoicesList = supportedVoices;
			nb = nbSupported;
		}
		if (nb>0)
		{
			i=0;
			// Tries each voice in list order until ttsSelectVoice returns 0. If every attempt
			// fails, i ends at nb and selectedVoice is set to the last voice in the list.
			do
			{
				if(debugMode)
				{
					System.out.println("Before ttsSelectVoice:"+VoicesList[i].Name);
					System.out.println("voice number:"+i);
				}

				retcode = ttsSelectVoice(VoicesList[i].Name);
				if(debugMode)
					System.out.println("After: ttsSelectVoice:"+retcode);
			}
			while ( (retcode!=0) && (++i<nb ) );//0 is SUCCESS
			if (i>=nb)
				i=nb-1;
			selectedVoice = i;
		}
	}

	/**
	 * Return the user lexicons folder path.
	 * @return The user lexicons folder path as bytes.
	 */
	public static native byte[] getUserLexiconsDirPathBytes();

	/**
	 * Native method: Return the number of voices installed.
	 */
	private native int ttsGetNumVoices();

	/**
	 * Native method: Extract information from the specified voice number.
	 *
	 * @param number The number of the voice in the list of voices supplied by ttsGetNumVoices
	 * @return a NativeVoiceInfo.
	 */
	private native NativeVoiceInfo ttsEnumVoices(long number);

	/**
	 * Native method: Select the voice to be used next in the Synthesis function.
	 *
	 * @param name The name of the voice returned by NativeVoiceInfo.
	 * @return 0 if the voice is loaded/switched.
	 */
	private native int ttsSelectVoice(String name);

	/**
	 * Changes the selected voice.
	 *
	 * @param name The name of the voice to select.
	 *
	 * @return true if the voice has been selected.
	 */
	public boolean SelectVoice(String name) {
		// Returns true only when the native selection returns 0 and the name matches an entry in
		// VoicesList, ignoring case. In every other case selectedVoice keeps its old value, even
		// when the native call succeeded.
		boolean retval = false;
		int ret = ttsSelectVoice(name);
		if (ret == 0) {
			for (int i=0; i<VoicesList.length; i++) {
				if (VoicesList[i].Name.compareToIgnoreCase(name) == 0) {
					selectedVoice = i;
					retval = true;
					break;
				}
			}
		}
		return retval;
	}
	/**
	 * Native method: Get the list of all currently opened dictionaries.
	 *
	 * @return The list of dictionaries opened.
	 */
	public native String ttsGetDefList();

	/**
	 * Native method: Set the list of all currently opened dictionaries.
	 *
	 * @return 0 if OK.
	 */
	public native int ttsSetDefList(String list);

	/**
	 * Native method: Get the list of all currently open dictionaries.
	 *
	 * @return The list of open dictionaries.
	 */
	public native String ttsGetDict();

	/**
	 * Native method: Create a new dictionary.
	 *
	 * @param f The path where to create the dictionary
	 * @param order true to set it utf8
	 * @return a Dictionary (native call)
	 */
	public native NativeDictionary ttsNewDictionary(String f, boolean order);

	/**
	 * Native method: Open the dictionary f
	 * @param f Path to the dictionary to open.
	 * @return A dictionary object
	 */
	public native NativeDictionary ttsOpenDictionary(String f);

	/**
	 * Native method: Save the dictionary provided at he location f
	 * @param dict The dictionary to save
	 * @param f The full path, title and extension of the dictionary to be saved
	 * @return 0 if success
	 */
	public native int ttsSaveDictionary(NativeDictionary dict, String f);

	/**
	 * Native method: Enables a dictionary
	 * @param dict The dictionary to use
	 * @param chk true if the dictionary should be turned on
	 * @return 0 if success
	 */
	public native int ttsEnableDictionary(NativeDictionary dict, boolean chk);

	/**
	 * Native method: Opens the dictionary and collect the information
	 * @param f The full path, title and extension of the dictionary you wish information about
	 * @return Information about the dictionary
	 */
	public native NativeDictInfo getInfoFromFile(String f);

	/**
	 * Native method: Speak the text provided.
	 * @param text The text to speak
	 * @return true if success.
	 */
	public native boolean ttsSpeak(String text);

	/**
	 * Native method: Speak the text provided as bytes.
	 * @param text The text to speak
	 * @return true if success.
	 */
	public native boolean ttsSpeakBytes(byte[] text);

	/**
	 * Native method: Extract the transcribed word.
	 * @param aword The word to transcribe
	 * @return The phonetic transcription
	 */
	public native String ttsPhonetizeWord(String aword);

	/**
	 * Native method: Extract the transcribed word given as bytes.
	 * @param aword The word to transcribe
	 * @return The phonetic transcription
	 */
	public native String ttsPhonetizeWordBytes(byte[] aword);

	/**
	 * Native method: Release all involved resources on the dictionaries.
	 */
	public native void close();

	/**
	 * Native method: List all the open dictionaries.
	 * @return The open dictionaries
	 */
	public native NativeDictionary[] getOpenDictionaries();

	public static native javax.swing.ImageIcon getIconForVoice(String inVoisName);

	/**
	 * Returns the phonetic symbol information.
	 *
	 * @return The phonetic symbol information.
	 */
	public NativePhoneticInfo[] getPhoneticInfo()
	{
		return phoneticinfo;
	}

	public NativeVoiceInfo[] VoicesList;
	public boolean debugMode=false;
	/**
	 * Index into VoicesList of the active voice; stays 0 until the constructor selects one.
	 */
	public int selectedVoice;
	private long ttshandle;


	/** Informations about the phonetic symbol. */
	private NativePhoneticInfo[] phoneticinfo;

	/** GUI stuff */
    JPanel jPanel1 = new JPanel();
}
