/*
 * Static factory for Dumper subclasses: createDumper picks one by the file type in FileOptions,
 * while the other methods build an SVDumper carrying a comment or a DictmanDumper.
 */
package com.garmedor.lexicon.editor.imprt;

public abstract class DumperFactory {
    
    public static Dumper createDumper(FileOptions fileoptions) throws IllegalArgumentException{
        Dumper dumper = null;
        switch (fileoptions.type) {
            case ELAN_ABB:
                dumper = new ElanAbbreviationDumper();
                break;
            case ELAN_EXC:
                dumper = new ElanExceptionDumper();
                // The unknown-language check runs after the dumper is built, and it throws before
                // country and language are set on it.
                if (fileoptions.language == ElanLanguage.SYC_UNKNOWN_LANGUAGE)
                    throw new IllegalArgumentException("Unknown language");
                ((ElanExceptionDumper) dumper).setCountry(fileoptions.country);
                ((ElanExceptionDumper) dumper).setLanguage(fileoptions.language);
                break;
            // Any type without a case here is rejected rather than returning null.
            default:
                throw new IllegalArgumentException("Unknow file type");
        }
        
        return dumper;
    }
    
    public static Dumper createSVDumper(String comment) {
        SVDumper sv = new SVDumper();
        sv.setComment(comment);
        return sv;
    }
    
    public static Dumper createDictmanDumper() {
        return new DictmanDumper();
    }
}
