package com.garmedor.lexicon.editor.imprt;

import com.garmedor.locale.LocProv;

/**Some possibly known types of lexicon files*/

public enum FileType {
    UNKNOWN("Unknown", "Inconnu"), ELAN_ABB("Elan Abbreviation", "Abréviation Elan"),

    ELAN_EXC("Elan Exception", "Exception Elan");

    /*********MEMBER VARIABLES*********/
    private String en, fr;

    /*********CONSTRUCTOR*********/
    FileType(String en, String fr){
        this.en= en;
        this.fr= fr;
    }

    /**Gives the name of the type in the active GUI language
     * @return  the English name when the active locale is English, the French name otherwise*/
    @Override
    public String toString() {
        // Any active language other than English, not just French, gets the French name.
        if (LocProv.GUI_LOC_PROVIDER.getActiveLocale().getLanguage().equals("en")) {
            return en;
        }
        else {
            return fr;
        }
    }
}
