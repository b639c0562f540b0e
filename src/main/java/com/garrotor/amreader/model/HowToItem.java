/*
 * Holds one help tip's values; every field is set once in the constructor and then read directly.
 */
package com.garrotor.amreader.model;

/**
 * One tip of the help screen: drawable and string resource ids.
 */
public class HowToItem {
    public final int icon;
    public final int title;
    public final int subtitle;
    /**
     * Stored as given; nothing here checks its value.
     */
    public final int type;

    public HowToItem(int icon, int title, int subtitle, int type) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }
}
