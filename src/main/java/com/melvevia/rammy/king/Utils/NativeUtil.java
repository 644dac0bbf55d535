/*
 * Loads native-lib and exposes the strings it returns. keyCode builds a password from fixed slices
 * of stringHelperKey. setSession and getSession use that password to encrypt and decrypt the
 * session kept in AppPreferences, through KeyHelperLatest.
 */
package com.melvevia.rammy.king.Utils;

public class NativeUtil {

    static {
        System.loadLibrary("native-lib");
    }

    public native String stringHelperKey();
    public native String stringKey();
    public native String stringKeyAlgo();
    public native String stringCipherAlgo();
    public native String stringDelimeter();
    public native String stringFormat();

    public String keyCode() {
        String fullKey = stringHelperKey();
        // This joins characters 7–10, 18–25, 32–33 and 45–46, giving 4+8+2+2 = 16 characters. A
        // helper key shorter than 47 characters throws.
        return fullKey.substring(7,11) + fullKey.substring(18,26) + fullKey.substring(32,34) + fullKey.substring(45,47);
    }

    public void setSession(AppPreferences appPreferences, String session) {
        try {
            String keyCode = new NativeUtil().keyCode();
            appPreferences.setSession(KeyHelperLatest.encrypt(keyCode,session));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSession(AppPreferences appPreferences) {
        try {
            String keyCode = new NativeUtil().keyCode();
            // If decryption fails, for example because the stored session is malformed, the method
            // returns "".
            return KeyHelperLatest.decrypt(keyCode,appPreferences.getSession());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
