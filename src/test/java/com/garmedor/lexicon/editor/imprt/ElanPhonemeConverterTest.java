/*
 * Checks ElanPhonemeConverter on single transcriptions and on language names. Each ELAN segment
 * ends with a double quote and maps to a phoneme padded with spaces, and the longest matching rule
 * wins. An unknown language yields an empty transcription and a null language name.
 */
package com.garmedor.lexicon.editor.imprt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ElanPhonemeConverterTest {

    @Test
    void convertsAnElanTranscriptionWithItsStressMarks() {
        assertEquals(" b o~ Z u R ",
                ElanPhonemeConverter.convert(ElanLanguage.SYC_FRENCH, ElanCountry.SYC_FRA, "b\"on\"j\"ou\"r\""));
        assertEquals(" h E1 l @U ",
                ElanPhonemeConverter.convert(ElanLanguage.SYC_ENGLISH, ElanCountry.SYC_USA, "h\"*e\"l\"ou\""));
        // The unknown language has no rules, so even a complete segment gives an empty string
        // rather than null.
        assertEquals("", ElanPhonemeConverter.convert(ElanLanguage.SYC_UNKNOWN_LANGUAGE, ElanCountry.SYC_FRA, "a\""));
    }

    @Test
    void takesTheLongestRuleThatTheTranscriptionHolds() {
        // ts, s' and dz each convert as one unit rather than letter by letter, and TS maps to tS.
        assertEquals(" ts a s' dz e tS ",
                ElanPhonemeConverter.convert(ElanLanguage.SYC_POLISH, ElanCountry.SYC_POL, "ts\"a\"s'\"dz\"e\"TS\""));
        assertEquals(" tS e rr o nt e ",
                ElanPhonemeConverter.convert(ElanLanguage.SYC_SPANISH, ElanCountry.SYC_USA, "tS\"e\"rr\"o\"nt\"e\""));
        // A "#" before t becomes the "_" boundary.
        assertEquals(" p O m _ t @ R ",
                ElanPhonemeConverter.convert(ElanLanguage.SYC_FRENCH, ElanCountry.SYC_FRA, "p\"o\"m\"#t\"e\"r\""));
        assertEquals(" S O ", // without its closing mark
                ElanPhonemeConverter.convert(ElanLanguage.SYC_FRENCH, ElanCountry.SYC_FRA, "ch\"o"));
    }

    @Test
    void namesTheGarmedorLanguageOfALanguageAndCountry() {
        // The name depends on the country as well: English with USA and with GBR gives two
        // different names.
        assertEquals("USEnglish", ElanPhonemeConverter.getGarmedorLanguage(ElanLanguage.SYC_ENGLISH, ElanCountry.SYC_USA));
        assertEquals("British", ElanPhonemeConverter.getGarmedorLanguage(ElanLanguage.SYC_ENGLISH, ElanCountry.SYC_GBR));
        assertNull(ElanPhonemeConverter.getGarmedorLanguage(ElanLanguage.SYC_UNKNOWN_LANGUAGE, ElanCountry.SYC_FRA));
    }
}
