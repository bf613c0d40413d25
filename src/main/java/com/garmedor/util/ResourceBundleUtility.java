package com.garmedor.util;

import com.garmedor.log.Log;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * utilities around resource bundle retrieval.
 */
public final class ResourceBundleUtility {

    private ResourceBundleUtility() {
    }

    /**
     * retrieve String associated with givent key from the resource bundle or throw
     * a new missing resource exception
     */
    public static String getResourceString(String key, ResourceBundle resBundle) {
        try {
            return resBundle.getString(key);
        } catch (MissingResourceException exc) {
            // Logs, then rethrows the same exception so callers still see the missing key.
            Log.println("Missing Ressource description: bundle=" + resBundle + " key=" + key, 5);
            throw exc;
        }
    }

    /**
     * returns a mnemonic key from the current locale resource bundle.<br>
     * A single character value must be one of a-z A-Z and 0-9 (lower case is
     * turned to upper case); any other value is parsed as an integer key code.
     *
     * @param key          resource key.
     * @param resourceBundle ResourceBundle
     * @return int keyboard mnemonic
     */
    public static int getResourceMnemonicKey(String key, ResourceBundle resourceBundle) {
        int vk = 0;
        String value = getResourceString(key, resourceBundle);
        if (value != null) {
            value = value.trim();
        }
        try {
            // An empty value throws here and is reported below as a missing resource.
            vk = value.charAt(0);
            // a valid virtual key is:
            if ((value.length() != 1) ||
                ((vk < 'a' || vk > 'z') && (vk < 'A' || vk > 'Z') && (vk < '0' || vk > '9'))) {
                // Multi-character or other values must be a decimal key code, e.g. "65" gives 65;
                // text like "Alt" fails parsing.
                vk = Integer.parseInt(value);
            } else if (vk >= 'a' && vk <= 'z') {
                // Lower case is shifted to upper case, e.g. 'm' (109) becomes 'M' (77), because
                // letter key codes match upper-case characters.
                vk += 'A' - 'a';
            }
        } catch (Exception exc) {
            // Any parse failure is turned into MissingResourceException, which callers already
            // expect from getResourceString.
            throw new MissingResourceException("Can't find resource for bundle " + resourceBundle.getClass().getName() + ", key " + key,
                                               resourceBundle.getClass().getName(), key);
        }
        return vk;
    }

    /**
     * returns an key stroke from the current locale resource bundle.<br>
     *
     * @param key          resource key.
     * @param resourceBundle the resource bundle as key value pair.
     * @return keyboard accelerator for key stroke menu.<br>
     */
    public static KeyStroke getResourceAcceleratorKey(String key, ResourceBundle resourceBundle) {
        // The text must follow KeyStroke's string syntax; malformed text gives null rather than an
        // exception.
        return KeyStroke.getKeyStroke(getResourceString(key, resourceBundle));
    }

}
