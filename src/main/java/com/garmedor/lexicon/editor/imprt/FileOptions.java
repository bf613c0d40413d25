/*
 * Classifies a lexicon file by its name alone: guess drops any directory part, tries the
 * abbreviation pattern and then the exception pattern, and passes the captured three- or
 * four-letter code to the language and country lookups.
 */
package com.garmedor.lexicon.editor.imprt;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***Guesses the type, language and country of a lexicon file from its name*/
public class FileOptions {
    /*********CONSTANTS*********/
    private static final String ELAN_ABBREV="abb_([a-z]{3,4})\\.txt";
    private static final String ELAN_EXCEPT="exc_([a-z]{3,4})\\.txt";
    private static final Pattern elanAbbPattern= Pattern.compile(ELAN_ABBREV);
    private static final Pattern elanExcPattern= Pattern.compile(ELAN_EXCEPT);

    /*********MEMBER VARIABLES*********/
    public ElanLanguage language;
    public ElanCountry country;
    public FileType type;

    FileOptions(){
        language=ElanLanguage.SYC_UNKNOWN_LANGUAGE;
        country=ElanCountry.SYC_UNKNOWN_COUNTRY;
        type=FileType.UNKNOWN;
    }

    /**
     * For example, "dir/abb_xyz.txt" becomes "abb_xyz.txt", which matches the first pattern in
     * full, so the type is ELAN_ABB and the code is "xyz". A name that matches neither pattern
     * keeps type UNKNOWN and passes an empty code.
     */
    public static FileOptions guess(String target) {
        String code="";
        target= new File(target).getName();
        FileOptions opt= new FileOptions();
        Matcher m= elanAbbPattern.matcher(target);
        if (m.matches()) {
            opt.type= FileType.ELAN_ABB;
            code=m.group(1);
        }
        else {
            m= elanExcPattern.matcher(target);
            if (m.matches()) {
                opt.type=FileType.ELAN_EXC;
                code=m.group(1);
            }
        }
        opt.language= ElanLanguage.fromCode(code);
        opt.country= ElanCountry.fromCode(code);
        return  opt;

    }
}
