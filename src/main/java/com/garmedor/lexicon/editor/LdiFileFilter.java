package com.garmedor.lexicon.editor;

import com.garmedor.locale.LocMan;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * File chooser filter for .ldi files
 */
public class LdiFileFilter extends FileFilter{
    private final LocMan mLocManager = new LocMan(this);
    private static LdiFileFilter instance;

    private LdiFileFilter() {
        
    }
    /**
     * Get the shared LdiFileFilter object, creating it on first use
     * @return the filter instance
     */
    public static LdiFileFilter getInstance() {
        // Lazy creation without synchronisation. Call it from one thread only, such as the Swing
        // event thread.
        if(instance == null) {
            instance = new LdiFileFilter();
        }
        return instance;
    }
    /**
     * A function for control of file and directory
     * @param f (file)
     * @return true for directories and .ldi files
     */
    @Override
    public boolean accept(File f) {
        // Directories are accepted so the user can navigate. The suffix check is case-sensitive,
        // so "a.LDI" is rejected.
        return f.isDirectory() || f.getAbsolutePath().endsWith(".ldi");
    }
/**
 * Get title on combobox
 * @return a title
 */
    @Override
    public String getDescription() {
        return mLocManager.getResString("COMBO__FILEFILTER__TEXT");
    }
    
}
