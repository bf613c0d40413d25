/*
 * Lists the languages a source file can declare, each with a numeric value, the Java charset name
 * used to read its text and a display name that toString returns for the combo box. Two static
 * maps built at class load find a constant by its number (fromInt, which throws on an unknown
 * value) or by a short text code (fromCode, which falls back to SYC_UNKNOWN_LANGUAGE).
 */
package com.garmedor.lexicon.editor.imprt;

import java.util.HashMap;
import java.util.Map;

public enum ElanLanguage {

    SYC_UNKNOWN_LANGUAGE(0, "Cp1252", "Unknown"),
    SYC_ARABIC(2, "Cp1256", "Arabic"),
    SYC_CZECH(8, "Cp1250", "Czech"),
    SYC_DANISH(11, "Cp1252", "Danish"),
    SYC_DUTCH(12, "Cp1252", "Dutch"),
    SYC_ENGLISH(14, "Cp1252", "English"),
    SYC_FINNISH(16, "Cp1252", "Finnish"),
    SYC_FRENCH(17, "Cp1252", "French"),
    SYC_GERMAN(18, "Cp1252", "German"),
    SYC_ICELANDIC(24, "Cp1252", "Icelandic"),
    SYC_ITALIAN(26, "Cp1252", "Italian"),
    SYC_NORWEGIAN(33, "Cp1252", "Norwegian"),
    SYC_POLISH(34, "Cp1250", "Polish"),
    SYC_PORTUGUESE(35, "Cp1252", "Portuguese"),
    SYC_RUSSIAN(37, "Cp1251", "Russian"),
    SYC_SPANISH(42, "Cp1252", "Spanish"),
    SYC_SWEDISH(43, "Cp1252", "Swedish"),
    SYC_TURKISH(45, "Cp1254", "Turkish"),
    SYC_GREEK(48, "Cp1253", "Greek"),
    SYC_CATALAN(49, "Cp1252", "Catalan");

    /**
     * Each constant has its own value, so the lookup map holds every constant.
     */
    private int value;
    private String charset;
    private String name;
    private static final Map<Integer, ElanLanguage> lookup
            = new HashMap<Integer, ElanLanguage>(ElanLanguage.values().length);
    /**
     * Several codes point to the same language, for example "usa", "eng" and "enin" all give
     * SYC_ENGLISH.
     */
    private static final Map<String, ElanLanguage> codesMap
            = new HashMap<String, ElanLanguage>(25);

    static {

        // The static block runs after all constants are constructed, so values() is complete here.
        for (ElanLanguage lang : ElanLanguage.values()) {
            lookup.put(lang.getValue(), lang);
        }

        // codes for text files
        codesMap.put("fre", SYC_FRENCH);

        codesMap.put("usa", SYC_ENGLISH);
        codesMap.put("eng", SYC_ENGLISH);
        codesMap.put("ger", SYC_GERMAN);
        codesMap.put("spa", SYC_SPANISH);
        codesMap.put("ita", SYC_ITALIAN);
        codesMap.put("ara", SYC_ARABIC);
        codesMap.put("nld", SYC_DUTCH);
        codesMap.put("nlb", SYC_DUTCH);
        codesMap.put("swe", SYC_SWEDISH);
        codesMap.put("caf", SYC_FRENCH);
        codesMap.put("spu", SYC_SPANISH);
        codesMap.put("nor", SYC_NORWEGIAN);
        codesMap.put("pol", SYC_POLISH);
        codesMap.put("por", SYC_PORTUGUESE);
        codesMap.put("tur", SYC_TURKISH);
        codesMap.put("cze", SYC_CZECH);
        codesMap.put("dan", SYC_DANISH);
        codesMap.put("fin", SYC_FINNISH);
        codesMap.put("cat", SYC_CATALAN);
        codesMap.put("enin", SYC_ENGLISH);

        codesMap.put("svfi", SYC_SWEDISH);
        codesMap.put("grk", SYC_GREEK);
        codesMap.put("rus", SYC_RUSSIAN);
        codesMap.put("bra", SYC_PORTUGUESE);
        codesMap.put("ice", SYC_ICELANDIC);
        

    }

    private ElanLanguage(int value, String charset, String name) {
        this.value = value;
        this.charset = charset;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * Printed in HashMap order, which is not the order the codes were added.
     */
    public static void printCodes() {

        for (String key: codesMap.keySet())
        {
            System.out.println(key+ "\t"+ codesMap.get(key).toString());
        }

    }



    /**
     * Gets the ElanLanguage from the given language in int format
     *
     * @param value
     * @return
     * @throws IllegalArgumentException if the integer doesn't represent a ce
     * language code
     */
    public static ElanLanguage fromInt(int value) {
        // For example fromInt(17) gives SYC_FRENCH, while fromInt(1) throws.
        ElanLanguage el = lookup.get(value);
        if (el == null) {
            throw new IllegalArgumentException(value + " is not a valid language");
        }
        return el;
    }

    public static ElanLanguage fromCode(String code) {
        // Case-sensitive exact match: "caf" gives SYC_FRENCH, while "FRE", an unlisted code or
        // null give SYC_UNKNOWN_LANGUAGE.
        ElanLanguage el = codesMap.get(code);
        if (el == null) {
            el = SYC_UNKNOWN_LANGUAGE;
        }
        return el;
    }

    @Override
    public String toString() {
        // The display name, not the constant name, so the combo box shows "French" instead of
        // SYC_FRENCH.
        return name;
    }
}
