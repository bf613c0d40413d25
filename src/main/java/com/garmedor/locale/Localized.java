package com.garmedor.locale;

import java.util.Locale;

/**
 * <p>An interface for these objects that are interested in being localized.</p>
 * <p>A <em>Localized</em> can be ready to take advantage of internationalization and localization requests.</p>
 */
public interface Localized {
    /**
     * Implementors can follow any strategy they want to update their localization status.
     * @param loc the new Locale this class should update to.
     */
    void updateLocale(Locale loc);
}
