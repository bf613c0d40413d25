/*
 * Translates the integer status codes returned by native speech and dictionary calls into readable
 * messages, using a fixed table built once when the class loads. Zero means success, negative
 * codes mean failure, and a few positive codes report partial or incomplete processing.
 */
package com.garmedor.lexicon.tts;

import java.util.HashMap;
import java.util.Map;

public final class BabTtsError {

    /**
     * Keyed by the raw native status code; it is filled only in the static block below and read
     * only through getError, so it does not change after class loading.
     */
    private static final Map<Integer, String> errCodes = new HashMap<Integer, String>();

    static {
        errCodes.put(-27, "Incompatible selector data version");
        errCodes.put(-26, " The dictionary version is too old ... Use the conversion tool");
        errCodes.put(-25, "");
        errCodes.put(-24, " The license key is not valid for the requested function");
        errCodes.put(-23, " No dictionary ");
        errCodes.put(-22, " A data file is missing");
        errCodes.put(-21, " The function is not yet implemented");
        errCodes.put(-20, " The user lexicon is empty");
        errCodes.put(-19, " Error reading the lexicon file");
        errCodes.put(-18, " Error when attempting to write to the file.");
        errCodes.put(-17, " The specified dictionary doesn't exist");
        errCodes.put(-16, " An incorrect phoneme was introduced");
        errCodes.put(-15, " Error when opening a file");
        errCodes.put(-14, " Error when attempting to write to a file");
        errCodes.put(-13, " The inserted tag is invalid (obsolete)");
        errCodes.put(-12, " The NLP object is invalid/doesn't exist");
        errCodes.put(-11, " Error when attempting to start a new thread");
        errCodes.put(-10, " A parameter/argument is not valid");
        errCodes.put(-9, " The required registry keys are not valid / do not exist ");
        errCodes.put(-8, " Bad information in the registry");
        errCodes.put(-7, " \"Generic\"/unhandled error\t");
        errCodes.put(-6, " Can't open the output device ");
        errCodes.put(-5, " Can't write to the output device");
        errCodes.put(-4, " Error while Speaking or processing text");
        errCodes.put(-3, " Already in play mode or currently processing text (obsolete)");
        errCodes.put(-2, " Problem when freeing memory");
        errCodes.put(-1, " No memory for allocation");
        errCodes.put(0, " No error");
        errCodes.put(1, " The processing was not done");
        errCodes.put(2, " The processing was not fully processed. Need to call the function one more time to complete the process.");
        errCodes.put(3, "No more data.");


    }

    /**
     * Looks up the message for a code. Any code outside the table, such as 4 or -28, yields null
     * rather than an exception. Callers such as Dictionary append the result straight to an
     * exception message.
     */
    public static String getError(int code) {
        return errCodes.get(code);
    }
}
