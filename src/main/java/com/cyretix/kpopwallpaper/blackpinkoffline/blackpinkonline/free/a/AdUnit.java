/*
 * Plain data holder for one ad unit, with an id, a URL, active and visible flags, a position and a
 * width and height, all set and read through accessors with no validation.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.a;

public class AdUnit {
    private int id;
    /**
     * Defaults to an empty string rather than null, so getUrl returns a non-null value unless
     * setUrl is given null.
     */
    private String url = "";
    private boolean active;
    /**
     * New units start hidden and, by Java default, inactive, with id, position, width and height
     * all zero.
     */
    private boolean visible = false;
    private int position;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisible(boolean b) {
        this.visible = b;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public void setActive(boolean b) {
        this.active = b;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getId() {
        return id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Declared after its accessors, which is legal in Java because fields are visible throughout
     * the class body.
     */
    private int width;
}
