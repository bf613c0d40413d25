package com.garmedor.tts.lexiconmanager;

/**
 * Plain data record passed to and from the native dictionary by GetInfo and SetInfo.
 */
public class DictInfo
{
	public int tCreated;		// Creation date
	public int tModified;		// Last modified date
	public int dwRevision;		// Revision number
	public int dwNumEntries;	// Number of entries
	public String szVersion;		// Version
	public String szDiconame;    // File name
	public String szFilename;	// Full path to the dictionary file
	public String szDescription; // Dictionary description
	public String szLanguage;    // Language of the dictionary
	public int dwProperties;
	// 0x0001 : Dictionary is enabled
	// 0x0002 : Dictionary is readable
	// 0x0004 : Dictionary is writable
};
