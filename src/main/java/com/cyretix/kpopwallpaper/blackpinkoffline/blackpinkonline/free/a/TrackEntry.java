/*
 * Holds one track's id, title, count, artist and URL, set all at once by the constructor and
 * changeable one at a time through setters.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.a;

public class TrackEntry {

    private String id;
    private String title;
    private int count;
    private String artist;
    private String url;

    /**
     * Stores the five arguments exactly as given, with no null or range checks, so a null title or
     * URL stays null.
     */
    public TrackEntry(String id, String title, int count, String artist, String url) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.artist = artist;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
