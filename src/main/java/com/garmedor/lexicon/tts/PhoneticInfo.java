package com.garmedor.lexicon.tts;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class that holds content for the IPA symbols:<BR>
 *  - the orthographic part<BR>
 *  - the phonetic representation<BR>
 *  - an example<BR>
 *
 */
public final class PhoneticInfo {

    /** Contructor, only to ensure that object is immutable after creation.
     *
     * @param pi The native phonetic information.
     */
    public PhoneticInfo(NativePhoneticInfo pi) {
        // Derived from the example text, so a null example throws NullPointerException here.
        orthographic = extractOrthographic(pi.example);
        phonetic = pi.phoneme;
        example = pi.example;
    }
    public String getOrthographic() {
        return orthographic;
    }
    public String getPhonetic() {
        return phonetic;
    }
    public String getExample() {
        return example;
    }
    // -- Instance variables -----------------------------------------
    private final String orthographic;
    private final String phonetic;
    private final String example;

    // -- Private implementation -------------------------------------
    /**
     * Extract the highlighted information from the example.<BR>
     * For example in "ca-A-va, ba-AL+ent", the method returns "a, al".<BR>
     * Sometimes the information is surrounded by <b> tags, but very often
     * not: the method try its best to understand the example emitted by the native code...
     */
    private static String extractOrthographic(String example) {
        // Each run of consecutive uppercase letters outside parentheses forms one group and is
        // lowercased. For "ca-A-va, ba-AL+ent" the groups are "a" and "al". An empty example finds
        // no group and returns "".
        if (!example.contains("<b>")) {
            // basic parsing of the example: searching for uppercase characters
            int startIndex = -1;
            int endIndex = -1;
            int lastIndex = -1;
            // The flag carries over from one group to the next, so an unclosed '(' hides every
            // uppercase letter after it.
            boolean betweenParens = false;
            // use a Set to avoid duplicates
            Set<String> orthographics = new HashSet<String>();
            final int SIZE = example.length();

            // standard loop
            do {
                int i;
                // skip leading characters wich are not uppercase and
                // are not between parenthesis
                for (i = lastIndex + 1; i < SIZE; ++i) {
                    char c = example.charAt(i);
                    if (c == '(') {
                        betweenParens = true;
                    } else if (c == ')') {
                        betweenParens = false;
                    } else if (Character.isUpperCase(c) && !betweenParens) {
                        startIndex = i;
                        break;
                    }
                }
                // No more groups, break there
                if (i == SIZE) {
                    break;
                }
                // a group has been found, get its end, search for a character
                // that is not uppercase
                for (endIndex = startIndex + 1; endIndex < SIZE; endIndex++) {
                    char c = example.charAt(endIndex);
                    if (!Character.isUpperCase(c)) {
                        break;
                    }
                }
                // retrieve the uppercase substring, and store it
                orthographics.add(example.substring(startIndex, endIndex).toLowerCase());
                // next search start from the group end index
                lastIndex = endIndex - 1;
            } while (lastIndex < SIZE - 1);    // not at the end of the string?

            // no orthographics were found, return the empty String
            if (orthographics.isEmpty()) {
                return "";
            }
            // convert the collection contents in a human readable String
            StringBuilder sb = new StringBuilder();
            int count = 0;

            // HashSet iteration order decides the output order, so groups may not appear in the
            // order they appear in the example.
            for (String ortho : orthographics) {
                if (count++ > 0) {
                    sb.append(", ");
                }
                sb.append(ortho);
            }
            return sb.toString();
        } else {    // "<b>" is present, simpler parsing ;)
            // can't parse these ones yet, their syntax is too complicated
            if (example.contains("(")) {
                return ""; 
            }            // use a Set to avoid duplicates
            Set<String> orthographics = new HashSet<String>();
            Pattern pattern = Pattern.compile("<b>(.*?)</b>");
            Matcher matcher = pattern.matcher(example);

            while (matcher.find()) {
                // group() returns the whole match with its <b> tags, so the result stays bold
                // markup and is wrapped in <html> below.
                orthographics.add(matcher.group());
            }

            if (orthographics.isEmpty()) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            int count = 0;

            sb.append("<html>");
            for (String ortho : orthographics) {
                if (count++ > 0) {
                    sb.append(", ");
                }
                sb.append(ortho);
            }
            sb.append("</html>");
            return sb.toString();
        }
    }
}
