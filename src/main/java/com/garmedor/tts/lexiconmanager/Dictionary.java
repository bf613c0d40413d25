/*
 * Wraps a dictionary held by native code through two handle fields, and most operations are native
 * methods. The three Is* checks each call GetInfo and test one bit of its dwProperties.
 */
package com.garmedor.tts.lexiconmanager;

public class Dictionary
{
	private long ttshandle;
	private long dicohandle;
	public String filename;

	public native boolean IsUTF8Compliant();
	public native boolean IsCharValid(String word);
	public native int AddWord(String grapheme, String phoneme, int nature);
	public native int RemoveWord(String word);
	public native WordInfo GetTranscription(String word);
	public native WordInfo[] GetWords();
	public native boolean IsModified();
	public native int SetInfo(DictInfo info);
	public native DictInfo GetInfo();
	public native void close();
	/**
	 * Each call fetches new info from native code; for example dwProperties 0x0006 gives true here
	 * and in IsReadable, but false in IsEnabled.
	 */
	public boolean IsWritable()
	{
		DictInfo di = GetInfo();
		return (0 != (di.dwProperties & 0x0004));
	}
	public boolean IsReadable()
	{
		DictInfo di = GetInfo();
		return (0 != (di.dwProperties & 0x0002));
	}
	public boolean IsEnabled()
	{
		DictInfo di = GetInfo();
		return (0 != (di.dwProperties & 0x0001));
	}
}
