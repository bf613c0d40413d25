package com.garmedor.locale;

import com.garmedor.util.ResourceBundleUtility;

import java.util.ResourceBundle;

/**
 * Localization manager: gives the texts of its owner's resource bundle,
 * <code>&lt;owner package&gt;.resources.&lt;owner class name&gt;</code>,
 * in the active locale of a locale provider.
 */
public class LocMan {

    private final String mBundlePath;
    private final LocProv mLocProv;

    /**
     * Creates a manager following the JVM locale.
     *
     * @param owner the owning object, or its Class.
     */
    public LocMan(Object owner) {
        this(owner, LocProv.JVM_LOC_PROVIDER);
    }

    /**
     * Creates a manager following the given locale provider.
     *
     * @param owner   the owning object, or its Class.
     * @param locProv the locale provider.
     */
    protected LocMan(Object owner, LocProv locProv) {
        Class<?> ownerClass = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        mBundlePath = ownerClass.getPackage().getName() + ".resources." + ownerClass.getSimpleName();
        mLocProv = locProv;
    }

    /**
     * @return the base name of the owner's resource bundle.
     */
    protected String getBundlePath() {
        return mBundlePath;
    }

    /**
     * Returns the text for the given key in the active locale.
     *
     * @param key resource key.
     * @return the text.
     */
    public String getResString(String key) {
        return ResourceBundleUtility.getResourceString(key,
                ResourceBundle.getBundle(mBundlePath, mLocProv.getActiveLocale()));
    }
}
