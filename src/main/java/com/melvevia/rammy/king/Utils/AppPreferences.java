/*
 * Wraps two private SharedPreferences files: a removable one for the session and general values,
 * and a non-removal one for the first-launch flag and permanent strings. The constructor opens
 * both files and their editors once. Every setter writes through commit, so the value is on disk
 * when the call returns. clearSharedPrefs empties only the removable file, so the first-launch
 * state and permanent values outlive it.
 */
package com.melvevia.rammy.king.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvevia.rammy.king.R;

public class AppPreferences {

    private static final String PREF_NAME = "FX_CAPS";
    private static final String PREF_NAME_NON_REMOVAL = "FX_CAPS_NON_REMOVAL";
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    SharedPreferences prefNonRemoval;
    SharedPreferences.Editor editor, editornonRemoval;
    Context _context;
    SharedPreferences pref;

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";


    public AppPreferences(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        prefNonRemoval = _context.getSharedPreferences(PREF_NAME_NON_REMOVAL, PRIVATE_MODE);
        editor = pref.edit();
        editornonRemoval = prefNonRemoval.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editornonRemoval.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editornonRemoval.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return prefNonRemoval.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * Returns this so several writes can be chained.
     */
    public AppPreferences setPermanent(String key, String value) {
        editornonRemoval.putString(key, value);
        editornonRemoval.commit();
        return this;
    }

    public String getPermanent(String key) {
        return prefNonRemoval.getString(key, "");
    }

    public AppPreferences set(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    public AppPreferences setSession(String value) {

        // The key comes from a string resource, and getSession reads through the same resource to
        // find it.
        editor.putString(_context.getResources().getString(R.string.session_key), value);
        editor.commit();
        return this;
    }

    public String getSession() {

        return pref.getString(_context.getResources().getString(R.string.session_key), "");
    }

    public String get(String key) {
        return pref.getString(key, "");
    }

    public AppPreferences set(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public AppPreferences set(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public int getInt(String key) {
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        return pref.getInt(key, 0);
    }

    public long getlong(String key) {
        // A missing long reads as -1 rather than 0.
        return pref.getLong(key, -1);
    }

    public AppPreferences setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public void removeKey(final String key) {
        // The removal is committed at once, as in the setters.
        editor.remove(key);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    /**
     * Only the removable file is cleared; the non-removal file is left as it is.
     */
    public void clearSharedPrefs() {
        editor.clear();
        editor.commit();
    }
}
