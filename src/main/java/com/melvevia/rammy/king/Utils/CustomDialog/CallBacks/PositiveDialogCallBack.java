package com.melvevia.rammy.king.Utils.CustomDialog.CallBacks;

/**
 * Called when the positive button of a one- or two-button dialog is tapped. It has a single
 * method, so callers may pass a lambda.
 */
public interface PositiveDialogCallBack {
    void onPositiveClick();
}
