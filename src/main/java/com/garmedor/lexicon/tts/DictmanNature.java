/*
 * Lists the grammatical categories used by the dictionary manager, each tied to the integer code
 * stored for an entry. fromInt turns a stored code back into a constant through a lookup table.
 * toWordType collapses the detailed categories into the coarser WordType set and falls back to
 * UNKNOWN. Both tables are built in static blocks after the constants exist, because an enum
 * constructor cannot touch the class's non-constant static fields.
 */
package com.garmedor.lexicon.tts;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes the Grammatical Category of entries in the Dictman (Garmedor Dictionary Manager)
 */
public enum DictmanNature {

    /**
     * Codes are not contiguous: nothing uses 0x03 through 0x09, so fromInt rejects those values.
     */
    EOF_POS(0x01),
    UNKNOWN_POS(0x02),
    INVARIABLE(0x0A),
    VERB(0x0B),
    AUX(0x0C),
    NOUN(0x0D),
    ADJ(0x0E),
    DET(0x0F),
    PRONIND(0x10),
    PRONPER(0x11),
    PRONDEM(0x12),
    PRONREL(0x13),
    PRONINT(0x14),
    PRONPOS(0x15),
    PRONREF(0x16),
    ADV(0x17),
    PREP(0x18),
    CONJCOOR(0x19),
    CONJSUB(0x1A),
    INTERJ(0x1B),
    PUNCTUATION(0x1C),
    ENDPUNCT(0x1D),
    INFINIT(0x1E),
    PARTPASSE(0x1F),
    PARTPRES(0x20),
    PAUSE(0x21),
    PAROUV(0x22),
    PARFER(0x23),
    GUILLEMET(0x24),
    ADVN(0x25),
    CHIF(0x26),
    CLIT(0x27),
    NCLIT(0x28),
    NUM(0x29),
    PRON(0x2A),
    CONJ(0x2B),
    PUNCTUATION1(0x2C),
    PUNCTUATION2(0x2D),
    PAUSE_TAG(0x2E),
    PRN_TAG(0x2F),
    ACRO(0x30),
    ABBR(0x31),
    FW(0x32),
    LOC(0x33),
    ABBR_RIGHT(0x34),
    LETTER(0x35),
    PUNCTUATION3(0x36),
    ENU_BE(0x37),
    ENU_BEG(0x38),
    ENU_DO(0x39),
    ENU_HAVE(0x3A),
    ENU_HVG(0x3B),
    ENU_RP(0x3C),
    ENU_TO(0x3D),
    MARQINT(0x3E),
    PRONIND_N(0x3F),
    CONJPREP(0x40),
    CONJVERB(0x41),
    NOUNADV(0x42),
    PRONDEM_IND(0x43),
    PRONCONJ(0x44),
    PREPNOUN(0x45),
    PARTPASSE_A(0x46),
    AUXADJ_FA(0x47),
    AUXADJ_VAR(0x48),
    AUXNOUN(0x49),
    PASTAUX(0x4A),
    CONJ_N(0x4B),
    CLIT_N(0x4C),
    PRON_N(0x4D),
    PRONDEM_N(0x4E),
    PREP_N(0x4F),
    AUX_N(0x50),
    INDART(0x51),
    DEMADV(0x52),
    DEM(0x53),
    DEM_SA(0x54),
    CONJ_ENN(0x55),
    PRONREL_N(0x56),
    VERBSAY(0x57),
    PREPADV(0x58),
    ADV_STRESS(0x59),
    CLIT_STRESS(0x5A),
    CONJ_STRESS(0x5B),
    DET_STRESS(0x5C),
    INTERSTRESS(0x5D),
    PREP_STRESS(0x5E),
    PRON_STRESS(0x5F),
    DEFART(0x60),
    NOUN_INDEF(0x61),
    VERBIMP(0x62),
    VERBPAST(0x63),
    VERBPPA(0x64),
    VERBPHR(0x65),
    EMPH_TAG(0x66),

    /**
     * POS_MAX is an ordinary constant in the lookup table, so fromInt(0x67) returns it instead of
     * throwing.
     */
    POS_MAX(0x67),

    // These share their values with ENU_BE, ENU_BEG and ENU_DO
    FRF_DETPREP(0x37),
    /**
     * Because lookup is filled in declaration order and a later put overwrites an earlier one,
     * fromInt(0x38) returns FRF_DETIND, never ENU_BEG. Likewise, 0x37 gives FRF_DETPREP and 0x39
     * gives FRF_DETINT.
     */
    FRF_DETIND(0x38),
    FRF_DETINT(0x39);
    /**
     * The integer code this category stands for in the dictionary; it is set once by the
     * constructor and returned by getValue.
     */
    private int value;

    public int getValue() {
        return value;
    }

    /**
     * An EnumMap keyed by constant. Categories left out, such as AUX, the ENU_ entries or the FRF_
     * entries, have no WordType of their own and map to UNKNOWN. Several categories share a
     * target: for example, VERB, INFINIT, PARTPASSE and PARTPRES all give VERB.
     */
    private static final Map<DictmanNature, WordType> toWordTypeMap;

    static {
        toWordTypeMap = new EnumMap<DictmanNature, WordType>(DictmanNature.class);
        toWordTypeMap.put(INVARIABLE, WordType.PROPERNOUN);
        toWordTypeMap.put(NOUN, WordType.NOUN);
        toWordTypeMap.put(FW, WordType.CONTRACTION);
        toWordTypeMap.put(VERB, WordType.VERB);
        toWordTypeMap.put(INFINIT, WordType.VERB);
        toWordTypeMap.put(PARTPASSE, WordType.VERB);
        toWordTypeMap.put(PARTPRES, WordType.VERB);
        toWordTypeMap.put(ADV, WordType.ADVERB);
        toWordTypeMap.put(ADVN, WordType.ADVERB);
        toWordTypeMap.put(ADJ, WordType.ADJECTIVE);
        toWordTypeMap.put(PRONIND, WordType.QUANTIFIER);
        toWordTypeMap.put(PRONPER, WordType.PRONOUN);
        toWordTypeMap.put(PRONDEM, WordType.PRONOUN);
        toWordTypeMap.put(PRONREL, WordType.PRONOUN);
        toWordTypeMap.put(PRONINT, WordType.PRONOUN);
        toWordTypeMap.put(PRONPOS, WordType.PRONOUN);
        toWordTypeMap.put(PRONREF, WordType.PRONOUN);
        toWordTypeMap.put(PRON, WordType.PRONOUN);
        toWordTypeMap.put(CONJ, WordType.CONJUNCTION);
        toWordTypeMap.put(CONJCOOR, WordType.CONJUNCTION);
        toWordTypeMap.put(CONJSUB, WordType.CONJUNCTION);
        toWordTypeMap.put(NUM, WordType.ORDINAL);
        toWordTypeMap.put(CHIF, WordType.CARDINAL);
        toWordTypeMap.put(DET, WordType.DETERMINER);
        toWordTypeMap.put(PUNCTUATION, WordType.PUNCTUATION);
        toWordTypeMap.put(PUNCTUATION1, WordType.PUNCTUATION);
        toWordTypeMap.put(PUNCTUATION2, WordType.PUNCTUATION);
        toWordTypeMap.put(ENDPUNCT, WordType.PUNCTUATION);
        toWordTypeMap.put(PAUSE, WordType.PUNCTUATION);
        toWordTypeMap.put(PAROUV, WordType.PUNCTUATION);
        toWordTypeMap.put(PARFER, WordType.PUNCTUATION);
        toWordTypeMap.put(GUILLEMET, WordType.PUNCTUATION);
        toWordTypeMap.put(INTERJ, WordType.INTERJECTION);
        toWordTypeMap.put(ACRO, WordType.ABBREVIATION);
        toWordTypeMap.put(ABBR, WordType.ABBREVIATION);
        toWordTypeMap.put(ABBR_RIGHT, WordType.ABBREVIATION);
        toWordTypeMap.put(PREP, WordType.PREPOSITION);
    }

    /**
     * Example: INFINIT.toWordType() gives VERB, while EOF_POS, which is absent from the table,
     * gives UNKNOWN; the method never returns null.
     */
    public WordType toWordType() {
        WordType wt = toWordTypeMap.get(this);
        return wt != null ? wt : WordType.UNKNOWN;
    }
    /**
     * Sized from values() up front. It holds one entry per distinct code, so each of the three
     * shared codes keeps only the later constant.
     */
    private static final Map<Integer, DictmanNature> lookup = new HashMap<Integer, DictmanNature>(values().length);

    static {
        for (DictmanNature nature : DictmanNature.values()) {
            lookup.put(nature.value, nature);
        }
    }

    /**
     * Acts as the inverse of getValue for all but the shared codes. For example, fromInt(0x0D)
     * gives NOUN, while fromInt(0) or fromInt(0x68) throws IllegalArgumentException.
     */
    public static DictmanNature fromInt(int value) {
        DictmanNature nature = lookup.get(value);
        if (null == nature) {
            throw new IllegalArgumentException(value + " does not map to a valid dictman nature");
        }
        return nature;
    }

    private DictmanNature(int value) {
        this.value = value;
    }
}
