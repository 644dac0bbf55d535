package com.melvevia.rammy.king.Utils.CustomDialog.CallBacks;

/**
 * txnPass is the transaction password the server accepted, or "" from the mobile dialog.
 */
public interface DialogCallBack {
    void onPositiveClick(String txnPass);

    void onCancelClick();
}
