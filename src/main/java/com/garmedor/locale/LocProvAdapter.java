package com.garmedor.locale;

import java.util.Enumeration;
import java.util.Locale;

/**
 * An LocProvListener with empty implementations for all callback methods.
 */
public class LocProvAdapter implements LocProvListener {
    /**
     * This method is just defined to satisfy inheritance requirements and does nothing.
     * @param loc the new active Locale.
     */
    public void activeLocaleUpdated(Locale loc) {}
    /**
     * This method is just defined to satisfy inheritance requirements and does nothing.
     * @param locales the Locale's enumeration updated.
     */
    public void localesSupportedUpdated(Enumeration locales) {}
}
