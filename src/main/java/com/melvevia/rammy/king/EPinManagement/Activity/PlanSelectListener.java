/*
 * Dialog callback for the plan picker. It writes the chosen plan's name, amount, id and price into
 * fields of UpgradePackageActivity, where the balance check and the upgrade request read them
 * later.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import com.melvevia.rammy.king.Api.Object.Plan;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;

class PlanSelectListener implements CustomAlertDialog.DialogChoosePlanPinCallBack {
    final UpgradePackageActivity activity;

    PlanSelectListener(UpgradePackageActivity upgradePackageActivity) {
        this.activity = upgradePackageActivity;
    }

    public void onPositiveClick(String ItsSelectValue, int position) {
        this.activity.planTv.setText(ItsSelectValue);
        if (this.activity.mPlansList != null && this.activity.mPlansList.size() > 0) {
            this.activity.amountTv.setText("₹ " + ((Plan) this.activity.mPlansList.get(position)).getPlanAmount());
            this.activity.selectedPlanId = ((Plan) this.activity.mPlansList.get(position)).getId();
            this.activity.selectedAmount = ((Plan) this.activity.mPlansList.get(position)).getPlanAmount();
            // The remaining-amount text stays empty until a user lookup succeeds, so it is
            // recomputed only after one; e.g. a plan of 5000 over a current package of 2000 shows
            // 3000.
            if (!this.activity.remainingAmount.getText().toString().isEmpty())
                this.activity.remainingAmount.setText("₹ " + (this.activity.selectedAmount - this.activity.currentPackageAmount));
        }
    }
}
