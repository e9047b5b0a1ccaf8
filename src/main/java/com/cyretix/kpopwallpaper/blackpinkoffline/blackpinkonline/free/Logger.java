package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import android.util.Log;

/**
 * The app's one logger; counter is the shared count that TrackEntry and WallpaperConfig read.
 */
public class Logger {
    public static int counter;
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void debugLog(String message) {
        Log.d("Logger", String.valueOf(message));
    }
}
