/*
 * Dialog used as a loading indicator. Only the themed constructor sets the custom_loader layout;
 * the other two leave the content to the caller.
 */
package com.melvevia.rammy.king.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvevia.rammy.king.R;

public class CustomLoader extends Dialog {

    public CustomLoader(Context context) {
        super(context);
    }

    public CustomLoader(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.custom_loader);
    }

    public CustomLoader(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


}
