/*
 * Holds a dictionary's header fields as returned by native GetInfo calls; dwProperties bits 1, 2
 * and 4 mark enabled, readable and writable.
 */
package com.garmedor.lexicon.tts;

/**
 * Provides some information about a dictionary.
 */
public class NativeDictInfo {

    public String szFilename;
    public String szLanguage;
    public String szVersion;
    public int dwNumEntries;
    public int dwRevision;
    public int tCreated;
    public int tModified;
    public int dwProperties;
    public String szDescription;
    public String szDiconame;
}
