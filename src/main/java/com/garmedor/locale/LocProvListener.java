package com.garmedor.locale;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Locale;

/**
 * A listener for LocProv-related events.
 */
public interface LocProvListener extends EventListener {
    /**
     * Called when the active Locale for the depositary LocProv changes.
     * @param loc the new active Locale for the depositary LocProv.
     */
    void activeLocaleUpdated(Locale loc);
    /**
     * Called when the Locale's set supported by the depositary LocProv changes.
     * @param locales the Enumeration of Locale's now supported by the depositary LocProv.
     */
    void localesSupportedUpdated(Enumeration locales);
}
