/*
 * Receives the gender picked in the gender-choice dialog and shows its name in the owning profile
 * screen's gender text view, ignoring the position.
 */
package com.melvevia.rammy.king.UserData.Activity;

import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;

class GenderChooseListener implements CustomAlertDialog.DialogChoosePlanPinCallBack {
    final UpdateProfileActivity activity;

    GenderChooseListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(String name, int position) {
        activity.genderTv.setText(name);
    }
}
