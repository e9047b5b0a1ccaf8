package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

/**
 * Settings read by Crypto; mode 0 keeps Crypto.hash's whole digest.
 */
public class SettingsStore {
    public static int mode = 0;
}
