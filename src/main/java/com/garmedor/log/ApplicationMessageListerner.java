package com.garmedor.log;

import java.util.EventListener;

/**
 * Listener to Log information messages to be displayed within the application.
 */
public interface ApplicationMessageListerner extends EventListener {

    /**
     * listener method with message to display to the user.
     */
    public void applicationMessage(String str, boolean error);
};
