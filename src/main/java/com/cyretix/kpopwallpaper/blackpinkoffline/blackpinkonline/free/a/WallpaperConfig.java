/*
 * Holds one configuration record of counters, timings, a name, tags, an enabled flag and a list of
 * AdSource items. Most members are plain accessors. The one piece of logic is merge, which copies
 * a few counters and per-source weights from another config into this one. The list returned by
 * getItems is the stored list itself, so changes through it affect this config.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.a;

import java.util.ArrayList;

public class WallpaperConfig {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Copies total, count and status from the other config, then walks every source in the other
     * config against every source in this one. Where names match ignoring case, the weight is
     * copied over. For example, if this holds "Alpha" and "Beta" and the other holds "beta" with
     * weight 5, Beta's weight becomes 5 and Alpha is untouched. Sources that exist only in the
     * other config are not added. If several sources in the other config share a name, the last
     * one wins. Any exception is printed and swallowed, but the three counters copied before it
     * have already been changed.
     */
    public void merge(WallpaperConfig other) {
        try {
            this.total = other.getTotal();
            this.count = other.getCount();
            this.status = other.getStatus();

            // If either item list is null, which is the case for a freshly constructed config,
            // this loop throws. The catch below swallows it, so no weights are copied.
            for (AdSource sourceIt : other.getItems()) {
                for (AdSource source : items) {
                    // A source whose own name is null makes this call throw, which also ends the
                    // merge early through the catch.
                    if (source.getName().equalsIgnoreCase(sourceIt.getName())) {
                        source.setWeight(sourceIt.getWeight());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int level;
    private String name;
    private int total;
    private int count;
    private int size;
    private int status;
    private int delay;
    private int playCount;
    private int retryCount;
    private int version;
    private int interval;
    private ArrayList<String> tags;
    /**
     * New configs start disabled, and every int field starts at zero by Java default.
     */
    private boolean enabled = false;
    private ArrayList<AdSource> items;


    /**
     * The name starts empty and tags start as an empty list, but items is left null. setItems must
     * be called before merge or getItems can be used as a list.
     */
    public WallpaperConfig() {
        name = "";
        tags = new ArrayList<>();
        items = null;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getDelay() {
        return delay;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<AdSource> getItems() {
        return items;
    }

    public void setItems(ArrayList<AdSource> items) {
        this.items = items;
    }
}
