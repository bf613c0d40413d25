package com.garmedor.locale;

import com.garmedor.log.Log;
import com.garmedor.util.DefaultListenerManager;
import com.garmedor.util.ToStringComparator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * A LocProv instance used to indicate the Locale the GUI uses
 */
public final class GuiLocProv implements LocProv {
    /**
     * Returns the LocProv insatnce used to indicate the GUI locale.
     * @return the LocProv instance used to indicate the GUI locale.
     */
    public static LocProv getGuiLocaleProvider() {
        // Until setGuiLocaleProvider is called this returns OS_LOCALE_PROVIDER; creating a
        // GuiLocProv does not install it here.
        return sDefaultLocaleProvider;
    }
    /**
     * Allows overriding of the default GUI LocProv.
     * @param locProv the LocProv that should be returned by getGuiLocaleProvider.
     */
    public static void setGuiLocaleProvider(LocProv locProv) {
        sDefaultLocaleProvider = locProv;
    }
    /**
     * Default LocProv, which just returns its OS Locale.
     */
    private static LocProv sDefaultLocaleProvider = LocProv.OS_LOCALE_PROVIDER;

    private Vector mLocales;
    private Locale mGuiLocale;
    private DefaultListenerManager mLstManager;
    private String mStorageFilePath;

    /**
     * Creates a new GuiLocProv instance.
     * @param storageFilePath a string representing the path to the storage file for this instance, or null if not persist locale selection between sessions.
     * @param localesSupported the array of Locale's supported by this instance.
     * @param defaultLocale a Locale that must be one of the elements of localesSupported, indicating the default Locale for this instance.
     * If null, either Locale.getDefault() is used (if supported by localesSupported), or the first element of localesSupported.
     */
    public GuiLocProv(String storageFilePath, Locale[] localesSupported, final Locale defaultLocale) {
        mStorageFilePath = storageFilePath;
        // An empty array would leave no first element to use as the fallback default below.
        if (localesSupported == null || localesSupported.length == 0) {
            throw new NullPointerException("null or empty locales supported array not allowed");
        }
        mLocales = new Vector();
        mLocales.addAll(Arrays.asList(localesSupported));
        Locale defaultLoc = defaultLocale;
        if (defaultLoc == null) {
            // Locale.getDefault() is used only when it is in the supported list; if the list is
            // {fr, de} on an en JVM, fr becomes the default.
            if (supportsLocale(Locale.getDefault())) {
                defaultLoc = Locale.getDefault();
            } else {
                defaultLoc = localesSupported[0];
            }
        }
        // Notifications are dispatched by argument type: a Locale reaches activeLocaleUpdated and
        // an Enumeration reaches localesSupportedUpdated. A MissingResourceException from a
        // listener is logged rather than thrown back to the caller.
        mLstManager = new DefaultListenerManager() {

            protected void notifyListener(EventListener lst, Object argument) {
                try {
                    if (lst instanceof LocProvListener) {
                        if (argument instanceof Locale) {
                            ((LocProvListener)lst).activeLocaleUpdated((Locale)argument);
                        } else if (argument instanceof Enumeration) {
                            ((LocProvListener)lst).localesSupportedUpdated((Enumeration)argument);
                        }
                    }
                } catch (MissingResourceException exc) {
                    Log.printStackTrace(exc);
                }
            }
        };
        // With no storage path nothing is loaded or saved, and the default becomes active.
        if (mStorageFilePath == null) {
            mGuiLocale = defaultLoc;
        } else {
            try {
                // A stored locale that is no longer in the supported list is replaced by the
                // default.
                load();
                if (!supportsLocale(mGuiLocale)) {
                    mGuiLocale = defaultLoc;
                }
            } catch (IOException ioEx) {
                // A missing or unreadable file, including a wrong stored class that load reports
                // as IOException, falls back to the default and rewrites the file with it.
                Log.printStackTrace(ioEx);
                mGuiLocale = defaultLoc;
                save();
            }
            // This listener keeps the file in step with every notification. It needs mLstManager,
            // so it must come after that is created. Only the active locale is written, never the
            // supported list.
            addListener(new LocProvListener() {
                            public void activeLocaleUpdated(Locale loc) {
                                GuiLocProv.this.save();
                            }
                            public void localesSupportedUpdated(Enumeration locales) {
                                GuiLocProv.this.save();
                            }
                        });
        }
    }
    
    public Locale getActiveLocale() {
        return mGuiLocale;
    }

    public void setActiveLocale(Locale loc) {
        if (!supportsLocale(loc)) {
            throw new IllegalArgumentException("this locale is not supported");
        }
        mGuiLocale = loc;
        // Listeners are notified even when loc equals the current active locale.
        mLstManager.notifyListeners(mGuiLocale);
    }

    public Enumeration getLocalesSupported() {
        return mLocales.elements();
    }

    public boolean supportsLocale(Locale loc) {
        return mLocales.indexOf(loc) >= 0;
    }

    public void addLocaleSupported(Locale loc) {
        if (!supportsLocale(loc)) {
            mLocales.add(loc);
            // The list is re-sorted by toString after each addition, so construction order only
            // lasts until the first addition.
            Collections.sort(mLocales, ToStringComparator.getInstance());
            mLstManager.notifyListeners(getLocalesSupported());
        }
    }

    public void removeLocaleSupported(Locale loc) {
        if (supportsLocale(loc)) {
            mLocales.remove(loc);
        }
    }

    public void registerLocalized(Localized item) {
        addListener(new LocalizedAdapter(item));
    }

    public void unregisterLocalized(Localized item) {
        // A fresh adapter is built here; it is equal to the registered one when both wrap equal
        // items.
        removeListener(new LocalizedAdapter(item));
    }

    public void addListener(LocProvListener lst) {
        mLstManager.addListener(lst);
    }

    public void removeListener(LocProvListener lst) {
        mLstManager.removeListener(lst);
    }

    /**
     * Forwards only active-locale changes to the wrapped item and ignores supported-list changes.
     */
    private class LocalizedAdapter implements LocProvListener {
        private Localized mItem;

        public void activeLocaleUpdated(Locale loc) {
            mItem.updateLocale(loc);
        }
        public void localesSupportedUpdated(Enumeration locales) {}

        public boolean equals(Object o) {
            return (o instanceof LocalizedAdapter &&
                    mItem.equals(((LocalizedAdapter)o).mItem));
        }

        private LocalizedAdapter(Localized item) {
            mItem = item;
        }

    }
    // storage utility methods
    private void save() {
        // Overwrites the file with the serialized active locale. Failures are logged, not thrown,
        // so the constructor still completes.
        try (ObjectOutputStream outputFile = new ObjectOutputStream(new FileOutputStream(mStorageFilePath))) {
            outputFile.writeObject(mGuiLocale);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    private void load() throws IOException {
        try (ObjectInputStream inputFile = new ObjectInputStream(new FileInputStream(mStorageFilePath))) {
            // Any failure other than an IOException, such as a ClassCastException, is rethrown as
            // IOException so the constructor falls back to the default.
            mGuiLocale = (Locale)inputFile.readObject();
        } catch (IOException ioEx) {
            throw ioEx;
        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }
    }
}
