/*
 * Holds one drawer group: an icon resource id, a title and the sub-item list, stored as the same
 * object passed in without copying.
 */
package com.melvevia.rammy.king.Dashboard.Model;

import java.util.ArrayList;

public class DrawerListItem {
    int icon;
    String name;
    ArrayList<DrawerSubListItem> subListItems;
    /**
     * Public and not set by the constructor, so it starts at 0 until outside code changes it.
     */
    public int subListVisiblePos;

    public DrawerListItem(int icon, String name, ArrayList<DrawerSubListItem> subListItems) {
        this.icon = icon;
        this.name = name;
        this.subListItems = subListItems;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DrawerSubListItem> getSubListItems() {
        return subListItems;
    }

}
