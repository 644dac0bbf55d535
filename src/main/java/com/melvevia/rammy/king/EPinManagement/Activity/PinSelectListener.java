/*
 * Dialog callback for the pin picker. It puts the chosen text in the pin field and, if the pin
 * list has entries, stores the id of the entry at the chosen position in the activity's
 * selectedEPinId.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import com.melvevia.rammy.king.Api.Object.EPinReport;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;

class PinSelectListener implements CustomAlertDialog.DialogChoosePlanPinCallBack {
    final UpgradePackageActivity activity;

    PinSelectListener(UpgradePackageActivity upgradePackageActivity) {
        this.activity = upgradePackageActivity;
    }

    public void onPositiveClick(String ItsSelectValue, int position) {
        this.activity.ePinTv.setText(ItsSelectValue);
        if (this.activity.mEPinList != null && this.activity.mEPinList.size() > 0) {
            this.activity.selectedEPinId = ((EPinReport) this.activity.mEPinList.get(position)).getId();
        }
    }
}
