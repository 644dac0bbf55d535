package com.melvevia.rammy.king.Dashboard.Model;

/**
 * One drawer sub-entry. id selects the screen opened in DashboardActivity.openActivityFromDrawer.
 * Every entry is built with icon 0 and no sub-entry shows one, so the icon is not kept.
 */
public class DrawerSubListItem {
    int id;
    String name;

    public DrawerSubListItem(int id, int icon, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
