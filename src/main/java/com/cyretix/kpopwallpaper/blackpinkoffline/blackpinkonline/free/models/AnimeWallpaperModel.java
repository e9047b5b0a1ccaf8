/*
 * Holds one wallpaper entry: a full-size path, a thumbnail path and a lock flag. Functions builds
 * these from asset names with both paths set to the same value, and the adapter reads only the
 * thumbnail path.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.models;

public class AnimeWallpaperModel {
    private String linkLarge;
    private String linkThums;
    /**
     * Functions sets this true for entries past its free cutoff while the rate preference is
     * false.
     */
    private boolean isLock;

    public AnimeWallpaperModel(String linkLarge, String linkThums, boolean isLock) {
        this.linkLarge = linkLarge;
        this.linkThums = linkThums;
        this.isLock = isLock;
    }

    public String getLinkLarge() {
        return linkLarge;
    }

    public void setLinkLarge(String linkLarge) {
        this.linkLarge = linkLarge;
    }

    public String getLinkThums() {
        return linkThums;
    }

    public void setLinkThums(String linkThums) {
        this.linkThums = linkThums;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
