package com.garmedor.locale;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * <p>An interface for these classes that manages Locale's status.</p>
 * <p>A Locale provider is able to return to its clients its active Locale and the list of Locale's it supports, and allows its clients to register as its listeners to being notified of new acive Locale's and new supported Locale lists.</p>
 */
public interface LocProv {
    /**
     * a Locale instance representing the default Java Locale (i.e., returned by Locale.getDefault()).
     */
    Locale OS_LOCALE = Locale.getDefault();
    /**
     * a LocProv instance that just returns OS_LOCALE as the active Locale and OS_LOCALE only inside its Locales supported.
     */
    LocProv OS_LOCALE_PROVIDER = new LocProv() {
        // Created on the first getLocalesSupported call. That method is synchronized, so
        // concurrent first calls build only one vector.
        private Vector localesSupported;

        public synchronized Enumeration getLocalesSupported() {
            if (localesSupported == null) {
                localesSupported = new Vector();
                localesSupported.add(OS_LOCALE);
            }
            return localesSupported.elements();
        }

        // This provider is fixed: both mutators throw, and the registration and listener methods
        // silently do nothing, so no events are ever sent.
        public void setActiveLocale(Locale loc) {
            throw new UnsupportedOperationException("OS_LOCALE_PROVIDER cannot be modified");
        }

        public boolean supportsLocale(Locale loc) {
            // Throws NullPointerException for a null loc, since equals is called on it.
            return loc.equals(OS_LOCALE);
        }

        public void addLocaleSupported(Locale loc) {
            throw new UnsupportedOperationException("OS_LOCALE_PROVIDER cannot be modified");
        }

        public Locale getActiveLocale() {
            // OS_LOCALE is read once, when the interface is initialized; a later Locale.setDefault
            // does not change what is returned here.
            return OS_LOCALE;
        }

        public void registerLocalized(Localized item) {
        }

        public void unregisterLocalized(Localized item) {
        }

        public void addListener(LocProvListener lst) {
        }

        public void removeListener(LocProvListener lst) {
        }
    };
    /**
     * a LocProv instance's clients can use to get the JVM locale from.
     */
    LocProv JVM_LOC_PROVIDER = new LocProv() {
        // Each call looks up the current JvmLocProv provider, so a later setJvmLocaleProvider
        // takes effect for holders of this reference. Listeners added earlier stay with the
        // provider that was current then.
        public Locale getActiveLocale() {
            return JvmLocProv.getJvmLocaleProvider().getActiveLocale();
        }

        public void setActiveLocale(Locale loc) {
            // Exceptions from the current provider pass through; with the OS default in place this
            // throws UnsupportedOperationException.
            JvmLocProv.getJvmLocaleProvider().setActiveLocale(loc);
        }

        public void addLocaleSupported(Locale loc) {
            JvmLocProv.getJvmLocaleProvider().addLocaleSupported(loc);
        }

        public Enumeration getLocalesSupported() {
            return JvmLocProv.getJvmLocaleProvider().getLocalesSupported();
        }

        public boolean supportsLocale(Locale loc) {
            return JvmLocProv.getJvmLocaleProvider().supportsLocale(loc);
        }

        public void registerLocalized(Localized item) {
            JvmLocProv.getJvmLocaleProvider().registerLocalized(item);
        }

        public void unregisterLocalized(Localized item) {
            JvmLocProv.getJvmLocaleProvider().unregisterLocalized(item);
        }

        public void addListener(LocProvListener lst) {
            JvmLocProv.getJvmLocaleProvider().addListener(lst);
        }

        public void removeListener(LocProvListener lst) {
            JvmLocProv.getJvmLocaleProvider().removeListener(lst);
        }
    };
    /**
     * a LocProv instance's clients can use to get the GUI locale from.
     */
    LocProv GUI_LOC_PROVIDER = new LocProv() {
        // Each call looks up the current GuiLocProv provider, so a later setGuiLocaleProvider
        // takes effect here. Listeners and items registered earlier remain on the previous
        // provider.
        public Locale getActiveLocale() {
            return GuiLocProv.getGuiLocaleProvider().getActiveLocale();
        }

        public void setActiveLocale(Locale loc) {
            // With the OS default still in place this throws UnsupportedOperationException; an
            // unsupported locale on a GuiLocProv throws IllegalArgumentException.
            GuiLocProv.getGuiLocaleProvider().setActiveLocale(loc);
        }

        public void addLocaleSupported(Locale loc) {
            GuiLocProv.getGuiLocaleProvider().addLocaleSupported(loc);
        }

        public Enumeration getLocalesSupported() {
            return GuiLocProv.getGuiLocaleProvider().getLocalesSupported();
        }

        public boolean supportsLocale(Locale loc) {
            return GuiLocProv.getGuiLocaleProvider().supportsLocale(loc);
        }

        public void registerLocalized(Localized item) {
            GuiLocProv.getGuiLocaleProvider().registerLocalized(item);
        }

        public void unregisterLocalized(Localized item) {
            GuiLocProv.getGuiLocaleProvider().unregisterLocalized(item);
        }

        public void addListener(LocProvListener lst) {
            GuiLocProv.getGuiLocaleProvider().addListener(lst);
        }

        public void removeListener(LocProvListener lst) {
            GuiLocProv.getGuiLocaleProvider().removeListener(lst);
        }
    };
    /**
     * Returns a Enumeration containing the Locale ojects that this instance supports.
     * @return a Enumeration containing the Locale ojects that this instance supports.
     */
    Enumeration getLocalesSupported();
    /**
     * Determines if this instance supports the passed Locale.
     * @param loc the Locale to check.
     * @return true if this instance supports <em>loc</em>, false otherwise.
     */
    boolean supportsLocale(Locale loc);
    /**
     * Tries to register <em>loc</em> as supported by this instance.
     * @param loc the Locale to add to this instance supported Locale list.
     */
    void addLocaleSupported(Locale loc);
    /**
     * Returns the active Locale for this instance.
     * @return the active Locale for this instance.
     */
    Locale getActiveLocale();
    /**
     * Tries to set <em>loc</em> as active for this instance.
     * @throws IllegalArgumentException if this instance does not support <em>loc</em>.
     * @param loc the Locale to set as active for this instance.
     */
    void setActiveLocale(Locale loc);
    /**
     * Allows inserting <em>item</em> in the list of this instance Localized objects.
     * @param item the Localized to add to this instance Localized objects list.
     */
    void registerLocalized(Localized item);
    /**
     * Allows removing <em>item</em> from the list of this instance Localized objects.
     * @param item the Localized to remove from this instance Localized objects list.
     */
    void unregisterLocalized(Localized item);
    /**
     * Allows adding <em>lst</em> to the list of this instance listeners.
     * @param lst the LocProvListener to add to this instance listeners.
     */
    void addListener(LocProvListener lst);
    /**
     * Allows removing <em>lst</em> from the list of this instance listeners.
     * @param lst the LocProvListener to remove from this instance listeners.
     */
    void removeListener(LocProvListener lst);
}
