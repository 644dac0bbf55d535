package com.melvevia.rammy.king.Dashboard.Model;

/**
 * One dashboard tile: id is passed to the click listener, icon is a drawable resource.
 */
public class HomeCategoryList {
    int id;
    int icon;
    String name;

    public HomeCategoryList(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
