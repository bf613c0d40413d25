package com.garmedor.tts.lexiconmanager;

/**
 * Plain data record describing one phoneme and its codes.
 */
public class PhoneticInfo
{
	public String phoneme;	// Value of the phoneme
	public int IPA;			// IPA code of the phoneme
	public int ID;			// ID code of the phoneme
	public String example;	// Example of the phoneme
};
