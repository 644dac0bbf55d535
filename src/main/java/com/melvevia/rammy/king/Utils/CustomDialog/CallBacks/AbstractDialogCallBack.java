package com.melvevia.rammy.king.Utils.CustomDialog.CallBacks;

/**
 * No-op defaults let callers override only the callbacks they need. It is a top-level class, so
 * it can be created without a CustomAlertDialog instance.
 */
public abstract class AbstractDialogCallBack implements DialogCallBack {
    @Override
    public void onPositiveClick(String txnPass) {
    }

    @Override
    public void onCancelClick() {
    }
}
