package com.melvevia.rammy.king.Utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.rammy.king.R;

/**
 * Form checks. Each returns false after putting an error on the field and focusing it, and
 * clears the error when the field passes. Despite its name, validateName is the plain "required
 * field" check and is used for amounts, ids and addresses too.
 */
public class UtilsEditTextValidate {

    public boolean validateName(Context context, TextView view) {
        return check(view, !text(view).isEmpty(), context.getString(R.string.fieldEmpty));
    }

    /**
     * The same check, with the error shown on the TextInputLayout around the field.
     */
    public boolean validateName(Context context, EditText editText, TextInputLayout inputLayout) {
        if (text(editText).isEmpty()) {
            inputLayout.setError(context.getString(R.string.fieldEmpty));
            editText.requestFocus();
            return false;
        }
        inputLayout.setError(null);
        return true;
    }

    public boolean validateEmail(Context context, EditText editText) {
        String email = text(editText);
        if (email.isEmpty()) {
            return check(editText, false, context.getString(R.string.fieldEmpty));
        }
        return check(editText, Patterns.EMAIL_ADDRESS.matcher(email).matches(), context.getString(R.string.invalid_email));
    }

    /**
     * The number is typed without its dial code, which the screen shows apart.
     */
    public boolean validateMobile(Context context, EditText editText) {
        String mobile = text(editText);
        if (mobile.isEmpty()) {
            return check(editText, false, context.getString(R.string.fieldEmpty));
        }
        return check(editText, Patterns.PHONE.matcher(mobile).matches(), context.getString(R.string.invalid_mobile));
    }

    private String text(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private boolean check(TextView view, boolean valid, String error) {
        if (valid) {
            view.setError(null);
            return true;
        }
        view.setError(error);
        view.requestFocus();
        return false;
    }
}
