/*
 * Builds the fixed navigation-drawer menu as seven titled groups, each with an icon resource and
 * its own list of sub-items. getDrawerListItem creates every object anew on each call, so callers
 * never share lists between calls. Each DrawerListItem keeps the exact sub-item list object handed
 * to its constructor, which is why each group gets a freshly allocated list.
 */
package com.melvevia.rammy.king.Dashboard.Model;

import com.melvevia.rammy.king.R;

import java.util.ArrayList;

public class DrawerListData {

    public DrawerListData() {
    }

    /**
     * The order of add calls below is the order of the returned list: My Profile, User Management,
     * My Team, Wallet Management, Bidding, Tasks, Reports.
     */
    public ArrayList<DrawerListItem> getDrawerListItem() {
        ArrayList<DrawerListItem> drawerListItems = new ArrayList<>();

        ArrayList<DrawerSubListItem> drawerSubListItems = new ArrayList<>();
        // Every sub-item passes 0 as its second argument. The leading numbers are distinct across
        // all groups but do not follow list order (13 and 14 sit before 6, 34 before 8), so an
        // entry's position in the menu does not give its number.
        drawerSubListItems.add(new DrawerSubListItem(1, 0, "Update Profile"));
        drawerSubListItems.add(new DrawerSubListItem(2, 0, "Update Bank Detail"));
        drawerSubListItems.add(new DrawerSubListItem(3, 0, "Change Password"));
        drawerSubListItems.add(new DrawerSubListItem(4, 0, "Change Transaction Password"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_profile, "My Profile", drawerSubListItems));

        // A new list is required for each group because DrawerListItem stores the reference it
        // receives; clearing and reusing the previous list would also empty or change the group
        // already added.
        drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(5, 0, "Add User"));
        drawerSubListItems.add(new DrawerSubListItem(13, 0, "Activate User Id"));
        drawerSubListItems.add(new DrawerSubListItem(14, 0, "Upgrade Package"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_pin_management, "User Management", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        drawerSubListItems.add(new DrawerSubListItem(6, 0, "Direct Sponsor"));
        drawerSubListItems.add(new DrawerSubListItem(7, 0, "Downline Team"));
        drawerSubListItems.add(new DrawerSubListItem(34, 0, "Level Sponser Wise"));
        drawerSubListItems.add(new DrawerSubListItem(8, 0, "Downline Summary"));
        drawerSubListItems.add(new DrawerSubListItem(9, 0, "Same Mobile User"));
        drawerSubListItems.add(new DrawerSubListItem(10, 0, "Genealogy"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_team, "My Team", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        // Wallet Management is the second-largest group, with thirteen entries mixing ledger,
        // transfer, request and report screens.
        drawerSubListItems.add(new DrawerSubListItem(15, 0, "Bid Wallet Ledger Report"));
        drawerSubListItems.add(new DrawerSubListItem(47, 0, "Add Fund"));
        drawerSubListItems.add(new DrawerSubListItem(45, 0, "Topup Wallet Ledger"));
        drawerSubListItems.add(new DrawerSubListItem(16, 0, "E Wallet Transfer"));
        drawerSubListItems.add(new DrawerSubListItem(17, 0, "E Wallet Request"));
        drawerSubListItems.add(new DrawerSubListItem(18, 0, "E Wallet Request Report"));
        drawerSubListItems.add(new DrawerSubListItem(40, 0, "Wallet Transfer"));
        drawerSubListItems.add(new DrawerSubListItem(35, 0, "Payout Request"));
        drawerSubListItems.add(new DrawerSubListItem(36, 0, "Payout Request Report"));
        drawerSubListItems.add(new DrawerSubListItem(37, 0, "Withdrawl Request"));
        drawerSubListItems.add(new DrawerSubListItem(38, 0, "Withdrawl Request Report"));
        drawerSubListItems.add(new DrawerSubListItem(51, 0, "Exchange Wallet Transfer"));
        drawerSubListItems.add(new DrawerSubListItem(52, 0, "Exchange Ledger Report"));
        // Wallet Management and Bidding both use ic_rupee_circle, so the icon alone does not tell
        // these two groups apart.
        drawerListItems.add(new DrawerListItem(R.drawable.ic_rupee_circle, "Wallet Management", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();

        drawerSubListItems.add(new DrawerSubListItem(48, 0, "Bid"));
        drawerSubListItems.add(new DrawerSubListItem(49, 0, "Today Bid Report"));

        drawerListItems.add(new DrawerListItem(R.drawable.ic_rupee_circle, "Bidding", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        // Tasks holds a single sub-item, so expanding it shows only one row.
        drawerSubListItems.add(new DrawerSubListItem(50, 0, "Earn Extra"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_my_income, "Tasks", drawerSubListItems));

        drawerSubListItems = new ArrayList<>();
        // Reports is the largest group with twenty sub-items, and their numbers are the most
        // scattered, ranging from 19 to 46 in no order.
        drawerSubListItems.add(new DrawerSubListItem(20, 0, "Level Income"));
        drawerSubListItems.add(new DrawerSubListItem(21, 0, "Bid Income"));
        drawerSubListItems.add(new DrawerSubListItem(41, 0, "ROI Income"));
        drawerSubListItems.add(new DrawerSubListItem(26, 0, "Total Income"));
        drawerSubListItems.add(new DrawerSubListItem(28, 0, "Account Ledger"));
        drawerSubListItems.add(new DrawerSubListItem(19, 0, "Direct Income"));
        drawerSubListItems.add(new DrawerSubListItem(22, 0, "Repurchase Income"));
        drawerSubListItems.add(new DrawerSubListItem(23, 0, "Recharge Income"));
        drawerSubListItems.add(new DrawerSubListItem(24, 0, "Leadership Bonus Income"));
        drawerSubListItems.add(new DrawerSubListItem(25, 0, "Guaranted Fund Income"));
        drawerSubListItems.add(new DrawerSubListItem(27, 0, "Direct Sponser Royality"));
        drawerSubListItems.add(new DrawerSubListItem(29, 0, "Task Ledger Report"));
        drawerSubListItems.add(new DrawerSubListItem(32, 0, "CPB Income"));
        drawerSubListItems.add(new DrawerSubListItem(33, 0, "Sponsor Royality"));
        drawerSubListItems.add(new DrawerSubListItem(42, 0, "Star Ledger Income"));
        drawerSubListItems.add(new DrawerSubListItem(43, 0, "Five Star Ledger Income"));
        drawerSubListItems.add(new DrawerSubListItem(46, 0, "Recharge Report"));
        drawerSubListItems.add(new DrawerSubListItem(30, 0, "Reward Report"));
        drawerSubListItems.add(new DrawerSubListItem(31, 0, "Binary Status"));
        drawerSubListItems.add(new DrawerSubListItem(39, 0, "Gift Balance Summary"));
        drawerListItems.add(new DrawerListItem(R.drawable.ic_reports, "Reports", drawerSubListItems));

        // The caller receives a brand-new list on each call; changes it makes are not seen by
        // later calls.
        return drawerListItems;
    }

}
