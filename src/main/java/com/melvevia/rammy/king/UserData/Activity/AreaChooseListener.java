/*
 * Receives the area picked in the area-choice dialog and writes its name into the owning profile
 * screen's area text view, ignoring the position and area code.
 */
package com.melvevia.rammy.king.UserData.Activity;

import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;

class AreaChooseListener implements CustomAlertDialog.DialogChooseAccounytCallBack {
    final UpdateProfileActivity activity;

    AreaChooseListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(String areaName, int position, int areaCode) {
          activity.areaTv.setText(areaName);
    }
}
