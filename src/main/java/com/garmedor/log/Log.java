package com.garmedor.log;

/**
 * Application log: messages and stack traces are written to standard error.
 */
public final class Log {

    private Log() {
        // not instantiable
    }

    /**
     * Logs a message.
     *
     * @param message the message.
     * @param level   its level, written in front of it.
     */
    public static void println(String message, int level) {
        System.err.println("[" + level + "] " + message);
    }

    /**
     * Logs a throwable with its stack trace.
     *
     * @param throwable the throwable.
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
