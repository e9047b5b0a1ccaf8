/*
 * Keeps one eagerly created instance whose debugLog writes to Android's debug log under the tag
 * Logger.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import android.util.Log;

/**
 * The app's one logger.
 */
public class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void debugLog(String message) {
        // String.valueOf turns a null message into the text null.
        Log.d("Logger", String.valueOf(message));
    }
}
