package com.garmedor.log;

import java.io.File;

/**
 * 'static' message log file to store running log files options.
 */
public final class LogPropertiesFile {
    
    /**
     * Only holds the static path, so instances serve no purpose.
     */
    private LogPropertiesFile() {
        // not instantiable
    }

    /**
     * path to properties files with user log settings.
     */
    public static String path = System.getProperty("user.home") + File.separator + "garmedor_logs.properties";
}
