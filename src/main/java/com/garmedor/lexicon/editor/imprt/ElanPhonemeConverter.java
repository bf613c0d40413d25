/*
 * Converts a phoneme string written in one of several per-language source notations into target
 * symbols, each followed by a space, with stress text added after vowels. The public convert picks
 * a static Rules table from language and country. The private convert then walks the input and
 * asks findRule for the rule matching at the current index; it emits that rule's target or skips
 * one unmatched character, and carries a pending stress level from markers to the next vowel. Each
 * Rules constructor sorts its table during class initialization, and findRule depends on that
 * order. getGarmedorLanguage maps the same language and country pairs to a language name.
 */
package com.garmedor.lexicon.editor.imprt;

import java.util.Arrays;
import java.util.Comparator;

/**
 * ElanPhonemeConverter converts a phonetic notation from Elan to its
 * equivalent in the corresponding notation of Garmedor, using the
 * rules provided by Elan. The conversion is made with convert, given the
 * language and country of said phonemes.
 */
public abstract class ElanPhonemeConverter {

    /**
     * The structure of the rules for converting the phonemes
     */
    private static class PhoRules {

        /**
         * Key text this rule consumes, including any trailing double quote, which is part of the
         * key rather than a delimiter. findRule compares it with the input one character at a
         * time, and convert then advances the input by its full length. Keys are case sensitive,
         * so "AA\"" and "aa\"" in the Brazilian table are distinct rules.
         */
        String sourceAlpha;

        /**
         * Output used while a stress level is pending. It is appended verbatim, so a value with an
         * inner space such as "a n" emits two symbols. The value "None" makes convert emit nothing
         * for the rule. For a type 'S' rule it is parsed as the new stress level instead of being
         * emitted.
         */
        String targetAlphaS;

        /**
         * Output used when no stress is pending. In many entries it equals targetAlphaS. Where
         * they differ, as in the Arabic "K\"" rule with "k" and "K", a pending stress changes the
         * symbol even for consonants. Only targetAlphaS is tested for "None", so this value never
         * suppresses output by itself.
         */
        String targetAlphaU;

        /**
         * Rule class read by convert. 'S' replaces the pending stress with targetAlphaS as a
         * number. 'V' appends the pending stress text after its output and clears the stress. Any
         * other value, such as 'C' or 'M' in the tables, only appends output and leaves a pending
         * stress for a later vowel.
         */
        char type;



        /**
         * Private, so rules are built only by the static tables of the enclosing class; the four
         * values are stored as given and read directly by findRule and convert.
         */
        private PhoRules(String sA, String tAS, String tAU, char t) {
            sourceAlpha = sA;
            targetAlphaS = tAS;
            targetAlphaU = tAU;
            type = t;
        }
    }

    /**
     * Structure for the rules of each language
     */
    private static class Rules {

        char sylChar; /* syllable separator */

        char wordSep; /* word separator */

        /**
         * convert compares only charAt(0) of each marker string, so every one must be non-empty or
         * the first character of any input throws StringIndexOutOfBoundsException; characters
         * after the first are never looked at.
         */
        String stress1;
        String stress2;
        String stress3;
        String stress4;
        String stress5;
        String stress6;  /* stress markers (up to six)*/

        /**
         * Text appended right after a vowel's output for pending levels 1 to 6. An empty text adds
         * nothing, yet a pending level still makes convert choose targetAlphaS over targetAlphaU
         * for every rule until the next vowel.
         */
        String stress1t;
        String stress2t;
        String stress3t;
        String stress4t;
        String stress5t;
        String stress6t;  /* stress markers representations */


        /**
         * Phoneme table for this language. The constructor sorts this array in place, so the array
         * the caller passed is reordered as well. Its written order only matters among keys that
         * are equal, which keep their relative order because Arrays.sort on objects is stable.
         */
        PhoRules rules[];

        /**
         * Arguments come in this order: two separator characters, six marker strings, their six
         * output texts and the table. Each static Rules constant below passes a PhoRules array
         * declared above it. Static fields initialize in textual order, and a null array would
         * make Arrays.sort throw NullPointerException, so a table must stay above the Rules that
         * uses it.
         */
        private Rules(char sc, char ws, String stress1, String stress2, String stress3, String stress4, String stress5,
                      String stress6, String stress1t, String stress2t, String stress3t, String stress4t, String stress5t, String stress6t,
                      PhoRules r[]) {
            this.sylChar = sc;
            this.wordSep = ws;
            this.stress1 = stress1;
            this.stress2 = stress2;
            this.stress3 = stress3;
            this.stress4 = stress4;
            this.stress5 = stress5;
            this.stress6 = stress6;
            this.stress1t = stress1t;
            this.stress2t = stress2t;
            this.stress3t = stress3t;
            this.stress4t = stress4t;
            this.stress5t = stress5t;
            this.stress6t = stress6t;
            // String.compareTo orders keys by UTF-16 code unit. A key that is a prefix of another
            // therefore sorts first ("#" before "##"). A double quote, code 0x22, sorts ahead of
            // digits, letters and most punctuation, so the key ending right after a shared prefix
            // usually opens its block; findRule's fallback relies on that.
            rules = r;
            /* findRule narrows down on rules that share a beginning: they must follow each other */
            Arrays.sort(rules, Comparator.comparing((PhoRules p) -> p.sourceAlpha));
        }
    }

    /**
     * Finds the rule that matches the start of tofind by narrowing an index range one character at
     * a time. At position pos it keeps the contiguous block of rules in [start, stop] whose
     * character at pos equals tofind's character there. It returns the index once the block holds
     * one rule. If no rule continues, it returns the first rule of the last non-empty block. It
     * returns -1 when nothing matches the first character. convert always passes start 0, stop
     * rules.length and pos 0.
     */
    private static int findRule(String tofind, Rules rul, int start, int stop, int pos) {
        int b;


        // Each pass either returns or replaces [start, stop] by a sub-block and moves pos on by
        // one, so the loop ends. On the first pass stop is rules.length, one past the last index.
        // Afterwards it is an inclusive index, which is why both scans below also test against
        // rules.length.
        while (stop > start) {
            b = start;
            int e = 0;
            // No key contains '\0', so once the input is used up the block cannot continue and the
            // fallback below applies. With English input "#", the block at pos 1 is "#" and "##".
            // "#" is too short and "##" has '#' there, so no rule continues and "#" is returned.
            char c = pos < tofind.length() ? tofind.charAt(pos) : '\0'; /* past the end matches no rule */

            // b restarts at the block's first index and skips rules that are too short to have a
            // character at pos or that differ there. A rule too short has already matched
            // completely, so it drops out of later blocks. The b <= stop bound lets b reach stop +
            // 1, which the next test reads as an empty result.
            while (b < rul.rules.length && (pos >= rul.rules[b].sourceAlpha.length() || rul.rules[b].sourceAlpha.charAt(pos) != c) && b <= stop) {
                b++;
            }

            // No rule in the block continues with c. At pos 0 no key starts with the character, so
            // nothing matches. Otherwise the previous block is kept and its first rule is
            // returned. After sorting, that is the rule whose next character sorts lowest, often
            // the one ending right there: for English input "ax" it is "a\"", ahead of "aa\"",
            // "ah\"", "ai\"" and "au\"".
            if (b > stop) {
                if (pos == 0) {
                    return (-1);
                }
                if (start < rul.rules.length) {
                    return (start);
                } else {
                    return (-1);
                }
            }
            // Runs from the first match to one past the last rule that shares c at pos. Sorting
            // makes these rules adjacent. For example, Danish input "2:q1\"" narrows the '2' keys
            // to nine, then ':' to six, 'q' to three and '1' to "2:q1\"" alone.
            e = b;
            while (e < rul.rules.length && pos < rul.rules[e].sourceAlpha.length() && rul.rules[e].sourceAlpha.charAt(pos) == c && e <= stop) {
                e++;
            }

            // Steps back from the first non-matching index so that stop is again an inclusive
            // index.
            e--;

            // The next pass compares the following input character within this narrower block;
            // once start equals stop the loop condition fails.
            start = b;
            stop = e;
            pos++;
        }

        // A single remaining rule is returned without comparing its later characters with tofind,
        // so the shortest prefix that sets it apart decides the match. English "b\"" is picked
        // from its first character alone, since no other key starts with 'b', and convert then
        // advances by the key's full length of two.
        if (stop == start) {
            // For an empty table the loop never runs, start and stop are both 0, and this test
            // returns -1.
            if (stop < rul.rules.length) {
                return (start);
            } else {
                return (-1);
            }
        }

        // Reached when the first pass found no key at all. b ran to rules.length without passing
        // stop, start became rules.length and stop one less, which ended the loop with stop below
        // start.
        return (-1);
    }

    /**
     * Walks source with index i and builds the output. At each step it updates the pending stress
     * from the current character, looks up a rule on the remaining input, and then either emits
     * the rule's symbol with a trailing space or skips one character. The stress survives
     * consonants and is cleared by the next vowel, so a marker applies to the first vowel after
     * it.
     */
    private static String convert(Rules rul, String source) {
        int size = source.length();
        int i = 0;
        // Pending stress level. 0 means none, and 1 to 6 select stress1t to stress6t after the
        // next vowel. A type 'S' rule may store any integer; a value outside 1 to 6 still selects
        // targetAlphaS but adds no marker text.
        int stress = 0;

        // Output starts with one space, and each emitted rule adds a space after its symbol. An
        // empty source therefore returns " ", and each symbol is enclosed in spaces, for example "
        // b eI1 ".
        StringBuilder target = new StringBuilder(" ");
        // i can pass size when the last key matched is longer than the text left, for instance a
        // lone final "a" matched by the English key "a\"". The loop condition still ends the walk
        // cleanly.
        while (i < size) {
            int posRul = -1;

            char c = source.charAt(i);

            // This test comes before the markers, so a marker as the final character still gives
            // level 2. It applies only when a step lands on the final character, since keys jump
            // over it. English "b\"a" lands on 'a' and yields " b {2 ". "b\"a\"" ends inside the
            // key "a\"" and yields " b { ".
            if (i == size - 1) {  /* the last letter gets stress 2 */
                stress = 2;
            } else if (c == rul.stress1.charAt(0)) {
                stress = 1;
            } else if (c == rul.stress2.charAt(0)) {
                stress = 2;
            } else if (c == rul.stress3.charAt(0)) {
                stress = 3;
            } else if (c == rul.stress4.charAt(0)) {
                stress = 4;
            } else if (c == rul.stress5.charAt(0)) {
                stress = 5;
            } else if (c == rul.stress6.charAt(0)) {
                stress = 6;
            }

            /*  look for the translation  */
            posRul = findRule(source.substring(i), rul, 0, rul.rules.length, 0);


            if (posRul != -1) {

                // i moves by the key's length, not by how many characters findRule compared.
                // Characters after the deciding prefix are therefore consumed unread, and i may
                // end beyond size.
                i = i + rul.rules[posRul].sourceAlpha.length();

                // parseInt throws NumberFormatException unless targetAlphaS holds an integer, so
                // an 'S' rule must store its level there. The rule emits nothing, not even a
                // space.
                if (rul.rules[posRul].type == 'S') {   /* si es un stress */
                    stress = Integer.parseInt(rul.rules[posRul].targetAlphaS); /* ultimo stress manda */
                } else {
                    // A "None" rule consumes its key and appends nothing, not even a space, and
                    // leaves any pending stress as it was. In the French and Spanish tables the
                    // bare key "\"" works this way, so a stray double quote vanishes.
                    if (rul.rules[posRul].targetAlphaS.equals("None")) {
                        ; /* none targetAlphabet */
                    } else {
                        // A pending stress picks the stressed form for consonants too, and they
                        // leave it pending. In Arabic, a final "D" starts a step on the last
                        // character and gives "d", while "D\"" in mid-word gives "D".
                        if (stress != 0) {
                            target.append(rul.rules[posRul].targetAlphaS);
                        } else {
                            target.append(rul.rules[posRul].targetAlphaU);
                        }
                        // Only vowels take the marker text and clear the stress. With English
                        // "*b\"ei\"", '*' sets level 1, "b\"" emits "b" and keeps it pending, and
                        // "ei\"" emits "eI" followed by "1", so the result is " b eI1 ".
                        if (rul.rules[posRul].type == 'V') { /*vocal agregar indicad*/
                            // Levels without a case here, 0 included, append nothing, and so does
                            // an empty marker text.
                            switch (stress) {

                                case 1:
                                    target.append(rul.stress1t);
                                    break;
                                case 2:
                                    target.append(rul.stress2t);
                                    break;
                                case 3:
                                    target.append(rul.stress3t);
                                    break;
                                case 4:
                                    target.append(rul.stress4t);
                                    break;
                                case 5:
                                    target.append(rul.stress5t);
                                    break;
                                case 6:
                                    target.append(rul.stress6t);
                                    break;
                            }
                            // Cleared after every vowel, marked or not, so each later vowel needs
                            // its own marker, a '§' or the final-character rule to be stressed.
                            stress = 0;
                        }
                        // Keeps each emitted rule separated from the next by one space, so
                        // multi-symbol targets such as "w a" stay split into symbols.
                        target.append(" ");
                    }
                }
            } else /* combinacion no reconocida agregar caracter ignorado */ {
                // The walk always moves on by at least one character, so an input full of
                // characters that no key starts with still ends, returning just " ".
                i++;
            }
        }
        return (target.toString());
    }


    /**
     * Selects the table for language, using country only to choose a regional variant, then
     * converts source with it. A null country matches no comparison and gets the default variant.
     * A null language makes the enum switch throw NullPointerException. A language with no case
     * here, such as SYC_ICELANDIC, leaves rules null.
     */
    public static String convert(ElanLanguage language, ElanCountry country, String source) {
        Rules rules = null;
        switch (language) {
            case SYC_ARABIC:
                rules = ARA_ELAN_RULES;
                break;
            case SYC_CATALAN:
                rules = CAT_ELAN_RULES;
                break;
            case SYC_CZECH:
                rules = CZE_ELAN_RULES;
                break;
            case SYC_DANISH:
                rules = DAN_ELAN_RULES;
                break;
            case SYC_DUTCH:
                // Belgium selects the NLB table; any other country, null included, selects NLD.
                if (country == ElanCountry.SYC_BEL) {
                    rules = NLB_ELAN_RULES;
                }
                else {
                    rules = NLD_ELAN_RULES;
                }
                break;
            case SYC_ENGLISH:
                // The USA and India have their own tables; any other country, null included, falls
                // back to ENG.
                if (country == ElanCountry.SYC_USA) {
                    rules = USA_ELAN_RULES;
                } else if (country == ElanCountry.SYC_IND) {
                    rules = ENI_ELAN_RULES;
                } else {
                    rules = ENG_ELAN_RULES;
                }
                break;
            case SYC_FINNISH:
                rules = FIN_ELAN_RULES;
                break;
            case SYC_FRENCH:
                // Canada selects CAF, whose extra keys include a second "e\"", "o\"" and others;
                // any other country selects FRE.
                if (country == ElanCountry.SYC_CAN) {
                    rules = CAF_ELAN_RULES;
                }
                else {
                    rules = FRE_ELAN_RULES;
                }
                break;
            case SYC_GERMAN:
                rules = GER_ELAN_RULES;
                break;
            case SYC_GREEK:
                rules = GRK_ELAN_RULES;
                break;

            case SYC_ITALIAN:
                rules = ITA_ELAN_RULES;
                break;

            case SYC_NORWEGIAN:
                rules = NOR_ELAN_RULES;
                break;
            case SYC_POLISH:
                rules = POL_ELAN_RULES;
                break;
            case SYC_PORTUGUESE:
                // Brazil selects BRA, whose keys double the letter, such as "aa\""; any other
                // country selects POR, whose keys carry stress digits.
                if (country == ElanCountry.SYC_BRA) {
                    rules = BRA_ELAN_RULES;
                }
                else {
                    rules = POR_ELAN_RULES;
                }
                break;

            case SYC_RUSSIAN:
                rules = RUS_ELAN_RULES;
                break;
            case SYC_SPANISH:
                // The USA selects SPU, whose vowel keys carry stress as a digit, such as "a1\"",
                // instead of the colon form "a:\"" used by SPA.
                if (country == ElanCountry.SYC_USA) {
                    rules = SPU_ELAN_RULES;
                }
                else {
                    rules = SPA_ELAN_RULES;
                }
                break;

            case SYC_SWEDISH:
                // Finland selects SWF; any other country, null included, selects SWE.
                if (country == ElanCountry.SYC_FIN) {
                    rules = SWF_ELAN_RULES;
                }
                else {
                    rules = SWE_ELAN_RULES;
                }
                break;
            case SYC_TURKISH:
                rules = TUR_ELAN_RULES;
                break;
        }


        // rules stays null only for a language without a case above. source is not read then, so
        // even a null source returns "".
        if (rules != null) {
            return convert(rules, source);
        }
        return "";
    }


    /**
     * Maps a language and country to a target language name, using the same country tests as
     * convert, so the name matches the table convert would pick. It also names SYC_ICELANDIC,
     * returns null for any constant without a case, and a null lang makes the switch throw
     * NullPointerException.
     */
    public static String getGarmedorLanguage(ElanLanguage lang, ElanCountry country) {
        switch (lang) {
            case SYC_ARABIC:
                return "Arabic";
            case SYC_CATALAN:
                return "Catalan";
            case SYC_CZECH:
                return "Czech";
            case SYC_DANISH:
                return "Danish";
            case SYC_DUTCH:
                // Country tests here mirror those in convert; the two switches must change
                // together when a regional variant is added, or a name and its table would
                // disagree.
                if (country == ElanCountry.SYC_BEL) return "BelgianDutch";
                return "Dutch";
            case SYC_ENGLISH:
                if (country == ElanCountry.SYC_USA) return "USEnglish";
                if (country == ElanCountry.SYC_IND) return "IndianEnglish";
                return "British";
            case SYC_FINNISH:
                return "Finnish";
            case SYC_FRENCH:
                if (country == ElanCountry.SYC_CAN) return "CanadianFrench";
                return "French";
            case SYC_GERMAN:
                return "German";
            case SYC_GREEK:
                return "Greek";
            case SYC_NORWEGIAN:
                return "Norwegian";
            case SYC_POLISH:
                return "Polish";
            case SYC_PORTUGUESE:
                if (country == ElanCountry.SYC_BRA) return "Brazilian";
                return "Portuguese";
            case SYC_RUSSIAN:
                return "Russian";
            case SYC_SPANISH:
                if (country == ElanCountry.SYC_USA) return "USSpanish";
                return "Spanish";
            case SYC_SWEDISH:
                if (country == ElanCountry.SYC_FIN) return "FinlandSwedish";
                return "Swedish";
            case SYC_TURKISH:
                return "Turkish";
            case SYC_ITALIAN:
                return "Italian";
            case SYC_ICELANDIC:
                return "Icelandic";
            // null, not an empty string, signals an unmapped language; callers must check for it
            // before using the name.
            default:
                return null;
        }

    }

    /**
     * Arabic keys are letters, some followed by "N", with a closing double quote, plus "#" and
     * "##". "##" emits "%1NOUN" verbatim as an 'M' rule that leaves stress pending. For "AN\"",
     * the 'A' block is "A\"" and "AN\"", and 'N' at position 1 selects "AN\"", whose target "a n"
     * emits two symbols. Of the two "k\"" rules, the vowel listed first is the one findRule
     * returns.
     */
    private static final PhoRules[] ARA_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("A\"", "a", "a", 'V'),
            new PhoRules("AN\"", "a n", "a n", 'V'),
            new PhoRules("B\"", "b", "b", 'C'),
            new PhoRules("C\"", "T", "T", 'C'),
            new PhoRules("D\"", "d", "D", 'C'),
            new PhoRules("E\"", "X", "E", 'C'),
            new PhoRules("F\"", "f", "f", 'C'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("H\"", "h", "h", 'C'),
            new PhoRules("I\"", "i", "i", 'V'),
            new PhoRules("IN\"", "i n", "i n", 'V'),
            new PhoRules("J\"", "Z", "Z", 'C'),
            new PhoRules("K\"", "k", "K", 'C'),
            new PhoRules("L\"", "l", "l", 'C'),
            new PhoRules("M\"", "m", "M", 'C'),
            new PhoRules("N\"", "n", "n", 'C'),
            new PhoRules("O\"", "s.", "s.", 'C'),
            new PhoRules("P\"", "t.", "t.", 'C'),
            new PhoRules("Q\"", "q", "Q", 'C'),
            new PhoRules("R\"", "r", "R", 'C'),
            new PhoRules("S\"", "s", "s", 'C'),
            new PhoRules("T\"", "t", "t", 'C'),
            new PhoRules("U\"", "u", "u", 'V'),
            new PhoRules("UN\"", "u n", "u n", 'V'),
            new PhoRules("V\"", "D", "V", 'C'),
            new PhoRules("W\"", "w", "w", 'C'),
            new PhoRules("X\"", "x", "X", 'C'),
            new PhoRules("Y\"", "j", "j", 'C'),
            new PhoRules("Z\"", "z", "z", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("aN\"", "a n", "a n", 'V'),
            new PhoRules("b\"", "u", "u", 'V'),
            new PhoRules("bN\"", "u n", "u n", 'V'),
            new PhoRules("c\"", "i", "i", 'V'),
            new PhoRules("cN\"", "i n", "i n", 'V'),
            new PhoRules("d\"", "aa", "aa", 'V'),
            new PhoRules("e\"", "uu", "uu", 'V'),
            new PhoRules("f\"", "ii", "ii", 'V'),
            new PhoRules("j\"", "uu", "uu", 'V'),
            new PhoRules("k\"", "aa", "aa", 'V'),
            new PhoRules("k\"", "j", "j", 'C'),
            new PhoRules("l\"", "d.", "d.", 'C'),
            new PhoRules("m\"", "z.", "z.", 'C'),
            new PhoRules("n\"", "ii", "ii", 'V'),
            new PhoRules("o\"", "S", "S", 'C'),
            new PhoRules("s\"", "H", "H", 'C'),
            new PhoRules("u\"", "?", "?", 'C'),

    };

    /**
     * Every marker slot holds "§" and every marker text is empty. Stress therefore shows only as
     * the choice of targetAlphaS, after a literal '§' or when a step starts on the final
     * character.
     */
    private static final Rules ARA_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", ARA_ELAN_PHO_RULES);

    /**
     * Brazilian keys double the letter before the quote. Case matters: "aa\"" gives "6" and "AA\""
     * gives "a", and after sorting all uppercase keys precede lowercase ones. Keys sharing a first
     * letter form one block split by the second character, so "r^\"" and "rr\"" part at position
     * 1, '^' sorting before 'r'.
     */
    private static final PhoRules[] BRA_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("AA\"", "a", "a", 'V'),
            new PhoRules("EE\"", "e", "e", 'V'),
            new PhoRules("II\"", "i", "i", 'V'),
            new PhoRules("OO\"", "O", "O", 'V'),
            new PhoRules("RR\"", "R", "R", 'C'),
            new PhoRules("SS\"", "S", "S", 'C'),
            new PhoRules("UU\"", "u", "u", 'V'),
            new PhoRules("ZZ\"", "Z", "Z", 'C'),
            new PhoRules("aa\"", "6", "6", 'V'),
            new PhoRules("a~\"", "6~", "6~", 'V'),
            new PhoRules("bb\"", "b", "b", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dd\"", "d", "d", 'C'),
            new PhoRules("ee\"", "E", "E", 'V'),
            new PhoRules("e~\"", "e~", "e~", 'V'),
            new PhoRules("ff\"", "f", "f", 'C'),
            new PhoRules("gg\"", "g", "g", 'C'),
            new PhoRules("ii\"", "j", "j", 'C'),
            new PhoRules("i~\"", "i~", "i~", 'V'),
            new PhoRules("kk\"", "k", "k", 'C'),
            new PhoRules("l^\"", "L", "L", 'C'),
            new PhoRules("ll\"", "l", "l", 'C'),
            new PhoRules("mm\"", "m", "m", 'C'),
            new PhoRules("n^\"", "J", "J", 'C'),
            new PhoRules("nn\"", "n", "n", 'C'),
            new PhoRules("oo\"", "o", "o", 'V'),
            new PhoRules("o~\"", "o~", "o~", 'V'),
            new PhoRules("pp\"", "p", "p", 'C'),
            new PhoRules("r^\"", "r", "r", 'C'),
            new PhoRules("rr\"", "R", "R", 'C'),
            new PhoRules("ss\"", "s", "s", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("tt\"", "t", "t", 'C'),
            new PhoRules("uu\"", "w", "w", 'C'),
            new PhoRules("u~\"", "u~", "u~", 'V'),
            new PhoRules("vv\"", "v", "v", 'C'),
            new PhoRules("zz\"", "z", "z", 'C'),

    };

    /**
     * All markers are "§" with empty texts, so this table's output carries no stress marks; the
     * level-2 rule for the final character only switches to targetAlphaS, which equals
     * targetAlphaU in every entry here.
     */
    private static final Rules BRA_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", BRA_ELAN_PHO_RULES);

    /**
     * Canadian French. The first key, a bare double quote mapped to "None", swallows any quote not
     * consumed by a longer key and sorts first, since '"' has the lowest code among the keys.
     * "e\"", "o\"", "r\"", "u\"", "y\"", "z\"" and "j\"" each appear twice. The stable sort keeps
     * the first listed in front and findRule returns it, so "e\"" gives "@", "y\"" the consonant
     * "j", and "z\"" gives "z" stressed or "Z" unstressed.
     */
    private static final PhoRules CAF_ELAN_PHO_RULES[] = {

            new PhoRules("\"", "None", "None", 'M'),
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("2\"", "2", "2", 'V'),
            new PhoRules("9\"", "9", "9", 'V'),
            new PhoRules("9~\"", "9~", "9~", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@@\"", "@@", "@@", 'V'),
            new PhoRules("A\"", "A", "A", 'V'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("E\"", "E", "E", 'V'),
            new PhoRules("E:\"", "E:", "E:", 'V'),
            new PhoRules("H\"", "H", "H", 'C'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("R\"", "R", "R", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("U\"", "U", "U", 'V'),
            new PhoRules("V\"", "V", "V", 'V'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("ai\"", "E", "E", 'V'),
            new PhoRules("an\"", "a~", "a~", 'V'),
            new PhoRules("au\"", "o", "o", 'V'),
            new PhoRules("a~\"", "a~", "a~", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("ch\"", "S", "S", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("e\"", "@", "@", 'V'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("ei\"", "e", "e", 'V'),
            new PhoRules("eu\"", "2", "2", 'V'),
            new PhoRules("e~\"", "e~", "e~", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("hh\"", "hh", "hh", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("in\"", "e~", "e~", 'V'),
            new PhoRules("j\"", "Z", "Z", 'C'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o\"", "O", "O", 'V'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("oe\"", "9", "9", 'V'),
            new PhoRules("oi\"", "w a", "w a", 'V'),
            new PhoRules("on\"", "o~", "o~", 'V'),
            new PhoRules("ou\"", "u", "u", 'V'),
            new PhoRules("o~\"", "o~", "o~", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "R", "R", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r=\"", "r=", "r=", 'V'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u\"", "y", "y", 'V'),
            new PhoRules("ui\"", "H i", "H i", 'V'),
            new PhoRules("un\"", "9~", "9~", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "j", "j", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("z\"", "z", "Z", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
    };


    /**
     * Markers are all "§" with empty texts, so Canadian French stress affects output only where
     * stressed and unstressed targets differ, as in the first "z\"" rule.
     */
    private static final Rules CAF_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", CAF_ELAN_PHO_RULES);


    /**
     * Catalan keys carry stress as a '1' before the quote, "a1\"" next to "a\"", and double
     * consonants such as "ll\"" next to "l\"". '1' sorts after the quote, so the second character
     * alone separates each plain key from its stressed twin. A '#' in the input matches no key
     * here and is dropped.
     */
    private static final PhoRules[] CAT_ELAN_PHO_RULES = {
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("B\"", "B", "B", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("E\"", "E", "E", 'V'),
            new PhoRules("E1\"", "E1", "E1", 'V'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("J\"", "J", "J", 'C'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("LL\"", "LL", "LL", 'C'),
            new PhoRules("M\"", "M", "M", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("O1\"", "O1", "O1", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("W\"", "W", "W", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("bb\"", "bb", "bb", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dd\"", "dd", "dd", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("gg\"", "gg", "gg", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("jj\"", "jj", "jj", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("ll\"", "ll", "ll", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("mm\"", "mm", "mm", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("nn\"", "nn", "nn", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("pp\"", "pp", "pp", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("rr\"", "rr", "rr", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
    };


    /**
     * Markers are all "§" with empty texts; stress in Catalan output comes only from the digit
     * inside keys such as "e1\"".
     */
    private static final Rules CAT_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", CAT_ELAN_PHO_RULES);



    /**
     * Czech keys use an apostrophe for forms such as "d'\"" and a colon for length. For "a:1\"",
     * findRule narrows the six 'a' keys to "a:\"" and "a:1\"" at ':', then to "a:1\"" at '1'. For
     * "a:\"", the quote at position 2 leaves "a:\"" alone.
     */
    private static final PhoRules[] CZE_ELAN_PHO_RULES = {
            new PhoRules("2:\"", "2:", "2:", 'V'),
            new PhoRules("2:1\"", "2:1", "2:1", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("E:\"", "E:", "E:", 'V'),
            new PhoRules("E:1\"", "E:1", "E:1", 'V'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("H\"", "H", "H", 'C'),
            new PhoRules("M\"", "M", "M", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("R\"", "R", "R", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a:\"", "a:", "a:", 'V'),
            new PhoRules("a:1\"", "a:1", "a:1", 'V'),
            new PhoRules("au\"", "au", "au", 'V'),
            new PhoRules("au1\"", "au1", "au1", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("c\"", "c", "c", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("d\'\"", "d\'", "d\'", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dz\"", "dz", "dz", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("eu\"", "eu", "eu", 'V'),
            new PhoRules("eu1\"", "eu1", "eu1", 'V'),
            new PhoRules("eu:\"", "eu:", "eu:", 'V'),
            new PhoRules("eu:1\"", "eu:1", "eu:1", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("l=\"", "l=", "l=", 'V'),
            new PhoRules("l=1\"", "l=1", "l=1", 'V'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("m=\"", "m=", "m=", 'V'),
            new PhoRules("m=1\"", "m=1", "m=1", 'V'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("n\'\"", "n\'", "n\'", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("o:\"", "o:", "o:", 'V'),
            new PhoRules("o:1\"", "o:1", "o:1", 'V'),
            new PhoRules("ou\"", "ou", "ou", 'V'),
            new PhoRules("ou1\"", "ou1", "ou1", 'V'),
            new PhoRules("ou:\"", "ou:", "ou:", 'V'),
            new PhoRules("ou:1\"", "ou:1", "ou:1", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r\'\"", "r\'", "r\'", 'C'),
            new PhoRules("r=\"", "r=", "r=", 'V'),
            new PhoRules("r=1\"", "r=1", "r=1", 'V'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("t\'\"", "t\'", "t\'", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("ts\"", "ts", "ts", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
    };


    /**
     * Markers are all "§" with empty texts, so stress appears only through the digits written into
     * keys and targets such as "e:1".
     */
    private static final Rules CZE_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", CZE_ELAN_PHO_RULES);


    /**
     * Danish keys stack length ':', a 'q' modifier and a level digit 1 or 2 before the quote, so
     * lookups may need four characters: "2:q1\"" passes through blocks of nine, six, three and
     * one. Syllabic consonant keys such as "D=\"" are typed as vowels, so in convert they take and
     * clear a pending stress like any vowel.
     */
    private static final PhoRules[] DAN_ELAN_PHO_RULES = {
            new PhoRules("&\"", "&", "&", 'V'),
            new PhoRules("&1\"", "&1", "&1", 'V'),
            new PhoRules("&2\"", "&2", "&2", 'V'),
            new PhoRules("2\"", "2", "2", 'V'),
            new PhoRules("21\"", "21", "21", 'V'),
            new PhoRules("22\"", "22", "22", 'V'),
            new PhoRules("2:\"", "2:", "2:", 'V'),
            new PhoRules("2:1\"", "2:1", "2:1", 'V'),
            new PhoRules("2:2\"", "2:2", "2:2", 'V'),
            new PhoRules("2:q\"", "2:q", "2:q", 'V'),
            new PhoRules("2:q1\"", "2:q1", "2:q1", 'V'),
            new PhoRules("2:q2\"", "2:q2", "2:q2", 'V'),
            new PhoRules("6\"", "6", "6", 'V'),
            new PhoRules("61\"", "61", "61", 'V'),
            new PhoRules("62\"", "62", "62", 'V'),
            new PhoRules("9\"", "9", "9", 'V'),
            new PhoRules("91\"", "91", "91", 'V'),
            new PhoRules("92\"", "92", "92", 'V'),
            new PhoRules("9:\"", "9:", "9:", 'V'),
            new PhoRules("9:1\"", "9:1", "9:1", 'V'),
            new PhoRules("9:2\"", "9:2", "9:2", 'V'),
            new PhoRules("9:q\"", "9:q", "9:q", 'V'),
            new PhoRules("9:q1\"", "9:q1", "9:q1", 'V'),
            new PhoRules("9:q2\"", "9:q2", "9:q2", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("@2\"", "@2", "@2", 'V'),
            new PhoRules("A\"", "A", "A", 'V'),
            new PhoRules("A1\"", "A1", "A1", 'V'),
            new PhoRules("A2\"", "A2", "A2", 'V'),
            new PhoRules("A:\"", "A:", "A:", 'V'),
            new PhoRules("A:1\"", "A:1", "A:1", 'V'),
            new PhoRules("A:2\"", "A:2", "A:2", 'V'),
            new PhoRules("A:q\"", "A:q", "A:q", 'V'),
            new PhoRules("A:q1\"", "A:q1", "A:q1", 'V'),
            new PhoRules("A:q2\"", "A:q2", "A:q2", 'V'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("D=\"", "D=", "D=", 'V'),
            new PhoRules("D=1\"", "D=1", "D=1", 'V'),
            new PhoRules("D=2\"", "D=2", "D=2", 'V'),
            new PhoRules("DD\"", "DD", "DD", 'C'),
            new PhoRules("Dq\"", "Dq", "Dq", 'C'),
            new PhoRules("E\"", "E", "E", 'V'),
            new PhoRules("E1\"", "E1", "E1", 'V'),
            new PhoRules("E2\"", "E2", "E2", 'V'),
            new PhoRules("E:\"", "E:", "E:", 'V'),
            new PhoRules("E:1\"", "E:1", "E:1", 'V'),
            new PhoRules("E:2\"", "E:2", "E:2", 'V'),
            new PhoRules("E:q\"", "E:q", "E:q", 'V'),
            new PhoRules("E:q1\"", "E:q1", "E:q1", 'V'),
            new PhoRules("E:q2\"", "E:q2", "E:q2", 'V'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("N=\"", "N=", "N=", 'V'),
            new PhoRules("N=1\"", "N=1", "N=1", 'V'),
            new PhoRules("N=2\"", "N=2", "N=2", 'V'),
            new PhoRules("Nq\"", "Nq", "Nq", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("O1\"", "O1", "O1", 'V'),
            new PhoRules("O2\"", "O2", "O2", 'V'),
            new PhoRules("O:\"", "O:", "O:", 'V'),
            new PhoRules("O:1\"", "O:1", "O:1", 'V'),
            new PhoRules("O:2\"", "O:2", "O:2", 'V'),
            new PhoRules("O:q\"", "O:q", "O:q", 'V'),
            new PhoRules("O:q1\"", "O:q1", "O:q1", 'V'),
            new PhoRules("O:q2\"", "O:q2", "O:q2", 'V'),
            new PhoRules("Q\"", "Q", "Q", 'V'),
            new PhoRules("Q1\"", "Q1", "Q1", 'V'),
            new PhoRules("Q2\"", "Q2", "Q2", 'V'),
            new PhoRules("Q:\"", "Q:", "Q:", 'V'),
            new PhoRules("Q:1\"", "Q:1", "Q:1", 'V'),
            new PhoRules("Q:2\"", "Q:2", "Q:2", 'V'),
            new PhoRules("Q:q\"", "Q:q", "Q:q", 'V'),
            new PhoRules("Q:q1\"", "Q:q1", "Q:q1", 'V'),
            new PhoRules("Q:q2\"", "Q:q2", "Q:q2", 'V'),
            new PhoRules("R\"", "R", "R", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("V\"", "V", "V", 'V'),
            new PhoRules("V1\"", "V1", "V1", 'V'),
            new PhoRules("V2\"", "V2", "V2", 'V'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a2\"", "a2", "a2", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e2\"", "e2", "e2", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("e:2\"", "e:2", "e:2", 'V'),
            new PhoRules("e:q\"", "e:q", "e:q", 'V'),
            new PhoRules("e:q1\"", "e:q1", "e:q1", 'V'),
            new PhoRules("e:q2\"", "e:q2", "e:q2", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i2\"", "i2", "i2", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("i:2\"", "i:2", "i:2", 'V'),
            new PhoRules("i:q\"", "i:q", "i:q", 'V'),
            new PhoRules("i:q1\"", "i:q1", "i:q1", 'V'),
            new PhoRules("i:q2\"", "i:q2", "i:q2", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("j=\"", "j=", "j=", 'V'),
            new PhoRules("j=1\"", "j=1", "j=1", 'V'),
            new PhoRules("j=2\"", "j=2", "j=2", 'V'),
            new PhoRules("jq\"", "jq", "jq", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("l=\"", "l=", "l=", 'V'),
            new PhoRules("l=1\"", "l=1", "l=1", 'V'),
            new PhoRules("l=2\"", "l=2", "l=2", 'V'),
            new PhoRules("lq\"", "lq", "lq", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("m=\"", "m=", "m=", 'V'),
            new PhoRules("m=1\"", "m=1", "m=1", 'V'),
            new PhoRules("m=2\"", "m=2", "m=2", 'V'),
            new PhoRules("mq\"", "mq", "mq", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("n=\"", "n=", "n=", 'V'),
            new PhoRules("n=1\"", "n=1", "n=1", 'V'),
            new PhoRules("n=2\"", "n=2", "n=2", 'V'),
            new PhoRules("nq\"", "nq", "nq", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("o2\"", "o2", "o2", 'V'),
            new PhoRules("o:\"", "o:", "o:", 'V'),
            new PhoRules("o:1\"", "o:1", "o:1", 'V'),
            new PhoRules("o:2\"", "o:2", "o:2", 'V'),
            new PhoRules("o:q\"", "o:q", "o:q", 'V'),
            new PhoRules("o:q1\"", "o:q1", "o:q1", 'V'),
            new PhoRules("o:q2\"", "o:q2", "o:q2", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r\'\"", "r\'", "r\'", 'C'),
            new PhoRules("rq\"", "rq", "rq", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u2\"", "u2", "u2", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("u:2\"", "u:2", "u:2", 'V'),
            new PhoRules("u:q\"", "u:q", "u:q", 'V'),
            new PhoRules("u:q1\"", "u:q1", "u:q1", 'V'),
            new PhoRules("u:q2\"", "u:q2", "u:q2", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("w=\"", "w=", "w=", 'V'),
            new PhoRules("w=1\"", "w=1", "w=1", 'V'),
            new PhoRules("w=2\"", "w=2", "w=2", 'V'),
            new PhoRules("wq\"", "wq", "wq", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("y1\"", "y1", "y1", 'V'),
            new PhoRules("y2\"", "y2", "y2", 'V'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("y:2\"", "y:2", "y:2", 'V'),
            new PhoRules("y:q\"", "y:q", "y:q", 'V'),
            new PhoRules("y:q1\"", "y:q1", "y:q1", 'V'),
            new PhoRules("y:q2\"", "y:q2", "y:q2", 'V'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("{2\"", "{2", "{2", 'V'),
            new PhoRules("{:\"", "{:", "{:", 'V'),
            new PhoRules("{:1\"", "{:1", "{:1", 'V'),
            new PhoRules("{:2\"", "{:2", "{:2", 'V'),
            new PhoRules("{:q\"", "{:q", "{:q", 'V'),
            new PhoRules("{:q1\"", "{:q1", "{:q1", 'V'),
            new PhoRules("{:q2\"", "{:q2", "{:q2", 'V'),

    };


    /**
     * Markers are all "§" with empty texts; Danish levels come from the key digits, mapped one to
     * one onto identical targets.
     */
    private static final Rules DAN_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", DAN_ELAN_PHO_RULES);





    /**
     * British English keys are mostly lowercase digraphs such as "sh\"" or "ai\"", each emitting
     * one target symbol. "#" gives "_" and "##" gives "%1NOUN": at position 1 only "##" continues
     * with '#'. Stressed and unstressed targets are identical, so stress shows only through
     * ENG_ELAN_RULES marker texts.
     */
    private static final PhoRules[] ENG_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@@\"", "3:", "3:", 'V'),
            new PhoRules("a\"", "{", "{", 'V'),
            new PhoRules("aa\"", "A:", "A:", 'V'),
            new PhoRules("ah\"", "{", "{", 'V'),
            new PhoRules("ai\"", "aI", "aI", 'V'),
            new PhoRules("au\"", "aU", "aU", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("ch\"", "tS", "tS", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dh\"", "D", "D", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e@\"", "e@", "e@", 'V'),
            new PhoRules("ei\"", "eI", "eI", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "I", "I", 'V'),
            new PhoRules("i@\"", "I@", "I@", 'V'),
            new PhoRules("ii\"", "i:", "i:", 'V'),
            new PhoRules("jh\"", "dZ", "dZ", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("ng\"", "N", "N", 'C'),
            new PhoRules("o\"", "Q", "Q", 'V'),
            new PhoRules("oi\"", "OI", "OI", 'V'),
            new PhoRules("oo\"", "O:", "O:", 'V'),
            new PhoRules("ou\"", "@U", "@U", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("sh\"", "S", "S", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("th\"", "T", "T", 'C'),
            new PhoRules("u\"", "U", "U", 'V'),
            new PhoRules("u@\"", "U@", "U@", 'V'),
            new PhoRules("uh\"", "V", "V", 'V'),
            new PhoRules("uu\"", "u:", "u:", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "j", "j", 'C'),
            new PhoRules("zh\"", "Z", "Z", 'C'),
    };

    /**
     * '*' sets level 1 and '~' level 2, shown after the next vowel as "1" and "2". No English key
     * starts with either character, so each is skipped once it has set the stress. The
     * final-character rule uses level 2 too, so a lone final vowel letter gets "2".
     */
    private static final Rules ENG_ELAN_RULES = new Rules('.', '§', "*", "~", "§", "§", "§", "§",
            "1", "2", "", "", "", "", ENG_ELAN_PHO_RULES);


    /**
     * Indian English keys already carry level digits and use "_h" for aspiration. For "b_h\"", the
     * 'b' block is "b\"" and "b_h\"", and '_' at position 1 selects the longer key. "_\"" is
     * itself a key emitting "_".
     */
    private static final PhoRules[] ENI_ELAN_PHO_RULES = {
            new PhoRules("3:\"", "3:", "3:", 'V'),
            new PhoRules("3:1\"", "3:1", "3:1", 'V'),
            new PhoRules("3:2\"", "3:2", "3:2", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("@2\"", "@2", "@2", 'V'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("I1\"", "I1", "I1", 'V'),
            new PhoRules("I2\"", "I2", "I2", 'V'),
            new PhoRules("I@\"", "I@", "I@", 'V'),
            new PhoRules("I@1\"", "I@1", "I@1", 'V'),
            new PhoRules("I@2\"", "I@2", "I@2", 'V'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("OI\"", "OI", "OI", 'V'),
            new PhoRules("OI1\"", "OI1", "OI1", 'V'),
            new PhoRules("OI2\"", "OI2", "OI2", 'V'),
            new PhoRules("Q\"", "Q", "Q", 'V'),
            new PhoRules("Q1\"", "Q1", "Q1", 'V'),
            new PhoRules("Q2\"", "Q2", "Q2", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("U\"", "U", "U", 'V'),
            new PhoRules("U1\"", "U1", "U1", 'V'),
            new PhoRules("U2\"", "U2", "U2", 'V'),
            new PhoRules("U@\"", "U@", "U@", 'V'),
            new PhoRules("U@1\"", "U@1", "U@1", 'V'),
            new PhoRules("U@2\"", "U@2", "U@2", 'V'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a2\"", "a2", "a2", 'V'),
            new PhoRules("aI\"", "aI", "aI", 'V'),
            new PhoRules("aI1\"", "aI1", "aI1", 'V'),
            new PhoRules("aI2\"", "aI2", "aI2", 'V'),
            new PhoRules("aU\"", "aU", "aU", 'V'),
            new PhoRules("aU1\"", "aU1", "aU1", 'V'),
            new PhoRules("aU2\"", "aU2", "aU2", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("b_h\"", "b_h", "b_h", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("d_h\"", "d_h", "d_h", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e2\"", "e2", "e2", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("e:2\"", "e:2", "e:2", 'V'),
            new PhoRules("e@\"", "e@", "e@", 'V'),
            new PhoRules("e@1\"", "e@1", "e@1", 'V'),
            new PhoRules("e@2\"", "e@2", "e@2", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("g_h\"", "g_h", "g_h", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("hj\"", "hj", "hj", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i2\"", "i2", "i2", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("i:2\"", "i:2", "i:2", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("kS\"", "kS", "kS", 'C'),
            new PhoRules("k_h\"", "k_h", "k_h", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o:\"", "o:", "o:", 'V'),
            new PhoRules("o:1\"", "o:1", "o:1", 'V'),
            new PhoRules("o:2\"", "o:2", "o:2", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("p_h\"", "p_h", "p_h", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r=\"", "r=", "r=", 'V'),
            new PhoRules("r=1\"", "r=1", "r=1", 'V'),
            new PhoRules("r=2\"", "r=2", "r=2", 'V'),
            new PhoRules("rD\"", "rD", "rD", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("t_h\"", "t_h", "t_h", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u2\"", "u2", "u2", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("u:2\"", "u:2", "u:2", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("{2\"", "{2", "{2", 'V'),
    };


    /**
     * Markers are all "§" with empty texts, so stress for this table is carried only by the digits
     * inside keys such as "aI1\"".
     */
    private static final Rules ENI_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", ENI_ELAN_PHO_RULES);


    /**
     * Finnish keys combine vowels, '&' and '{' with ':' length and a 1 or 2 digit. '&' sorts
     * before digits and '{' after lowercase letters, so their blocks sit at opposite ends of the
     * table. For "y&1\"", the twelve 'y' keys narrow to three at '&' and to one at '1'; doubled
     * consonants such as "kk\"" split from "k\"" at position 1.
     */
    private static final PhoRules[] FIN_ELAN_PHO_RULES = {
            new PhoRules("&\"", "&", "&", 'V'),
            new PhoRules("&1\"", "&1", "&1", 'V'),
            new PhoRules("&2\"", "&2", "&2", 'V'),
            new PhoRules("&:\"", "&:", "&:", 'V'),
            new PhoRules("&:1\"", "&:1", "&:1", 'V'),
            new PhoRules("&:2\"", "&:2", "&:2", 'V'),
            new PhoRules("&i\"", "&i", "&i", 'V'),
            new PhoRules("&i1\"", "&i1", "&i1", 'V'),
            new PhoRules("&i2\"", "&i2", "&i2", 'V'),
            new PhoRules("&y\"", "&y", "&y", 'V'),
            new PhoRules("&y1\"", "&y1", "&y1", 'V'),
            new PhoRules("&y2\"", "&y2", "&y2", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("A\"", "A", "A", 'V'),
            new PhoRules("A1\"", "A1", "A1", 'V'),
            new PhoRules("A2\"", "A2", "A2", 'V'),
            new PhoRules("A:\"", "A:", "A:", 'V'),
            new PhoRules("A:1\"", "A:1", "A:1", 'V'),
            new PhoRules("A:2\"", "A:2", "A:2", 'V'),
            new PhoRules("Ai\"", "Ai", "Ai", 'V'),
            new PhoRules("Ai1\"", "Ai1", "Ai1", 'V'),
            new PhoRules("Ai2\"", "Ai2", "Ai2", 'V'),
            new PhoRules("Au\"", "Au", "Au", 'V'),
            new PhoRules("Au1\"", "Au1", "Au1", 'V'),
            new PhoRules("Au2\"", "Au2", "Au2", 'V'),
            new PhoRules("C\"", "C", "C", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("NN\"", "NN", "NN", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("O1\"", "O1", "O1", 'V'),
            new PhoRules("O2\"", "O2", "O2", 'V'),
            new PhoRules("O:\"", "O:", "O:", 'V'),
            new PhoRules("O:1\"", "O:1", "O:1", 'V'),
            new PhoRules("O:2\"", "O:2", "O:2", 'V'),
            new PhoRules("Oi\"", "Oi", "Oi", 'V'),
            new PhoRules("Oi1\"", "Oi1", "Oi1", 'V'),
            new PhoRules("Oi2\"", "Oi2", "Oi2", 'V'),
            new PhoRules("Ou\"", "Ou", "Ou", 'V'),
            new PhoRules("Ou1\"", "Ou1", "Ou1", 'V'),
            new PhoRules("Ou2\"", "Ou2", "Ou2", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("SS\"", "SS", "SS", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("W\"", "W", "W", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("bb\"", "bb", "bb", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dd\"", "dd", "dd", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e2\"", "e2", "e2", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("e:2\"", "e:2", "e:2", 'V'),
            new PhoRules("ei\"", "ei", "ei", 'V'),
            new PhoRules("ei1\"", "ei1", "ei1", 'V'),
            new PhoRules("ei2\"", "ei2", "ei2", 'V'),
            new PhoRules("eu\"", "eu", "eu", 'V'),
            new PhoRules("eu1\"", "eu1", "eu1", 'V'),
            new PhoRules("eu2\"", "eu2", "eu2", 'V'),
            new PhoRules("ey\"", "ey", "ey", 'V'),
            new PhoRules("ey1\"", "ey1", "ey1", 'V'),
            new PhoRules("ey2\"", "ey2", "ey2", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("ff\"", "ff", "ff", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("gg\"", "gg", "gg", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("hh\"", "hh", "hh", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i2\"", "i2", "i2", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("i:2\"", "i:2", "i:2", 'V'),
            new PhoRules("ie\"", "ie", "ie", 'V'),
            new PhoRules("ie1\"", "ie1", "ie1", 'V'),
            new PhoRules("ie2\"", "ie2", "ie2", 'V'),
            new PhoRules("iu\"", "iu", "iu", 'V'),
            new PhoRules("iu1\"", "iu1", "iu1", 'V'),
            new PhoRules("iu2\"", "iu2", "iu2", 'V'),
            new PhoRules("iy\"", "iy", "iy", 'V'),
            new PhoRules("iy1\"", "iy1", "iy1", 'V'),
            new PhoRules("iy2\"", "iy2", "iy2", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("jj\"", "jj", "jj", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("kk\"", "kk", "kk", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("ll\"", "ll", "ll", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("mm\"", "mm", "mm", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("nn\"", "nn", "nn", 'C'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("pp\"", "pp", "pp", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("rr\"", "rr", "rr", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("ss\"", "ss", "ss", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("tt\"", "tt", "tt", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u2\"", "u2", "u2", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("u:2\"", "u:2", "u:2", 'V'),
            new PhoRules("uO\"", "uO", "uO", 'V'),
            new PhoRules("uO1\"", "uO1", "uO1", 'V'),
            new PhoRules("uO2\"", "uO2", "uO2", 'V'),
            new PhoRules("ui\"", "ui", "ui", 'V'),
            new PhoRules("ui1\"", "ui1", "ui1", 'V'),
            new PhoRules("ui2\"", "ui2", "ui2", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("vv\"", "vv", "vv", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("y&\"", "y&", "y&", 'V'),
            new PhoRules("y&1\"", "y&1", "y&1", 'V'),
            new PhoRules("y&2\"", "y&2", "y&2", 'V'),
            new PhoRules("y1\"", "y1", "y1", 'V'),
            new PhoRules("y2\"", "y2", "y2", 'V'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("y:2\"", "y:2", "y:2", 'V'),
            new PhoRules("yi\"", "yi", "yi", 'V'),
            new PhoRules("yi1\"", "yi1", "yi1", 'V'),
            new PhoRules("yi2\"", "yi2", "yi2", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("{2\"", "{2", "{2", 'V'),
            new PhoRules("{:\"", "{:", "{:", 'V'),
            new PhoRules("{:1\"", "{:1", "{:1", 'V'),
            new PhoRules("{:2\"", "{:2", "{:2", 'V'),
            new PhoRules("{i\"", "{i", "{i", 'V'),
            new PhoRules("{i1\"", "{i1", "{i1", 'V'),
            new PhoRules("{i2\"", "{i2", "{i2", 'V'),
            new PhoRules("{y\"", "{y", "{y", 'V'),
            new PhoRules("{y1\"", "{y1", "{y1", 'V'),
            new PhoRules("{y2\"", "{y2", "{y2", 'V'),
    };


    /**
     * Markers are all "§" with empty texts, leaving Finnish stress to the key digits.
     */
    private static final Rules FIN_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", FIN_ELAN_PHO_RULES);



    /**
     * French, like the Canadian table but without duplicate keys. A bare quote maps to "None" and
     * is swallowed. "oi\"" emits "w a" and "ui\"" emits "H i", two symbols each. "z\"" gives "z"
     * when stress is pending and "Z" otherwise.
     */
    private static final PhoRules[] FRE_ELAN_PHO_RULES = {

            new PhoRules("\"", "None", "None", 'M'),
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("ai\"", "E", "E", 'V'),
            new PhoRules("an\"", "a~", "a~", 'V'),
            new PhoRules("au\"", "o", "o", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("ch\"", "S", "S", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("e\"", "@", "@", 'V'),
            new PhoRules("ei\"", "e", "e", 'V'),
            new PhoRules("eu\"", "2", "2", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("in\"", "e~", "e~", 'V'),
            new PhoRules("j\"", "Z", "Z", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o\"", "O", "O", 'V'),
            new PhoRules("oe\"", "9", "9", 'V'),
            new PhoRules("oi\"", "w a", "w a", 'V'),
            new PhoRules("on\"", "o~", "o~", 'V'),
            new PhoRules("ou\"", "u", "u", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "R", "R", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "y", "y", 'V'),
            new PhoRules("ui\"", "H i", "H i", 'V'),
            new PhoRules("un\"", "9~", "9~", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "j", "j", 'C'),
            new PhoRules("z\"", "z", "Z", 'C'),
    };


    /**
     * Markers are all "§" with empty texts; only a '§' or a step starting on the final character
     * creates a pending stress, which then picks "z" over "Z".
     */
    private static final Rules FRE_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", FRE_ELAN_PHO_RULES);

    /**
     * German keys are a letter plus '.' or two letters, before the quote, and ":" alone emits "_".
     * Many vowel targets begin with "? ", emitting two symbols. '.' sorts before letters, so for
     * "sh.\"" the 's' block "s.\"", "sh.\"" splits at 'h'. "AR\"" is typed as a consonant, so it
     * keeps a pending stress for a later vowel.
     */
    private static final PhoRules[] GER_ELAN_PHO_RULES = {

            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),

            new PhoRules(":", "_", "_", 'C'),
            new PhoRules("@.\"", "@", "@", 'V'),
            new PhoRules("A.\"", "a", "a", 'V'),
            new PhoRules("AI\"", "aI", "aI", 'V'),
            new PhoRules("AN\"", "? a~", "? a~", 'V'),
            new PhoRules("AR\"", "6", "6", 'C'),
            new PhoRules("AU\"", "aU", "aU", 'V'),
            new PhoRules("E.\"", "E", "E", 'V'),
            new PhoRules("EN\"", "? E~", "? E~", 'V'),
            new PhoRules("H@\"", "? @", "? @", 'V'),
            new PhoRules("HA\"", "? a", "? a", 'V'),
            new PhoRules("HE\"", "? E", "? E", 'V'),
            new PhoRules("HF\"", "? E:", "? E:", 'V'),
            new PhoRules("HI\"", "? I", "? I", 'V'),
            new PhoRules("HO\"", "? O", "? O", 'V'),
            new PhoRules("HQ\"", "? 9", "? 9", 'V'),
            new PhoRules("HU\"", "? U", "? U", 'V'),
            new PhoRules("HY\"", "? Y", "? Y", 'V'),
            new PhoRules("Ha\"", "? a:", "? a:", 'V'),
            new PhoRules("He\"", "? e", "? e", 'V'),
            new PhoRules("Hi\"", "? i:", "? i:", 'V'),
            new PhoRules("Ho\"", "? o", "? o", 'V'),
            new PhoRules("Hq\"", "? 2:", "? 2:", 'V'),
            new PhoRules("Hu\"", "? u:", "? u:", 'V'),
            new PhoRules("Hy\"", "? y:", "? y:", 'V'),
            new PhoRules("I.\"", "I", "I", 'V'),
            new PhoRules("L.\"", "l=", "l=", 'V'),
            new PhoRules("M.\"", "m=", "m=", 'V'),
            new PhoRules("N.\"", "n=", "n=", 'V'),
            new PhoRules("O.\"", "O", "O", 'V'),
            new PhoRules("OE\"", "9", "9", 'V'),
            new PhoRules("ON\"", "? o~", "? o~", 'V'),
            new PhoRules("OY\"", "OY", "OY", 'V'),
            new PhoRules("R.\"", "r=", "r=", 'V'),
            new PhoRules("U.\"", "U", "U", 'V'),
            new PhoRules("X.\"", "C", "C", 'C'),
            new PhoRules("Y.\"", "Y", "Y", 'V'),
            new PhoRules("a.\"", "a:", "a:", 'V'),
            new PhoRules("ae\"", "E:", "E:", 'V'),
            new PhoRules("ai\"", "? aI", "? aI", 'V'),
            new PhoRules("an\"", "a~", "a~", 'V'),
            new PhoRules("au\"", "? aU", "? aU", 'V'),
            new PhoRules("b.\"", "b", "b", 'C'),
            new PhoRules("ch\"", "S", "S", 'C'),
            new PhoRules("d.\"", "d", "d", 'C'),
            new PhoRules("e.\"", "e", "e", 'V'),
            new PhoRules("en\"", "E~", "E~", 'V'),
            new PhoRules("f.\"", "f", "f", 'C'),
            new PhoRules("g.\"", "g", "g", 'C'),
            new PhoRules("h.\"", "h", "h", 'C'),
            new PhoRules("i.\"", "i:", "i:", 'V'),
            new PhoRules("j.\"", "j", "j", 'C'),
            new PhoRules("jj\"", "Z", "Z", 'C'),
            new PhoRules("k.\"", "k", "k", 'C'),
            new PhoRules("l.\"", "l", "l", 'C'),
            new PhoRules("m.\"", "m", "m", 'C'),
            new PhoRules("n.\"", "n", "n", 'C'),
            new PhoRules("ng\"", "N", "N", 'C'),
            new PhoRules("o.\"", "o", "o", 'V'),
            new PhoRules("oe\"", "2:", "2:", 'V'),
            new PhoRules("on\"", "o~", "o~", 'V'),
            new PhoRules("oy\"", "? OY", "? OY", 'V'),
            new PhoRules("p.\"", "p", "p", 'C'),
            new PhoRules("pf\"", "pf", "pf", 'C'),
            new PhoRules("r.\"", "R", "R", 'C'),
            new PhoRules("s.\"", "s", "s", 'C'),
            new PhoRules("sh.\"", "S", "S", 'C'),
            new PhoRules("t.\"", "t", "t", 'C'),
            new PhoRules("ts\"", "ts", "ts", 'C'),
            new PhoRules("u.\"", "u:", "u:", 'V'),
            new PhoRules("v.\"", "v", "v", 'C'),
            new PhoRules("y.\"", "y:", "y:", 'V'),
            new PhoRules("z.\"", "z", "z", 'C'),
    };

    /**
     * '^' sets level 1, shown after the next vowel as "1". No German key starts with '^', so it is
     * skipped once it has set the stress; the other levels are "§" with empty texts.
     */
    private static final Rules GER_ELAN_RULES = new Rules('§', '§', "^", "§", "§", "§", "§", "§",
            "1", "", "", "", "", "", GER_ELAN_PHO_RULES);



    /**
     * Greek keys include plain and '1' stressed vowels and diphthongs, such as "oU\"" and "oU1\"",
     * and clusters such as "ps\"" and "ks\"". Each maps to an identical target.
     */
    private static final PhoRules[] GRK_ELAN_PHO_RULES = {
            new PhoRules("C\"", "C", "C", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("IU\"", "IU", "IU", 'V'),
            new PhoRules("IU1\"", "IU1", "IU1", 'V'),
            new PhoRules("J\"", "J", "J", 'C'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("M\"", "M", "M", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("OI\"", "OI", "OI", 'V'),
            new PhoRules("OI1\"", "OI1", "OI1", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("aI\"", "aI", "aI", 'V'),
            new PhoRules("aI1\"", "aI1", "aI1", 'V'),
            new PhoRules("aU\"", "aU", "aU", 'V'),
            new PhoRules("aU1\"", "aU1", "aU1", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("c\"", "c", "c", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dz\"", "dz", "dz", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("eI\"", "eI", "eI", 'V'),
            new PhoRules("eI1\"", "eI1", "eI1", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("gj\"", "gj", "gj", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("ks\"", "ks", "ks", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("oU\"", "oU", "oU", 'V'),
            new PhoRules("oU1\"", "oU1", "oU1", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("ps\"", "ps", "ps", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("ts\"", "ts", "ts", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
    };


    /**
     * Markers are all "§" with empty texts, so Greek stress reaches the output only through the
     * '1' written in keys.
     */
    private static final Rules GRK_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", GRK_ELAN_PHO_RULES);


    /**
     * Italian geminates repeat a key with its quote, as in "t\"t\"" for "tt". The 't' block holds
     * "t\"", "t\"t\"", "t\"tS\"", "t\"ts\"", "tS\"" and "ts\"". For "t\"tS\"", the quote keeps
     * four keys, 't' keeps three and 'S' picks "t\"tS\"", which consumes five characters. For
     * "t\"a\"", no key continues with 'a', and the fallback returns "t\"".
     */
    private static final PhoRules[] ITA_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("E\"", "E", "E", 'V'),
            new PhoRules("J\"", "J", "J", 'C'),
            new PhoRules("J\"J\"", "JJ", "JJ", 'C'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("L\"L\"", "LL", "LL", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("S\"S\"", "SS", "SS", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("b\"b\"", "bb", "bb", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dz\"", "dz", "dz", 'C'),
            new PhoRules("d\"d\"", "dd", "dd", 'C'),
            new PhoRules("d\"dZ\"", "ddZ", "ddZ", 'C'),
            new PhoRules("d\"dz\"", "ddz", "ddz", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("f\"f\"", "ff", "ff", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("g\"g\"", "gg", "gg", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("k\"k\"", "kk", "kk", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("l\"l\"", "ll", "ll", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("m\"m\"", "mm", "mm", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("n\"n\"", "nn", "nn", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("p\"p\"", "pp", "pp", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r\"r\"", "rr", "rr", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("s\"s\"", "ss", "ss", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("ts\"", "ts", "ts", 'C'),
            new PhoRules("t\"t\"", "tt", "tt", 'C'),
            new PhoRules("t\"tS\"", "ttS", "ttS", 'C'),
            new PhoRules("t\"ts\"", "tts", "tts", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("v\"v\"", "vv", "vv", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
    };


    /**
     * An apostrophe sets level 1, shown as "1" after the next vowel. No Italian key starts with
     * it, so it is skipped after setting the stress; '.' is passed as the syllable character.
     */
    private static final Rules ITA_ELAN_RULES = new Rules('.', '§', "'", "§", "§", "§", "§", "§",
            "1", "", "", "", "", "", ITA_ELAN_PHO_RULES);


    private static final PhoRules[] NLB_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("$\"", "@", "@", 'V'),
            new PhoRules("?", "?", "?", 'C'),
            new PhoRules("@\"", "Au", "Au", 'V'),
            new PhoRules("A\"", "a", "a", 'V'),
            new PhoRules("E\"", "e", "e", 'V'),
            new PhoRules("G\"", "g", "g", 'C'),
            new PhoRules("H\"", "x", "x", 'C'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("J\"", "Ei", "Ei", 'V'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("V\"", "w", "w", 'C'),
            new PhoRules("Y\"", "9y", "9y", 'V'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("^\"", "V", "V", 'V'),
            new PhoRules("a\"", "A", "A", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("e\"", "E", "E", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "G", "G", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("\u00C9\"", "E:", "E:", 'V'),
            new PhoRules("\u00D6\"", "Oe", "Oe", 'V'),
            new PhoRules("\u00E2\"", "A~", "A~", 'V'),
            new PhoRules("\u00EA\"", "E~", "E~", 'V'),
            new PhoRules("\u00F4\"", "O~", "O~", 'V'),
            new PhoRules("\u00F6\"", "2", "2", 'V'),
            new PhoRules("\u00FB\"", "E~", "E~", 'V'),

    };


    /**
     * '^' sets level 1 and also starts the only '^' key, "^\"", which findRule returns in the same
     * step. Its vowel output takes the pending stress and clears it. The level-1 text is empty, so
     * nothing marks it.
     */
    private static final Rules NLB_ELAN_RULES = new Rules('§', '§', "^", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", NLB_ELAN_PHO_RULES);



    /**
     * Dutch outside Belgium. Keys follow the same scheme, with "$\"" emitting "@" and "J\""
     * emitting "Ei", and accented keys again sort after the ASCII ones.
     */
    private static final PhoRules[] NLD_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("$\"", "@", "@", 'V'),
            new PhoRules("?", "?", "?", 'C'),
            new PhoRules("@\"", "Au", "Au", 'V'),
            new PhoRules("A\"", "a", "a", 'V'),
            new PhoRules("E\"", "e", "e", 'V'),
            new PhoRules("G\"", "g", "g", 'C'),
            new PhoRules("H\"", "x", "x", 'C'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("J\"", "Ei", "Ei", 'V'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("V\"", "w", "w", 'C'),
            new PhoRules("Y\"", "9y", "9y", 'V'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("^\"", "V", "V", 'V'),
            new PhoRules("a\"", "A", "A", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("e\"", "E", "E", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "G", "G", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("\u00C9\"", "E:", "E:", 'V'),
            new PhoRules("\u00D6\"", "Oe", "Oe", 'V'),
            new PhoRules("\u00E2\"", "A~", "A~", 'V'),
            new PhoRules("\u00EA\"", "E~", "E~", 'V'),
            new PhoRules("\u00F4\"", "O~", "O~", 'V'),
            new PhoRules("\u00F6\"", "2", "2", 'V'),
            new PhoRules("\u00FB\"", "E~", "E~", 'V'),

    };


    /**
     * '^' is the level-1 marker with empty text. As in the Belgian table, it also begins the key
     * "^\"", so in convert a '^' is both stress and vowel.
     */
    private static final Rules NLD_ELAN_RULES = new Rules('§', '§', "^", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", NLD_ELAN_PHO_RULES);




    /**
     * Norwegian keys carry levels 1, 3 and 4 and include retroflex 'r' clusters. For "rn=1\"", the
     * 'r' block narrows to five keys at 'n', four at '=' and one at '1'. "k0\"" and "k_h\"" both
     * emit "k_h", and "r1\"" is a consonant emitting "rt_h", not a stressed 'r'.
     */
    private static final PhoRules[] NOR_ELAN_PHO_RULES = {
            new PhoRules("2\"", "2", "2", 'V'),
            new PhoRules("21\"", "21", "21", 'V'),
            new PhoRules("23\"", "23", "23", 'V'),
            new PhoRules("24\"", "24", "24", 'V'),
            new PhoRules("2:\"", "2:", "2:", 'V'),
            new PhoRules("2:1\"", "2:1", "2:1", 'V'),
            new PhoRules("2:3\"", "2:3", "2:3", 'V'),
            new PhoRules("2:4\"", "2:4", "2:4", 'V'),
            new PhoRules("2y\"", "2y", "2y", 'V'),
            new PhoRules("2y1\"", "2y1", "2y1", 'V'),
            new PhoRules("2y3\"", "2y3", "2y3", 'V'),
            new PhoRules("2y4\"", "2y4", "2y4", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("@3\"", "@3", "@3", 'V'),
            new PhoRules("@4\"", "@4", "@4", 'V'),
            new PhoRules("A\"", "A", "A", 'V'),
            new PhoRules("A1\"", "A1", "A1", 'V'),
            new PhoRules("A3\"", "A3", "A3", 'V'),
            new PhoRules("A4\"", "A4", "A4", 'V'),
            new PhoRules("A:\"", "A:", "A:", 'V'),
            new PhoRules("A:1\"", "A:1", "A:1", 'V'),
            new PhoRules("A:3\"", "A:3", "A:3", 'V'),
            new PhoRules("A:4\"", "A:4", "A:4", 'V'),
            new PhoRules("Ai\"", "Ai", "Ai", 'V'),
            new PhoRules("Ai1\"", "Ai1", "Ai1", 'V'),
            new PhoRules("Ai3\"", "Ai3", "Ai3", 'V'),
            new PhoRules("Ai4\"", "Ai4", "Ai4", 'V'),
            new PhoRules("A~\"", "A~", "A~", 'V'),
            new PhoRules("A~1\"", "A~1", "A~1", 'V'),
            new PhoRules("A~3\"", "A~3", "A~3", 'V'),
            new PhoRules("A~4\"", "A~4", "A~4", 'V'),
            new PhoRules("C\"", "C", "C", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("E~\"", "E~", "E~", 'V'),
            new PhoRules("E~1\"", "E~1", "E~1", 'V'),
            new PhoRules("E~3\"", "E~3", "E~3", 'V'),
            new PhoRules("E~4\"", "E~4", "E~4", 'V'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("O1\"", "O1", "O1", 'V'),
            new PhoRules("O3\"", "O3", "O3", 'V'),
            new PhoRules("O4\"", "O4", "O4", 'V'),
            new PhoRules("O:\"", "O:", "O:", 'V'),
            new PhoRules("O:1\"", "O:1", "O:1", 'V'),
            new PhoRules("O:3\"", "O:3", "O:3", 'V'),
            new PhoRules("O:4\"", "O:4", "O:4", 'V'),
            new PhoRules("Oi\"", "Oi", "Oi", 'V'),
            new PhoRules("Oi1\"", "Oi1", "Oi1", 'V'),
            new PhoRules("Oi3\"", "Oi3", "Oi3", 'V'),
            new PhoRules("Oi4\"", "Oi4", "Oi4", 'V'),
            new PhoRules("O~\"", "O~", "O~", 'V'),
            new PhoRules("O~1\"", "O~1", "O~1", 'V'),
            new PhoRules("O~3\"", "O~3", "O~3", 'V'),
            new PhoRules("O~4\"", "O~4", "O~4", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a3\"", "a3", "a3", 'V'),
            new PhoRules("a4\"", "a4", "a4", 'V'),
            new PhoRules("a:\"", "a:", "a:", 'V'),
            new PhoRules("a:1\"", "a:1", "a:1", 'V'),
            new PhoRules("a:3\"", "a:3", "a:3", 'V'),
            new PhoRules("a:4\"", "a:4", "a:4", 'V'),
            new PhoRules("aU\"", "aU", "aU", 'V'),
            new PhoRules("aU1\"", "aU1", "aU1", 'V'),
            new PhoRules("aU3\"", "aU3", "aU3", 'V'),
            new PhoRules("aU4\"", "aU4", "aU4", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e3\"", "e3", "e3", 'V'),
            new PhoRules("e4\"", "e4", "e4", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("e:3\"", "e:3", "e:3", 'V'),
            new PhoRules("e:4\"", "e:4", "e:4", 'V'),
            new PhoRules("eI\"", "eI", "eI", 'V'),
            new PhoRules("eI1\"", "eI1", "eI1", 'V'),
            new PhoRules("eI3\"", "eI3", "eI3", 'V'),
            new PhoRules("eI4\"", "eI4", "eI4", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i3\"", "i3", "i3", 'V'),
            new PhoRules("i4\"", "i4", "i4", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("i:3\"", "i:3", "i:3", 'V'),
            new PhoRules("i:4\"", "i:4", "i:4", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("k0\"", "k_h", "k_h", 'C'),
            new PhoRules("k_h\"", "k_h", "k_h", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("l=\"", "l=", "l=", 'V'),
            new PhoRules("l=1\"", "l=1", "l=1", 'V'),
            new PhoRules("l=3\"", "l=3", "l=3", 'V'),
            new PhoRules("l=4\"", "l=4", "l=4", 'V'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("n=\"", "n=", "n=", 'V'),
            new PhoRules("n=1\"", "n=1", "n=1", 'V'),
            new PhoRules("n=3\"", "n=3", "n=3", 'V'),
            new PhoRules("n=4\"", "n=4", "n=4", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("p0\"", "p_h", "p_h", 'C'),
            new PhoRules("p_h\"", "p_h", "p_h", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r1\"", "rt_h", "rt_h", 'C'),
            new PhoRules("rL\"", "rL", "rL", 'C'),
            new PhoRules("rd\"", "rd", "rd", 'C'),
            new PhoRules("rl\"", "rl", "rl", 'C'),
            new PhoRules("rn\"", "rn", "rn", 'C'),
            new PhoRules("rn=\"", "rn=", "rn=", 'V'),
            new PhoRules("rn=1\"", "rn=1", "rn=1", 'V'),
            new PhoRules("rn=3\"", "rn=3", "rn=3", 'V'),
            new PhoRules("rn=4\"", "rn=4", "rn=4", 'V'),
            new PhoRules("rs\"", "rs", "rs", 'C'),
            new PhoRules("rt\"", "rt", "rt", 'C'),
            new PhoRules("rt_h\"", "rt_h", "rt_h", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("t0\"", "t_h", "t_h", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("t_h\"", "t_h", "t_h", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u3\"", "u3", "u3", 'V'),
            new PhoRules("u4\"", "u4", "u4", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("u:3\"", "u:3", "u:3", 'V'),
            new PhoRules("u:4\"", "u:4", "u:4", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("y1\"", "y1", "y1", 'V'),
            new PhoRules("y3\"", "y3", "y3", 'V'),
            new PhoRules("y4\"", "y4", "y4", 'V'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("y:3\"", "y:3", "y:3", 'V'),
            new PhoRules("y:4\"", "y:4", "y:4", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("{3\"", "{3", "{3", 'V'),
            new PhoRules("{4\"", "{4", "{4", 'V'),
            new PhoRules("{:\"", "{:", "{:", 'V'),
            new PhoRules("{:1\"", "{:1", "{:1", 'V'),
            new PhoRules("{:3\"", "{:3", "{:3", 'V'),
            new PhoRules("{:4\"", "{:4", "{:4", 'V'),
            new PhoRules("{i\"", "{i", "{i", 'V'),
            new PhoRules("{i1\"", "{i1", "{i1", 'V'),
            new PhoRules("{i3\"", "{i3", "{i3", 'V'),
            new PhoRules("{i4\"", "{i4", "{i4", 'V'),
            new PhoRules("{}\"", "{}", "{}", 'V'),
            new PhoRules("{}1\"", "{}1", "{}1", 'V'),
            new PhoRules("{}3\"", "{}3", "{}3", 'V'),
            new PhoRules("{}4\"", "{}4", "{}4", 'V'),
            new PhoRules("}\"", "}", "}", 'V'),
            new PhoRules("}1\"", "}1", "}1", 'V'),
            new PhoRules("}3\"", "}3", "}3", 'V'),
            new PhoRules("}4\"", "}4", "}4", 'V'),
            new PhoRules("}:\"", "}:", "}:", 'V'),
            new PhoRules("}:1\"", "}:1", "}:1", 'V'),
            new PhoRules("}:3\"", "}:3", "}:3", 'V'),
            new PhoRules("}:4\"", "}:4", "}:4", 'V'),
    };

    /**
     * Markers are all "§" with empty texts; Norwegian levels travel inside keys and targets such
     * as "a:3".
     */
    private static final Rules NOR_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", NOR_ELAN_PHO_RULES);


    /**
     * Polish keys are listed unsorted; the Rules constructor sorts them before any lookup. "'",
     * "*", "=", "|" and "#" have no quote. "'" and "*" map to "None", so after setting stress they
     * vanish. With "'a\"", the apostrophe sets level 1 and is swallowed, then "a\"" emits "a1",
     * giving " a1 ". "=" emits "%2." verbatim.
     */
    private static final PhoRules[] POL_ELAN_PHO_RULES = {
            new PhoRules("\'", "None", "None", 'M'),
            new PhoRules("|", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("*", "None", "None", 'M'),
            new PhoRules("=", "%2.", "%2.", 'M'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("k\'\"", "k\'", "k\'", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("s\'\"", "s\'", "s\'", 'C'),
            new PhoRules("z\'\"", "z\'", "z\'", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("ts\"", "ts", "ts", 'C'),
            new PhoRules("dz\"", "dz", "dz", 'C'),
            new PhoRules("TS\"", "tS", "tS", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("Ts\"", "ts\'", "ts\'", 'C'),
            new PhoRules("Dz\"", "dz\'", "dz\'", 'C'),
            new PhoRules("M\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("n\'\"", "n\'", "n\'", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("rr\"", "r", "r", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("#", "_", "_", 'C'),
    };


    /**
     * Apostrophe marks level 1 and '*' level 2, shown as "1" and "2" after the next vowel. '=' and
     * '|' are passed as syllable and word separators and also have their own keys in the table.
     */
    private static final Rules POL_ELAN_RULES = new Rules('=', '|', "\'", "*", "§", "§", "§", "§",
            "1", "2", "", "", "", "", POL_ELAN_PHO_RULES);


    /**
     * European Portuguese keys build nasal diphthongs with '~' and a '1' for stress. For
     * "6~j~1\"", the ten '6' keys narrow to six at '~', two at 'j', stay two at the second '~',
     * and reach one at '1', so five characters decide a six-character key.
     */
    private static final PhoRules[] POR_ELAN_PHO_RULES = {
            new PhoRules("6\"", "6", "6", 'V'),
            new PhoRules("61\"", "61", "61", 'V'),
            new PhoRules("6j\"", "6j", "6j", 'V'),
            new PhoRules("6j1\"", "6j1", "6j1", 'V'),
            new PhoRules("6~\"", "6~", "6~", 'V'),
            new PhoRules("6~1\"", "6~1", "6~1", 'V'),
            new PhoRules("6~j~\"", "6~j~", "6~j~", 'V'),
            new PhoRules("6~j~1\"", "6~j~1", "6~j~1", 'V'),
            new PhoRules("6~w~\"", "6~w~", "6~w~", 'V'),
            new PhoRules("6~w~1\"", "6~w~1", "6~w~1", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("B\"", "B", "B", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("E\"", "E", "E", 'V'),
            new PhoRules("E1\"", "E1", "E1", 'V'),
            new PhoRules("Ej\"", "Ej", "Ej", 'V'),
            new PhoRules("Ej1\"", "Ej1", "Ej1", 'V'),
            new PhoRules("Ew\"", "Ew", "Ew", 'V'),
            new PhoRules("Ew1\"", "Ew1", "Ew1", 'V'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("J\"", "J", "J", 'C'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("O1\"", "O1", "O1", 'V'),
            new PhoRules("Oj\"", "Oj", "Oj", 'V'),
            new PhoRules("Oj1\"", "Oj1", "Oj1", 'V'),
            new PhoRules("R\"", "R", "R", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("W\"", "W", "W", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("aj\"", "aj", "aj", 'V'),
            new PhoRules("aj1\"", "aj1", "aj1", 'V'),
            new PhoRules("aw\"", "aw", "aw", 'V'),
            new PhoRules("aw1\"", "aw1", "aw1", 'V'),
            new PhoRules("a~\"", "a~", "a~", 'V'),
            new PhoRules("a~1\"", "a~1", "a~1", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("ew\"", "ew", "ew", 'V'),
            new PhoRules("ew1\"", "ew1", "ew1", 'V'),
            new PhoRules("e~\"", "e~", "e~", 'V'),
            new PhoRules("e~1\"", "e~1", "e~1", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("iw\"", "iw", "iw", 'V'),
            new PhoRules("iw1\"", "iw1", "iw1", 'V'),
            new PhoRules("i~\"", "i~", "i~", 'V'),
            new PhoRules("i~1\"", "i~1", "i~1", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("j~\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("oj\"", "oj", "oj", 'V'),
            new PhoRules("oj1\"", "oj1", "oj1", 'V'),
            new PhoRules("o~\"", "o~", "o~", 'V'),
            new PhoRules("o~1\"", "o~1", "o~1", 'V'),
            new PhoRules("o~j~\"", "o~j~", "o~j~", 'V'),
            new PhoRules("o~j~1\"", "o~j~1", "o~j~1", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("uj\"", "uj", "uj", 'V'),
            new PhoRules("uj1\"", "uj1", "uj1", 'V'),
            new PhoRules("u~\"", "u~", "u~", 'V'),
            new PhoRules("u~1\"", "u~1", "u~1", 'V'),
            new PhoRules("u~j~\"", "u~j~", "u~j~", 'V'),
            new PhoRules("u~j~1\"", "u~j~1", "u~j~1", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
    };


    /**
     * Markers are all "§" with empty texts, so Portuguese stress is expressed only by the '1' in
     * keys and targets.
     */
    private static final Rules POR_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", POR_ELAN_PHO_RULES);


    /**
     * Russian keys pair a letter with a digit, or use digraphs such as "ch\"" and "SC\"". "sh'"
     * ends in an apostrophe rather than a quote. Several vowel targets carry digits, such as "{1"
     * or "E1". "x0\"" is a vowel while "x1\"" is a consonant, so they treat a pending stress
     * differently.
     */
    private static final PhoRules[] RUS_ELAN_PHO_RULES = {

            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("A0\"", "{1", "{1", 'V'),
            new PhoRules("A1\"", "V", "V", 'V'),
            new PhoRules("C0\"", "dz", "dz", 'C'),
            new PhoRules("CH\"", "dZ'", "dZ'", 'C'),
            new PhoRules("E0\"", "e1", "e1", 'V'),
            new PhoRules("E4\"", "$=", "$=", 'V'),
            new PhoRules("O0\"", "91", "91", 'V'),
            new PhoRules("SC\"", "Z'", "Z'", 'C'),
            new PhoRules("U0\"", "}1", "}1", 'V'),
            new PhoRules("U4\"", "Y", "Y", 'V'),
            new PhoRules("X0\"", "G", "G", 'C'),
            new PhoRules("a0\"", "A1", "A1", 'V'),
            new PhoRules("a1\"", "V", "V", 'V'),
            new PhoRules("a3\"", "@", "@", 'V'),
            new PhoRules("a4\"", "@", "@", 'V'),
            new PhoRules("a5\"", "@", "@", 'V'),
            new PhoRules("b0\"", "b", "b", 'C'),
            new PhoRules("b1\"", "b\'", "b\'", 'C'),
            new PhoRules("c0\"", "ts", "ts", 'C'),
            new PhoRules("ch\"", "tS\'", "tS\'", 'C'),
            new PhoRules("d0\"", "d", "d", 'C'),
            new PhoRules("d1\"", "d\'", "d\'", 'C'),
            new PhoRules("e0\"", "E1", "E1", 'V'),
            new PhoRules("e4\"", "I", "I", 'V'),
            new PhoRules("f0\"", "f", "f", 'C'),
            new PhoRules("f1\"", "f\'", "f\'", 'C'),
            new PhoRules("g0\"", "g", "g", 'C'),
            new PhoRules("g1\"", "g\'", "g\'", 'C'),
            new PhoRules("i0\"", "i1", "i1", 'V'),
            new PhoRules("i1\"", "$", "$", 'V'),
            new PhoRules("i4\"", "$", "$", 'V'),
            new PhoRules("j0\"", "j", "j", 'C'),
            new PhoRules("k0\"", "k", "k", 'C'),
            new PhoRules("k1\"", "k\'", "k\'", 'C'),
            new PhoRules("l0\"", "l", "l", 'C'),
            new PhoRules("ll\"", "l\'", "l\'", 'C'),
            new PhoRules("m0\"", "m", "m", 'C'),
            new PhoRules("m1\"", "m\'", "m\'", 'C'),
            new PhoRules("n0\"", "n", "n", 'C'),
            new PhoRules("n1\"", "n\'", "n\'", 'C'),
            new PhoRules("o0\"", "o1", "o1", 'V'),
            new PhoRules("o1\"", "V", "V", 'V'),
            new PhoRules("p0\"", "p", "p", 'C'),
            new PhoRules("p1\"", "p\'", "p\'", 'C'),
            new PhoRules("r0\"", "r", "r", 'C'),
            new PhoRules("r1\"", "r\'", "r\'", 'C'),
            new PhoRules("s0\"", "s", "s", 'C'),
            new PhoRules("s1\"", "s\'", "s\'", 'C'),
            new PhoRules("sc\"", "S\'", "S\'", 'C'),
            new PhoRules("sh\'", "S", "S", 'C'),
            new PhoRules("t0\"", "t", "t", 'C'),
            new PhoRules("t1\"", "t\'", "t\'", 'C'),
            new PhoRules("u0\"", "u1", "u1", 'V'),
            new PhoRules("x0\"", "U", "U", 'V'),
            new PhoRules("x1\"", "x\'", "x\'", 'C'),
            new PhoRules("y0\"", "I1", "I1", 'V'),
            new PhoRules("y4\"", "I", "I", 'V'),
            new PhoRules("z0\"", "z", "z", 'C'),
            new PhoRules("z1\"", "z\'", "z\'", 'C'),
            new PhoRules("zh\"", "Z", "Z", 'C'),

    };



    /**
     * Markers are all "§" with empty texts; Russian stress comes only from digits inside the
     * targets.
     */
    private static final Rules RUS_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", RUS_ELAN_PHO_RULES);




    /**
     * Spanish keys mark stressed vowels with a colon: "a:\"" emits "a1". A bare quote maps to
     * "None". "gv\"" emits two symbols, "G w", and doubled letters such as "ll\"" or "nn\"" pick a
     * different consonant from the single letter.
     */
    private static final PhoRules[] SPA_ELAN_PHO_RULES = {

            new PhoRules("\"", "None", "None", 'M'),
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a:\"", "a1", "a1", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("bb\"", "B", "B", 'C'),
            new PhoRules("ch\"", "tS", "tS", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dd\"", "D", "D", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e:\"", "e1", "e1", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("gh\"", "Z", "Z", 'C'),
            new PhoRules("gv\"", "G w", "G w", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i:\"", "i1", "i1", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("ll\"", "L", "L", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("ng\"", "N", "N", 'C'),
            new PhoRules("nn\"", "J", "J", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o:\"", "o1", "o1", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("rr\"", "rr", "rr", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("sh\"", "S", "S", 'C'),
            new PhoRules("ss\"", "z", "z", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u:\"", "u1", "u1", 'V'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("y\"", "jj", "jj", 'C'),
            new PhoRules("z\"", "T", "T", 'C'),
    };

    /**
     * Markers are all "§" with empty texts; stressed Spanish vowels come from the colon keys, not
     * from markers.
     */
    private static final Rules SPA_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", SPA_ELAN_PHO_RULES);



    /**
     * US Spanish keys are listed by class, consonants then vowels, and the constructor sorts them.
     * Vowels carry stress as a '1', as in "a1\"". "_\"" is listed twice with the same targets, so
     * either entry gives the same output.
     */
    private static final PhoRules SPU_ELAN_PHO_RULES[] = {
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("B\"", "B", "B", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("Th\"", "Th", "Th", 'C'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("sr\"", "sr", "sr", 'C'),
            new PhoRules("st\"", "st", "st", 'C'),
            new PhoRules("sd\"", "sd", "sd", 'C'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("nt\"", "nt", "nt", 'C'),
            new PhoRules("nc\"", "nc", "nc", 'C'),
            new PhoRules("J\"", "J", "J", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("M\"", "M", "M", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("rr\"", "rr", "rr", 'C'),
            new PhoRules("R\"", "R", "R", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("lt\"", "lt", "lt", 'C'),
            new PhoRules("lc\"", "lc", "lc", 'C'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("jj\"", "jj", "jj", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("W\"", "W", "W", 'C'),
            new PhoRules("Gh\"", "Gh", "Gh", 'C'),
            new PhoRules("Dh\"", "Dh", "Dh", 'C'),
            new PhoRules("Bh\"", "Bh", "Bh", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("A\"", "A", "A", 'V'),
            new PhoRules("A1\"", "A1", "A1", 'V'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("I1\"", "I1", "I1", 'V'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("r=\"", "r=", "r=", 'V'),
            new PhoRules("r=1\"", "r=1", "r=1", 'V'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("V\"", "V", "V", 'V'),
            new PhoRules("V1\"", "V1", "V1", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
    };

    /**
     * Markers are all "§" with empty texts; stress comes from digit keys such as "o1\"".
     */
    private static final Rules SPU_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", SPU_ELAN_PHO_RULES);



    /**
     * Swedish keys carry levels 1, 3 and 4. "r0\"" appears twice, first emitting "r0" and then
     * "rt_h". The stable sort keeps them in that order, and the fallback after the quote returns
     * the first, so "r0\"" yields "r0".
     */
    private static final PhoRules SWE_ELAN_PHO_RULES[] = {
            new PhoRules("2\"", "2", "2", 'V'),
            new PhoRules("21\"", "21", "21", 'V'),
            new PhoRules("23\"", "23", "23", 'V'),
            new PhoRules("24\"", "24", "24", 'V'),
            new PhoRules("2:\"", "2:", "2:", 'V'),
            new PhoRules("2:1\"", "2:1", "2:1", 'V'),
            new PhoRules("2:3\"", "2:3", "2:3", 'V'),
            new PhoRules("2:4\"", "2:4", "2:4", 'V'),
            new PhoRules("9\"", "9", "9", 'V'),
            new PhoRules("91\"", "91", "91", 'V'),
            new PhoRules("93\"", "93", "93", 'V'),
            new PhoRules("94\"", "94", "94", 'V'),
            new PhoRules("9:\"", "9:", "9:", 'V'),
            new PhoRules("9:1\"", "9:1", "9:1", 'V'),
            new PhoRules("9:3\"", "9:3", "9:3", 'V'),
            new PhoRules("9:4\"", "9:4", "9:4", 'V'),
            new PhoRules("9~\"", "9~", "9~", 'V'),
            new PhoRules("9~1\"", "9~1", "9~1", 'V'),
            new PhoRules("9~3\"", "9~3", "9~3", 'V'),
            new PhoRules("9~4\"", "9~4", "9~4", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("@3\"", "@3", "@3", 'V'),
            new PhoRules("@4\"", "@4", "@4", 'V'),
            new PhoRules("A:\"", "A:", "A:", 'V'),
            new PhoRules("A:1\"", "A:1", "A:1", 'V'),
            new PhoRules("A:3\"", "A:3", "A:3", 'V'),
            new PhoRules("A:4\"", "A:4", "A:4", 'V'),
            new PhoRules("C\"", "C", "C", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("E\"", "E", "E", 'V'),
            new PhoRules("E1\"", "E1", "E1", 'V'),
            new PhoRules("E3\"", "E3", "E3", 'V'),
            new PhoRules("E4\"", "E4", "E4", 'V'),
            new PhoRules("E:\"", "E:", "E:", 'V'),
            new PhoRules("E:1\"", "E:1", "E:1", 'V'),
            new PhoRules("E:3\"", "E:3", "E:3", 'V'),
            new PhoRules("E:4\"", "E:4", "E:4", 'V'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("I1\"", "I1", "I1", 'V'),
            new PhoRules("I3\"", "I3", "I3", 'V'),
            new PhoRules("I4\"", "I4", "I4", 'V'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("O\"", "O", "O", 'V'),
            new PhoRules("O1\"", "O1", "O1", 'V'),
            new PhoRules("O3\"", "O3", "O3", 'V'),
            new PhoRules("O4\"", "O4", "O4", 'V'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("U\"", "U", "U", 'V'),
            new PhoRules("U1\"", "U1", "U1", 'V'),
            new PhoRules("U3\"", "U3", "U3", 'V'),
            new PhoRules("U4\"", "U4", "U4", 'V'),
            new PhoRules("Y\"", "Y", "Y", 'V'),
            new PhoRules("Y1\"", "Y1", "Y1", 'V'),
            new PhoRules("Y3\"", "Y3", "Y3", 'V'),
            new PhoRules("Y4\"", "Y4", "Y4", 'V'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a3\"", "a3", "a3", 'V'),
            new PhoRules("a4\"", "a4", "a4", 'V'),
            new PhoRules("aa\"", "aa", "aa", 'V'),
            new PhoRules("aa1\"", "aa1", "aa1", 'V'),
            new PhoRules("aa3\"", "aa3", "aa3", 'V'),
            new PhoRules("aa4\"", "aa4", "aa4", 'V'),
            new PhoRules("a~\"", "a~", "a~", 'V'),
            new PhoRules("a~1\"", "a~1", "a~1", 'V'),
            new PhoRules("a~3\"", "a~3", "a~3", 'V'),
            new PhoRules("a~4\"", "a~4", "a~4", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e3\"", "e3", "e3", 'V'),
            new PhoRules("e4\"", "e4", "e4", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("e:3\"", "e:3", "e:3", 'V'),
            new PhoRules("e:4\"", "e:4", "e:4", 'V'),
            new PhoRules("e~\"", "e~", "e~", 'V'),
            new PhoRules("e~1\"", "e~1", "e~1", 'V'),
            new PhoRules("e~3\"", "e~3", "e~3", 'V'),
            new PhoRules("e~4\"", "e~4", "e~4", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("i:3\"", "i:3", "i:3", 'V'),
            new PhoRules("i:4\"", "i:4", "i:4", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("k0\"", "k_h", "k_h", 'C'),
            new PhoRules("k_h\"", "k_h", "k_h", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("o:\"", "o:", "o:", 'V'),
            new PhoRules("o:1\"", "o:1", "o:1", 'V'),
            new PhoRules("o:3\"", "o:3", "o:3", 'V'),
            new PhoRules("o:4\"", "o:4", "o:4", 'V'),
            new PhoRules("o~\"", "o~", "o~", 'V'),
            new PhoRules("o~1\"", "o~1", "o~1", 'V'),
            new PhoRules("o~3\"", "o~3", "o~3", 'V'),
            new PhoRules("o~4\"", "o~4", "o~4", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("p0\"", "p_h", "p_h", 'C'),
            new PhoRules("p_h\"", "p_h", "p_h", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r0\"", "r0", "r0", 'C'),
            new PhoRules("rd\"", "rd", "rd", 'C'),
            new PhoRules("rl\"", "rl", "rl", 'C'),
            new PhoRules("rn\"", "rn", "rn", 'C'),
            new PhoRules("rs\"", "rs", "rs", 'C'),
            new PhoRules("rt\"", "rt", "rt", 'C'),
            new PhoRules("r0\"", "rt_h", "rt_h", 'C'),
            new PhoRules("rt_h\"", "rt_h", "rt_h", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("t0\"", "t_h", "t_h", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("t_h\"", "t_h", "t_h", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u3\"", "u3", "u3", 'V'),
            new PhoRules("u4\"", "u4", "u4", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("u:3\"", "u:3", "u:3", 'V'),
            new PhoRules("u:4\"", "u:4", "u:4", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("x\"", "x", "x", 'C'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("y:3\"", "y:3", "y:3", 'V'),
            new PhoRules("y:4\"", "y:4", "y:4", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("{3\"", "{3", "{3", 'V'),
            new PhoRules("{4\"", "{4", "{4", 'V'),
            new PhoRules("{:\"", "{:", "{:", 'V'),
            new PhoRules("{:1\"", "{:1", "{:1", 'V'),
            new PhoRules("{:3\"", "{:3", "{:3", 'V'),
            new PhoRules("{:4\"", "{:4", "{:4", 'V'),
            new PhoRules("}:\"", "}:", "}:", 'V'),
            new PhoRules("}:1\"", "}:1", "}:1", 'V'),
            new PhoRules("}:3\"", "}:3", "}:3", 'V'),
            new PhoRules("}:4\"", "}:4", "}:4", 'V'),

    };


    /**
     * Markers are all "§" with empty texts, so Swedish stress is carried only by key digits.
     */
    private static final Rules SWE_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", SWE_ELAN_PHO_RULES);




    /**
     * Finland Swedish keys use '&' and '9' vowels with ':' length and a 1 or 2 digit. Doubled
     * consonants such as "ss\"" split from "s\"" at position 1, and "tj\"" splits from "t\"" and
     * "tt\"" at 'j'.
     */
    private static final PhoRules SWF_ELAN_PHO_RULES[] = {
            new PhoRules("&\"", "&", "&", 'V'),
            new PhoRules("&1\"", "&1", "&1", 'V'),
            new PhoRules("&2\"", "&2", "&2", 'V'),
            new PhoRules("&:\"", "&:", "&:", 'V'),
            new PhoRules("&:1\"", "&:1", "&:1", 'V'),
            new PhoRules("&:2\"", "&:2", "&:2", 'V'),
            new PhoRules("9\"", "9", "9", 'V'),
            new PhoRules("91\"", "91", "91", 'V'),
            new PhoRules("92\"", "92", "92", 'V'),
            new PhoRules("9:\"", "9:", "9:", 'V'),
            new PhoRules("9:1\"", "9:1", "9:1", 'V'),
            new PhoRules("9:2\"", "9:2", "9:2", 'V'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("D\"", "D", "D", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("NN\"", "NN", "NN", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("SS\"", "SS", "SS", 'C'),
            new PhoRules("T\"", "T", "T", 'C'),
            new PhoRules("U\"", "U", "U", 'V'),
            new PhoRules("U1\"", "U1", "U1", 'V'),
            new PhoRules("U2\"", "U2", "U2", 'V'),
            new PhoRules("U:\"", "U:", "U:", 'V'),
            new PhoRules("U:1\"", "U:1", "U:1", 'V'),
            new PhoRules("U:2\"", "U:2", "U:2", 'V'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a2\"", "a2", "a2", 'V'),
            new PhoRules("a:\"", "a:", "a:", 'V'),
            new PhoRules("a:1\"", "a:1", "a:1", 'V'),
            new PhoRules("a:2\"", "a:2", "a:2", 'V'),
            new PhoRules("au\"", "au", "au", 'V'),
            new PhoRules("au1\"", "au1", "au1", 'V'),
            new PhoRules("au2\"", "au2", "au2", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("bb\"", "bb", "bb", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dd\"", "dd", "dd", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e2\"", "e2", "e2", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("e:2\"", "e:2", "e:2", 'V'),
            new PhoRules("eu\"", "eu", "eu", 'V'),
            new PhoRules("eu1\"", "eu1", "eu1", 'V'),
            new PhoRules("eu2\"", "eu2", "eu2", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("ff\"", "ff", "ff", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("gg\"", "gg", "gg", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i2\"", "i2", "i2", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("i:2\"", "i:2", "i:2", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("jj\"", "jj", "jj", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("kk\"", "kk", "kk", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("ll\"", "ll", "ll", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("mm\"", "mm", "mm", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("nn\"", "nn", "nn", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("o2\"", "o2", "o2", 'V'),
            new PhoRules("o:\"", "o:", "o:", 'V'),
            new PhoRules("o:1\"", "o:1", "o:1", 'V'),
            new PhoRules("o:2\"", "o:2", "o:2", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("pp\"", "pp", "pp", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("rd\"", "rd", "rd", 'C'),
            new PhoRules("rn\"", "rn", "rn", 'C'),
            new PhoRules("rr\"", "rr", "rr", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("ss\"", "ss", "ss", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("tj\"", "tj", "tj", 'C'),
            new PhoRules("tt\"", "tt", "tt", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u2\"", "u2", "u2", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("u:2\"", "u:2", "u:2", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("vv\"", "vv", "vv", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("y1\"", "y1", "y1", 'V'),
            new PhoRules("y2\"", "y2", "y2", 'V'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("y:2\"", "y:2", "y:2", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("{\"", "{", "{", 'V'),
            new PhoRules("{1\"", "{1", "{1", 'V'),
            new PhoRules("{2\"", "{2", "{2", 'V'),
            new PhoRules("{:\"", "{:", "{:", 'V'),
            new PhoRules("{:1\"", "{:1", "{:1", 'V'),
            new PhoRules("{:2\"", "{:2", "{:2", 'V'),
    };
    /**
     * Markers are all "§" with empty texts; Finland Swedish stress comes only from the digits in
     * keys.
     */
    private static final Rules SWF_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", SWF_ELAN_PHO_RULES);


    /**
     * Turkish keys may start with a digit, and use ':' for length and an apostrophe after '@' or
     * 'g'. For "@':1\"", the eight '@' keys narrow to four at the apostrophe, two at ':' and one
     * at '1'. Long consonants such as "tS:\"" emit their own symbol.
     */
    private static final PhoRules TUR_ELAN_PHO_RULES[] = {
            new PhoRules("1\"", "1", "1", 'V'),
            new PhoRules("11\"", "11", "11", 'V'),
            new PhoRules("1:\"", "1:", "1:", 'V'),
            new PhoRules("1:1\"", "1:1", "1:1", 'V'),
            new PhoRules("2\"", "2", "2", 'V'),
            new PhoRules("21\"", "21", "21", 'V'),
            new PhoRules("2:\"", "2:", "2:", 'V'),
            new PhoRules("2:1\"", "2:1", "2:1", 'V'),
            new PhoRules("5\"", "5", "5", 'C'),
            new PhoRules("?\"", "?", "?", 'C'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@\'\"", "@\'", "@\'", 'V'),
            new PhoRules("@\'1\"", "@\'1", "@\'1", 'V'),
            new PhoRules("@\':\"", "@\':", "@\':", 'V'),
            new PhoRules("@\':1\"", "@\':1", "@\':1", 'V'),
            new PhoRules("@1\"", "@1", "@1", 'V'),
            new PhoRules("@:\"", "@:", "@:", 'V'),
            new PhoRules("@:1\"", "@:1", "@:1", 'V'),
            new PhoRules("G\"", "G", "G", 'C'),
            new PhoRules("G:\"", "G:", "G:", 'C'),
            new PhoRules("I\"", "I", "I", 'V'),
            new PhoRules("I1\"", "I1", "I1", 'V'),
            new PhoRules("I:\"", "I:", "I:", 'V'),
            new PhoRules("I:1\"", "I:1", "I:1", 'V'),
            new PhoRules("K\"", "K", "K", 'C'),
            new PhoRules("L\"", "L", "L", 'C'),
            new PhoRules("L:\"", "L:", "L:", 'C'),
            new PhoRules("N\"", "N", "N", 'C'),
            new PhoRules("R\"", "R", "R", 'C'),
            new PhoRules("S\"", "S", "S", 'C'),
            new PhoRules("S:\"", "S:", "S:", 'C'),
            new PhoRules("Z\"", "Z", "Z", 'C'),
            new PhoRules("Z:\"", "Z:", "Z:", 'C'),
            new PhoRules("_\"", "_", "_", 'C'),
            new PhoRules("a\"", "a", "a", 'V'),
            new PhoRules("a1\"", "a1", "a1", 'V'),
            new PhoRules("a:\"", "a:", "a:", 'V'),
            new PhoRules("a:1\"", "a:1", "a:1", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("b:\"", "b:", "b:", 'C'),
            new PhoRules("c\"", "c", "c", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("d:\"", "d:", "d:", 'C'),
            new PhoRules("dZ\"", "dZ", "dZ", 'C'),
            new PhoRules("dZ:\"", "dZ:", "dZ:", 'C'),
            new PhoRules("e\"", "e", "e", 'V'),
            new PhoRules("e1\"", "e1", "e1", 'V'),
            new PhoRules("e:\"", "e:", "e:", 'V'),
            new PhoRules("e:1\"", "e:1", "e:1", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("f:\"", "f:", "f:", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("g\'\"", "g\'", "g\'", 'C'),
            new PhoRules("g:\"", "g:", "g:", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("h:\"", "h:", "h:", 'C'),
            new PhoRules("i\"", "i", "i", 'V'),
            new PhoRules("i1\"", "i1", "i1", 'V'),
            new PhoRules("i:\"", "i:", "i:", 'V'),
            new PhoRules("i:1\"", "i:1", "i:1", 'V'),
            new PhoRules("j\"", "j", "j", 'C'),
            new PhoRules("j:\"", "j:", "j:", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("k:\"", "k:", "k:", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("l:\"", "l:", "l:", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("m:\"", "m:", "m:", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("n:\"", "n:", "n:", 'C'),
            new PhoRules("o\"", "o", "o", 'V'),
            new PhoRules("o1\"", "o1", "o1", 'V'),
            new PhoRules("o:\"", "o:", "o:", 'V'),
            new PhoRules("o:1\"", "o:1", "o:1", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("p:\"", "p:", "p:", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("r:\"", "r:", "r:", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("s:\"", "s:", "s:", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("t:\"", "t:", "t:", 'C'),
            new PhoRules("tS\"", "tS", "tS", 'C'),
            new PhoRules("tS:\"", "tS:", "tS:", 'C'),
            new PhoRules("u\"", "u", "u", 'V'),
            new PhoRules("u1\"", "u1", "u1", 'V'),
            new PhoRules("u:\"", "u:", "u:", 'V'),
            new PhoRules("u:1\"", "u:1", "u:1", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("v:\"", "v:", "v:", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "y", "y", 'V'),
            new PhoRules("y1\"", "y1", "y1", 'V'),
            new PhoRules("y:\"", "y:", "y:", 'V'),
            new PhoRules("y:1\"", "y:1", "y:1", 'V'),
            new PhoRules("z\"", "z", "z", 'C'),
            new PhoRules("z:\"", "z:", "z:", 'C'),
    };
    /**
     * Markers are all "§" with empty texts, so Turkish stress appears only through the '1' in keys
     * and targets.
     */
    private static final Rules TUR_ELAN_RULES = new Rules('§', '§', "§", "§", "§", "§", "§", "§",
            "", "", "", "", "", "", TUR_ELAN_PHO_RULES);





    /**
     * American English uses the same digraph keys as the British table with different targets.
     * "e@\"", "i@\"" and "u@\"" are typed as consonants emitting two symbols, so a pending stress
     * passes them. With "*e@\"ii\"", the output is " E r i1 ".
     */
    private static final PhoRules[] USA_ELAN_PHO_RULES = {
            new PhoRules("#", "_", "_", 'C'),
            new PhoRules("##", "%1NOUN", "%1NOUN", 'M'),
            new PhoRules("@\"", "@", "@", 'V'),
            new PhoRules("@@\"", "r=", "r=", 'V'),
            new PhoRules("a\"", "{", "{", 'V'),
            new PhoRules("aa\"", "A", "A", 'V'),
            new PhoRules("ah\"", "{", "{", 'V'),
            new PhoRules("ai\"", "AI", "AI", 'V'),
            new PhoRules("au\"", "aU", "aU", 'V'),
            new PhoRules("b\"", "b", "b", 'C'),
            new PhoRules("ch\"", "tS", "tS", 'C'),
            new PhoRules("d\"", "d", "d", 'C'),
            new PhoRules("dh\"", "D", "D", 'C'),
            new PhoRules("e\"", "E", "E", 'V'),
            new PhoRules("e@\"", "E r", "E r", 'C'),
            new PhoRules("ei\"", "EI", "EI", 'V'),
            new PhoRules("f\"", "f", "f", 'C'),
            new PhoRules("g\"", "g", "g", 'C'),
            new PhoRules("h\"", "h", "h", 'C'),
            new PhoRules("i\"", "I", "I", 'V'),
            new PhoRules("i@\"", "I r", "I r", 'C'),
            new PhoRules("ii\"", "i", "i", 'V'),
            new PhoRules("jh\"", "Z", "Z", 'C'),
            new PhoRules("k\"", "k", "k", 'C'),
            new PhoRules("l\"", "l", "l", 'C'),
            new PhoRules("m\"", "m", "m", 'C'),
            new PhoRules("n\"", "n", "n", 'C'),
            new PhoRules("ng\"", "N", "N", 'C'),
            new PhoRules("o\"", "A", "A", 'V'),
            new PhoRules("oi\"", "OI", "OI", 'V'),
            new PhoRules("oo\"", "O", "O", 'V'),
            new PhoRules("ou\"", "@U", "@U", 'V'),
            new PhoRules("p\"", "p", "p", 'C'),
            new PhoRules("r\"", "r", "r", 'C'),
            new PhoRules("s\"", "s", "s", 'C'),
            new PhoRules("sh\"", "S", "S", 'C'),
            new PhoRules("t\"", "t", "t", 'C'),
            new PhoRules("th\"", "T", "T", 'C'),
            new PhoRules("u\"", "U", "U", 'V'),
            new PhoRules("u@\"", "U r", "U r", 'C'),
            new PhoRules("uh\"", "V", "V", 'V'),
            new PhoRules("uu\"", "u", "u", 'V'),
            new PhoRules("v\"", "v", "v", 'C'),
            new PhoRules("w\"", "w", "w", 'C'),
            new PhoRules("y\"", "j", "j", 'C'),
            new PhoRules("zh\"", "Z", "Z", 'C'),
    };

    /**
     * '*' sets level 1, shown as "1". '~' sets level 2, whose text is empty. Stressed and
     * unstressed targets are identical here, so level 2, whether from '~' or from the final
     * character, changes nothing visible.
     */
    private static final Rules USA_ELAN_RULES = new Rules('.', '§', "*", "~", "§", "§", "§", "§",
            "1", "", "", "", "", "", USA_ELAN_PHO_RULES);


}
