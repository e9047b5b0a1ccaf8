/*
 * Plain data holder for one ad source, filled through setters and read back through getters with
 * no checks or logic of its own. WallpaperConfig keeps a list of these as its items and, in merge,
 * matches them by name to copy weights across.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.a;

import java.util.ArrayList;

public class AdSource {
    private boolean enabled;
    /**
     * Starts false, and enabled starts false by Java default, so a new source is both unselected
     * and disabled until a setter says otherwise.
     */
    private boolean selected = false;
    private String label;
    private String name;
    private String id;
    private int priority;

    /**
     * Stays null until setUnits is called, so callers of getUnits must handle null for a source
     * built without units.
     */
    private ArrayList<AdUnit> units = null;

    /**
     * The only field WallpaperConfig.merge overwrites, taking the value from a same-named source
     * in the other config.
     */
    private int weight;

    public String getId() {
        return id;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUnits(ArrayList<AdUnit> units) {
        this.units = units;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public int getWeight() {
        return weight;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public ArrayList<AdUnit> getUnits() {
        return units;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }
}
