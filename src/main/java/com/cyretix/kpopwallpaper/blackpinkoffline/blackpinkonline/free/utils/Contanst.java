/*
 * String constants: the assets folder that holds the wallpapers, and preference names, three of
 * which Functions uses as keys.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils;

public class Contanst {
    public static final String FOLDER_ANIME_ASSETS = "wallpapers";
    public static final String PRE_ANIMEWALLPAPER = "pre_CyreTix";
    public static final String NUMBER_CLICK_ADS = "number_click_ads";
    public static final String DATE_SAVE = "date_save";
    public static final String RATE_APP = "rate_app";
}
