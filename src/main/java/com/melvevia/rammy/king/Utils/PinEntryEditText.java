package com.melvevia.rammy.king.Utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The OTP entry box: one underline per digit, drawn by the library view it extends. An OTP here
 * is 6 digits, so 6 boxes are drawn unless the layout sets android:maxLength. It is built only
 * from XML: the library's (Context) constructor skips its setup, so none is offered here.
 */
public class PinEntryEditText extends com.alimuzaffar.lib.pin.PinEntryEditText {

    private static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";
    private static final int OTP_LENGTH = 6;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs.getAttributeValue(XML_NAMESPACE_ANDROID, "maxLength") == null) {
            setMaxLength(OTP_LENGTH);
        }
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs.getAttributeValue(XML_NAMESPACE_ANDROID, "maxLength") == null) {
            setMaxLength(OTP_LENGTH);
        }
    }
}
