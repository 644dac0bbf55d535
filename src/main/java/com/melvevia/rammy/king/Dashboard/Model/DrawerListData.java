package com.melvevia.rammy.king.Dashboard.Model;

import com.melvevia.rammy.king.R;

import java.util.ArrayList;

public class DrawerListData {

    public DrawerListData() {
    }

    public ArrayList<DrawerListItem> getDrawerListItem() {
        ArrayList<DrawerListItem> drawerListItems = new ArrayList<>();

        ArrayList<DrawerSubListItem> drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(1, 0, "Update Profile"));
        drawerSubListItems.add(new DrawerSubListItem(2, 0, "Update Bank Detail"));
        drawerSubListItems.add(new DrawerSubListItem(3, 0, "Change Password"));
        drawerSubListItems.add(new DrawerSubListItem(4, 0, "Change Transaction Password"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_profile, "My Profile", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(5, 0, "Add User"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_pin_management, "User Management", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(6, 0, "Direct Sponsor"));
        drawerSubListItems.add(new DrawerSubListItem(7, 0, "Downline Team"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_team, "My Team", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(15, 0, "Bid Wallet Ledger Report"));
        drawerSubListItems.add(new DrawerSubListItem(47, 0, "Add Fund"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_rupee_circle, "Wallet Management", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();

        drawerSubListItems.add(new DrawerSubListItem(48, 0, "Bid"));
        drawerSubListItems.add(new DrawerSubListItem(49, 0, "Today Bid Report"));

        drawerListItems.add(new DrawerListItem(R.drawable.ic_rupee_circle, "Bidding", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(20, 0, "Level Income"));
        drawerSubListItems.add(new DrawerSubListItem(21, 0, "Bid Income"));
        drawerSubListItems.add(new DrawerSubListItem(41, 0, "ROI Income"));
        drawerSubListItems.add(new DrawerSubListItem(26, 0, "Total Income"));
        drawerSubListItems.add(new DrawerSubListItem(28, 0, "Account Ledger"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_reports, "Reports", drawerSubListItems));

        return drawerListItems;
    }

}
