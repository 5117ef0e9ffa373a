package com.ralletia.jupaiter.app.model;

/**
 * One drawer entry: its title, its icon and the fixed type code that MainActivity dispatches on.
 */
public class MenuItem2 {

    public String title;
    public int icon;
    public int type;

    public MenuItem2(String title, int icon, int type) {

        this.title = title;
        this.icon = icon;
        this.type = type;
    }
}
