/*
 * Keeps the app's per-install state in one private SharedPreferences file: session and login
 * values, profile fields, coin and plan settings, counters, timestamps, feature flags, and cached
 * payloads stored as plain strings. Each value has a fixed key constant and a get/set pair.
 * Getters return a hard-coded default while the key has never been written. Setters open a fresh
 * editor, write that one key and persist it. Instances built from any Context open the same named
 * file, so a value written through one instance is read back through another. Nothing checks
 * types, so each key must always be written with the type its getter reads.
 */
package com.melvevia.rammy.king.Utils.Prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no cached values of its own; every getter goes straight to the SharedPreferences object,
 * which keeps the whole file in memory after its first load, so reads after construction don't
 * touch disk.
 */
public class AppPreferencesService {
    /**
     * Name of the preferences file itself, not of an entry inside it. Changing this value points
     * every instance at a different, empty file, so every getter would return its default until
     * values are written again.
     */
    private static final String PREF_MONEYFY_KEY = "PREF_PRIVATE_KEY";
    /**
     * Only the string values of these constants reach disk; the Java identifiers are used only
     * inside this class. Renaming an identifier is harmless, but editing a value leaves data saved
     * under the old string unreachable and makes the getter fall back to its default.
     */
    private static final String PREF_MONEYFY_KEY_CURRENT_USER_ID = "PREF_PRIVATE_CURRENT_USER_ID";
    private static final String PREF_MONEYFY_KEY_CURRENT_USER_PASSWORD = "PREF_PRIVATE_CURRENT_USER_PASSWORD";
    /**
     * setSession and isSessionActive both use this one constant, so changing it moves both sides
     * together.
     */
    private static final String PREF_MONEYFY_KEY_SESSON_OK = "PREF_PRIVATE_SESSION";
    private static final String PREF_MONEYFY_KEY_SESSION_ID = "PREF_PRIVATE_SESSION_ID";
    private static final String PREF_MONEYFY_KEY_FCM_ID = "PREF_PRIVATE_FCM_ID";
    private static final String PREF_MONEYFY_KEY_NEW_USER_LOGIN_TASK_COMPLETE = "PREF_PRIVATE_NEW_USER_LOGIN_TASK_COMPLETE";
    private static final String PREF_MONEYFY_KEY_NEW_USER_LOGIN_TASK_COMPLETE_COUNT = "PREF_PRIVATE_NEW_USER_LOGIN_TASK_COMPLETE_COUNT";
    private static final String PREF_MONEYFY_KEY_FACEBOOK_URL_BLOCK = "PREF_PRIVATE_FACEBOOK_URL_BLOCK";
    /**
     * EXTRA_INCOME_VIDEO_COUNT holds an int, EXTRA_INCOME_VIDEO_TIME a long and
     * LAST_VIDEO_REFRENCE_ID a String. Reading one of them through an accessor of another type
     * throws ClassCastException rather than returning the default.
     */
    private static final String PREF_MONEYFY_KEY_EXTRA_INCOME_VIDEO_COUNT = "PREF_PRIVATE_EXTRA_INCOME_VIDEO_COUNT";
    private static final String PREF_MONEYFY_KEY_LAST_VIDEO_REFRENCE_ID = "PREF_PRIVATE_LAST_VIDEO_REFRENCE_ID";
    private static final String PREF_MONEYFY_KEY_VIDEO_COUNT = "PREF_PRIVATE_VIDEO_COUNT";
    private static final String PREF_MONEYFY_KEY_EXTRA_INCOME_VIDEO_TIME = "PREF_PRIVATE_EXTRA_INCOME_VIDEO_TIME";
    private static final String PREF_MONEYFY_KEY_EXTRA_PLAN_LIST = "PREF_PRIVATE_EXTRA_PLAN_LIST";
    private static final String PREF_MONEYFY_KEY_EXTRA_IP_ADDRESS = "PREF_PRIVATE_EXTRA_IP_ADDRESS";
    private static final String PREF_MONEYFY_KEY_LAUNCHER = "PREF_PRIVATE_LAUNCHER";
    private static final String PREF_MONEYFY_KEY_DEVICE_ID = "PREF_PRIVATE_DEVICE_ID";
    private static final String PREF_MONEYFY_KEY_USER_COIN = "PREF_PRIVATE_USER_COIN";
    private static final String PREF_MONEYFY_KEY_COIN_VALUE = "PREF_PRIVATE_COIN_VALUE";
    private static final String PREF_MONEYFY_KEY_COIN_REDEEM_LIMIT = "PREF_PRIVATE_COIN_REDEEM_LIMIT";
    /**
     * DOWNLINE_CONTACT and UPLINE_CONTACT hold booleans, while the other upline keys below hold
     * strings. Each key has exactly one getter and one setter.
     */
    private static final String PREF_MONEYFY_KEY_DOWNLINE_CONTACT = "PREF_PRIVATE_DOWNLINE_CONTACT";
    private static final String PREF_MONEYFY_KEY_AFFILETED_LINK_1 = "PREF_PRIVATE_AFFILETED_LINK_1";
    private static final String PREF_MONEYFY_KEY_AFFILETED_LINK_2 = "PREF_PRIVATE_AFFILETED_LINK_2";
    private static final String PREF_MONEYFY_KEY_SPIN_WHEEL_TIME = "PREF_PRIVATE_SPIN_WHEEL_TIME";
    private static final String PREF_MONEYFY_KEY_SPIN_WHEEL_DATA = "PREF_PRIVATE_SPIN_WHEEL_DATA";
    private static final String PREF_MONEYFY_KEY_COUNTRY_CODE = "PREF_PRIVATE_COUNTRY_CODE";
    private static final String PREF_MONEYFY_KEY_SEND_MOBILE_VERIFY_LINK_ID = "PREF_PRIVATE_SEND_MOBILE_VERIFY_LINK_ID";
    private static final String PREF_MONEYFY_KEY_USER_ROLE_ID = "PREF_PRIVATE_USER_ROLE_ID";
    private static final String PREF_MONEYFY_KEY_UPLINE_EMAIL = "PREF_PRIVATE_UPLINE_EMAIL";
    private static final String PREF_MONEYFY_KEY_UPLINE_NAME = "PREF_PRIVATE_UPLINE_NAME";
    private static final String PREF_MONEYFY_KEY_UPLINE_PHONE = "PREF_PRIVATE_UPLINE_PHONE";
    private static final String PREF_MONEYFY_KEY_USER_ROLE_NAME = "PREF_PRIVATE_USER_ROLE_NAME";
    private static final String PREF_MONEYFY_KEY_UPLINE_WHATSAPP_NUMBER = "PREF_PRIVATE_UPLINE_WHATSAPP_NUMBER";
    private static final String PREF_MONEYFY_KEY_UPLINE_CONTACT = "PREF_PRIVATE_UPLINE_CONTACT";
    private static final String PREF_MONEYFY_KEY_SIGNUP_TASK_COMPLETED = "PREF_PRIVATE_SIGNUP_TASK_COMPLETED";
    private static final String PREF_MONEYFY_KEY_IS_OFFER_WALL_SHOW = "PREF_PRIVATE_IS_OFFER_WALL_SHOW";
    private static final String PREF_MONEYFY_KEY_IS_FB_TASK_SHOW = "PREF_PRIVATE_IS_FB_TASK_SHOW";
    private static final String PREF_MONEYFY_KEY_IS_CHECK_SESSION = "PREF_PRIVATE_IS_CHECK_SESSION";
    private static final String PREF_MONEYFY_KEY_USER_PLAN_NAME = "PREF_PRIVATE_USER_PLAN_NAME";
    private static final String PREF_MONEYFY_KEY_TASK = "PREF_PRIVATE_TASK";
    private static final String PREF_MONEYFY_KEY_IS_NOTIFICATION_UPDATE_REQUIRE = "PREF_PRIVATE_IS_NOTIFICATION_UPDATE_REQUIRE";
    private static final String PREF_MONEYFY_KEY_USER_ROLL_VIDEO_ADS_COUNT = "PREF_PRIVATE_USER_ROLL_VIDEO_ADS_COUNT";
    private static final String PREF_MONEYFY_KEY_CLICK_ADVIEW_ADS_COUNT = "PREF_PRIVATE_CLICK_ADVIEW_ADS_COUNT";
    private static final String PREF_MONEYFY_KEY_U_NAME = "PREF_PRIVATE_USER_NAME";
    private static final String PREF_MONEYFY_KEY_U_MOBILE = "PREF_PRIVATE_USER_MOBILE";
    private static final String PREF_MONEYFY_KEY_ICON = "PREF_PRIVATE_ICON";
    private static final String PREF_MONEYFY_KEY_USER_REFERENCE_CODE = "PREF_PRIVATE_USER_REFERENCE_CODE";
    private static final String PREF_MONEYFY_KEY_EMAIL = "PREF_PRIVATE_EMAIL";
    private static final String PREF_MONEYFY_KEY_ACCOUNT_NAME = "PREF_PRIVATE_ACCOUNT_NAME";
    /**
     * LOCK_SCREEN holds a string payload and LOCK_SCREEN_ON_OFF a separate boolean. Toggling the
     * on/off flag leaves the stored payload untouched, and clearing the payload leaves the flag as
     * it was.
     */
    private static final String PREF_MONEYFY_KEY_LOCK_SCREEN = "PREF_PRIVATE_LOCK_SCREEN";
    private static final String PREF_MONEYFY_KEY_LOCK_SCREEN_ON_OFF = "PREF_PRIVATE_LOCK_SCREEN_ON_OFF";
    private static final String PREF_MONEYFY_KEY_LOCATION_CAPTURE = "PREF_PRIVATE_LOCATION_CAPTURE";
    private static final String PREF_MONEYFY_KEY_LOCK_SCREEN_DATA_AVAILABLE = "PREF_PRIVATE_LOCK_SCREEN_DATA_AVAILABLE";
    private static final String PREF_MONEYFY_KEY_LOCK_SCREEN_STATUS_API = "PREF_PRIVATE_LOCK_SCREEN_STATUS_API";
    /**
     * The constant ending in HIT_AND_SUCCESS is the key used by both isLockScreenAPIHitAndFail and
     * setLockScreenAPIHitAndFail, so that pair reads and writes this single boolean.
     */
    private static final String PREF_MONEYFY_KEY_LOCK_SCREEN_API_HIT_AND_SUCCESS = "PREF_PRIVATE_LOCK_SCREEN_API_HIT_AND_SUCCESS";
    private static final String PREF_MONEYFY_KEY_TASK_DATA = "PREF_PRIVATE_TASK_DATA";
    private static final String PREF_MONEYFY_KEY_PACKAGE_LIST_DATA = "PREF_PRIVATE_PACKAGE_LIST_DATA";
    private static final String PREF_MONEYFY_KEY_NOTIFICATION_DATA = "PREF_PRIVATE_NOTIFICATION_DATA";
    private static final String PREF_MONEYFY_KEY_DASHBOARD_DATA = "PREF_PRIVATE_DASHBOARD_DATA";
    private static final String PREF_MONEYFY_KEY_FLAG_DATA = "PREF_PRIVATE_FLAG_DATA";
    private static final String PREF_MONEYFY_KEY_All_GIVEN_TASK_COMPLETED = "PREF_PRIVATE_All_GIVEN_TASK_COMPLETED";
    private static final String PREF_MONEYFY_KEY_SUCESS_API_CALL_BUT_FAIL = "PREF_PRIVATE_SUCESS_API_CALL_BUT_FAIL";
    private static final String PREF_MONEYFY_KEY_SUCESS_API_CALL_BUT_WEB_PENDING = "PREF_PRIVATE_SUCESS_API_CALL_BUT_WEB_PENDING";
    /**
     * DAILY_TASK_DATE is stored as an int, while VIDEO_PLAY_DATE and DATE_LOCK_ENABLE are stored
     * as strings. These three keys are independent entries with separate accessors and different
     * defaults.
     */
    private static final String PREF_MONEYFY_KEY_DAILY_TASK_DATE = "PREF_PRIVATE_DAILY_TASK_DATE";
    private static final String PREF_MONEYFY_KEY_VIDEO_PLAY_DATE = "PREF_PRIVATE_VIDEO_PLAY_DATE";
    private static final String PREF_MONEYFY_KEY_DATE_LOCK_ENABLE = "PREF_PRIVATE_DATE_LOCK_ENABLE";
    private static final String PREF_MONEYFY_KEY_USER_PROFILE_DATA = "PREF_PRIVATE_USER_PROFILE_DATA";
    private static final String PREF_MONEYFY_KEY_SPIN_WHEEL_COUNT = "PREF_PRIVATE_SPIN_WHEEL_COUNT";
    private static final String PREF_MONEYFY_KEY_SHOW_VIDEO_TYPE_LIST = "PREF_PRIVATE_SHOW_VIDEO_TYPE_LIST";
    private static final String PREF_MONEYFY_KEY_USER_PLAN_ID = "PREF_PRIVATE_USER_PLAN_ID";
    private static final String PREF_MONEYFY_KEY_SESSION_IS_VALIDATE = "PREF_PRIVATE_SESSION_IS_VALIDATE";
    private static final String PREF_MONEYFY_KEY_SESSION_VALIDATE_API_CALL_BUT_FAIL = "PREF_PRIVATE_SESSION_VALIDATE_API_CALL_BUT_FAIL";
    /**
     * PENDING_TASK_COUNT, DAILY_TASK_COMPLETED, COMPLETED_TASK_COUNT, TASK_ATTEMPT_DATE,
     * SPIN_WHEEL_COUNT and NOTIFICATION_DATA have no accessor in this class, so nothing here reads
     * or writes them.
     */
    private static final String PREF_MONEYFY_KEY_PENDING_TASK_COUNT = "PREF_PRIVATE_PENDING_TASK_COUNT";
    private static final String PREF_MONEYFY_KEY_DAILY_TASK_COMPLETED = "PREF_PRIVATE_DAILY_TASK_COMPLETED";
    private static final String PREF_MONEYFY_KEY_COMPLETED_TASK_COUNT = "PREF_PRIVATE_COMPLETED_TASK_COUNT";
    private static final String PREF_MONEYFY_KEY_TASK_ATTEMPT_DATE = "PREF_PRIVATE_TASK_ATTEMPT_DATE";

    /**
     * Stored from the constructor argument; no method in this class reads it after construction.
     */
    private final Context context;
    /**
     * Obtained once in the constructor. Every accessor reads through it or edits through a new
     * editor taken from it, so all values of one instance live in the single file named by
     * PREF_MONEYFY_KEY.
     */
    private final SharedPreferences sharedPref;

    //region Construct

    public AppPreferencesService(Context context) {
        super();

        this.context = context;
        // MODE_PRIVATE limits the file to this app's user id. If the file does not exist yet,
        // reads return defaults, and the file is created on the first write.
        this.sharedPref = context.getSharedPreferences(PREF_MONEYFY_KEY, Context.MODE_PRIVATE);
    }

    //endregion

    //region Methods

    public boolean getLauncher() {
        // Returns false until setLauncher has been called, including after the app's data is
        // cleared.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_LAUNCHER, false);
    }

    public void setLauncher(boolean launcher) {
        // Each setter follows this pattern: a fresh editor, one put, then apply() followed by
        // commit(). apply() updates the in-memory map at once, so a getter called right after sees
        // the new value. commit() writes on the calling thread and returns a boolean that is
        // discarded here, so a failed disk write is not reported to the caller.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_LAUNCHER, launcher);
        editor.apply();
        editor.commit();
    }

    public String getUserId() {
        // The empty-string default means a caller cannot tell a never-set id from an id explicitly
        // stored as "".
        return sharedPref.getString(PREF_MONEYFY_KEY_CURRENT_USER_ID, "");
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // Passing null to putString removes the key, so after setUserId(null) getUserId returns ""
        // again.
        editor.putString(PREF_MONEYFY_KEY_CURRENT_USER_ID, userId);
        editor.apply();
        editor.commit();
    }

    public String getUserCoin() {
        // The coin balance is kept as a String with default "0". No parsing happens here, so a
        // non-numeric value such as "abc" is stored and returned unchanged and fails only where a
        // caller converts it.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_COIN, "0");
    }

    public void setUserCoin(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // Overwrites the previous balance outright; there is no add or subtract here, so any
        // change is a read through getUserCoin, arithmetic by the caller, then this write.
        editor.putString(PREF_MONEYFY_KEY_USER_COIN, userId);
        editor.apply();
        editor.commit();
    }

    public String getCoinValue() {
        // Returns "0.01" until a value is written. Like the balance it stays a String, so writing
        // "0.5" gives back exactly "0.5", with no range or format check.
        return sharedPref.getString(PREF_MONEYFY_KEY_COIN_VALUE, "0.01");
    }

    public void setCoinValue(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_COIN_VALUE, userId);
        editor.apply();
        editor.commit();
    }

    public String getCoinRedeemLimit() {
        // Default "0"; the value is stored and returned without validation, like the other numeric
        // strings in this class.
        return sharedPref.getString(PREF_MONEYFY_KEY_COIN_REDEEM_LIMIT, "0");
    }

    public void setCoinRedeemLimit(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_COIN_REDEEM_LIMIT, userId);
        editor.apply();
        editor.commit();
    }

    public String getIsOfferWallShow() {
        // The flag is a String with default "1", unlike the boolean flags elsewhere. A caller
        // comparing the result with "1" gets a match on a fresh install and keeps getting one
        // until another string is stored.
        return sharedPref.getString(PREF_MONEYFY_KEY_IS_OFFER_WALL_SHOW, "1");
    }

    public void setIsOfferWallShow(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_IS_OFFER_WALL_SHOW, userId);
        editor.apply();
        editor.commit();
    }

    public String getIsFbTaskShow() {
        // Default "1" as well. Any string passed to the setter is kept verbatim, so "true" would
        // not equal "1" for a caller that compares with "1".
        return sharedPref.getString(PREF_MONEYFY_KEY_IS_FB_TASK_SHOW, "1");
    }

    public void setIsFbTaskShow(String profileData) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_IS_FB_TASK_SHOW, profileData);
        editor.apply();
        editor.commit();
    }

    public String getIsCheckSession() {
        // Default "1"; same string-flag rules as getIsOfferWallShow.
        return sharedPref.getString(PREF_MONEYFY_KEY_IS_CHECK_SESSION, "1");
    }

    public void setIsCheckSession(String profileData) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_IS_CHECK_SESSION, profileData);
        editor.apply();
        editor.commit();
    }

    public String getShowVideoTypeList() {
        // An empty string means nothing has been stored; any list format is decided by the caller,
        // because the value is an opaque String here.
        return sharedPref.getString(PREF_MONEYFY_KEY_SHOW_VIDEO_TYPE_LIST, "");
    }

    public void setShowVideoTypeList(String data) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_SHOW_VIDEO_TYPE_LIST, data);
        editor.apply();
        editor.commit();
    }

    public String getPassword() {
        // Returns the stored string exactly as it was passed to setPassword, or "" if none was
        // stored; no transformation happens in this class.
        return sharedPref.getString(PREF_MONEYFY_KEY_CURRENT_USER_PASSWORD, "");
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_CURRENT_USER_PASSWORD, password);
        editor.apply();
        editor.commit();
    }

    public String getDeviceId() {
        // Empty until setDeviceId is called; the value is never generated here.
        return sharedPref.getString(PREF_MONEYFY_KEY_DEVICE_ID, "");
    }

    public void setDeviceId(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_DEVICE_ID, userId);
        editor.apply();
        editor.commit();
    }

    public void setSession(boolean session) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // Writes the same key that isSessionActive reads; false is the default there, so a fresh
        // install reads as no active session.
        editor.putBoolean(PREF_MONEYFY_KEY_SESSON_OK, session);
        editor.apply();
        editor.commit();
    }

    public boolean isSessionActive() {
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_SESSON_OK, false);
    }

    public boolean getTaskStatus() {
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_TASK, false);
    }

    /**
     * The parameter is a boxed Boolean, but putBoolean takes a primitive, so passing null
     * auto-unboxes and throws NullPointerException before anything is written.
     */
    public void setTaskStatus(Boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_TASK, val);
        editor.apply();
        editor.commit();
    }

    public String getSessionID() {
        // Empty default; setSessionID(null) removes the key, so this returns "" afterwards.
        return sharedPref.getString(PREF_MONEYFY_KEY_SESSION_ID, "");
    }

    public void setSessionID(String sessionId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_SESSION_ID, sessionId);
        editor.apply();
        editor.commit();
    }


    public boolean getSessionValidateApiCallButFail() {
        // Boolean with default false; it is stored independently of SESSION_IS_VALIDATE, so both
        // can be true at the same time unless callers reset one.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_SESSION_VALIDATE_API_CALL_BUT_FAIL, false);
    }

    public void setSessionValidateApiCallButFail(boolean sessionId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_SESSION_VALIDATE_API_CALL_BUT_FAIL, sessionId);
        editor.apply();
        editor.commit();
    }

    public boolean isSessionIDIsValidate() {
        // Default false, so a session id counts as not yet validated until
        // setSessionIDIsValidate(true) has run.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_SESSION_IS_VALIDATE, false);
    }

    public void setSessionIDIsValidate(boolean sessionId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_SESSION_IS_VALIDATE, sessionId);
        editor.apply();
        editor.commit();
    }

    public String getFCMID() {
        // Empty until setFCMID stores a value; any refresh must go through the setter, since
        // nothing here fetches it.
        return sharedPref.getString(PREF_MONEYFY_KEY_FCM_ID, "");
    }

    public void setFCMID(String fcmId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_FCM_ID, fcmId);
        editor.apply();
        editor.commit();
    }

    public boolean isNewUserLoginTaskComplete() {
        // Unlike every other boolean here, the default is true, so a fresh install reads as
        // complete until setNewUserLoginTaskComplete(false) is called.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_NEW_USER_LOGIN_TASK_COMPLETE, true);
    }

    public void setNewUserLoginTaskComplete(boolean sessionId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_NEW_USER_LOGIN_TASK_COMPLETE, sessionId);
        editor.apply();
        editor.commit();
    }

    public int getNewUserLoginTaskCompleteCount() {
        // An int counter with default 0. The setter stores any int, including negatives, so
        // incrementing is a caller's read, add and write; for example, reading 2 and writing 3.
        return sharedPref.getInt(PREF_MONEYFY_KEY_NEW_USER_LOGIN_TASK_COMPLETE_COUNT, 0);
    }

    public void setNewUserLoginTaskCompleteCount(int count) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(PREF_MONEYFY_KEY_NEW_USER_LOGIN_TASK_COMPLETE_COUNT, count);
        editor.apply();
        editor.commit();
    }

    public int getExtraIncomeVideoCount() {
        // Default 0; the same read-modify-write rule applies as for the other counters.
        return sharedPref.getInt(PREF_MONEYFY_KEY_EXTRA_INCOME_VIDEO_COUNT, 0);
    }

    public void setExtraIncomeVideoCount(int count) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(PREF_MONEYFY_KEY_EXTRA_INCOME_VIDEO_COUNT, count);
        editor.apply();
        editor.commit();
    }

    public String getLastVideoRefrenceId() {
        // Stored as a String with default "0" even though it is named as an id, so comparisons
        // against it are string comparisons unless the caller parses it.
        return sharedPref.getString(PREF_MONEYFY_KEY_LAST_VIDEO_REFRENCE_ID, "0");
    }

    public void setLastVideoRefrenceId(String count) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_LAST_VIDEO_REFRENCE_ID, count);
        editor.apply();
        editor.commit();
    }

    public long getExtraIncomeVideoTime() {
        // A long with default 0. This class applies no unit or clock, so the value means only what
        // the code that writes it puts in.
        return sharedPref.getLong(PREF_MONEYFY_KEY_EXTRA_INCOME_VIDEO_TIME, 0);
    }

    public void setExtraIncomeVideoTime(long time) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(PREF_MONEYFY_KEY_EXTRA_INCOME_VIDEO_TIME, time);
        editor.apply();
        editor.commit();
    }

    public String getPlanList() {
        // Holds the whole plan list as one String, "" when absent. Any structure is decided by the
        // caller that writes it.
        return sharedPref.getString(PREF_MONEYFY_KEY_EXTRA_PLAN_LIST, "");
    }

    public void setPlanList(String count) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_EXTRA_PLAN_LIST, count);
        editor.apply();
        editor.commit();
    }

    public String getIpAddsess() {
        // Empty default; the setter stores whatever string it receives.
        return sharedPref.getString(PREF_MONEYFY_KEY_EXTRA_IP_ADDRESS, "");
    }

    public void setIpAddsess(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_EXTRA_IP_ADDRESS, id);
        editor.apply();
        editor.commit();
    }

    public String getVideoCount() {
        // Returns the String "15" until a value is written. Callers parse it themselves, so a
        // stored "" or a non-number reaches them unchanged.
        return sharedPref.getString(PREF_MONEYFY_KEY_VIDEO_COUNT, "15");
    }

    public void setVideoCount(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_VIDEO_COUNT, id);
        editor.apply();
        editor.commit();
    }

    public long getSpinWheelTime() {
        // A long with default 0, kept separately from the string under SPIN_WHEEL_DATA, so writing
        // one does not reset the other.
        return sharedPref.getLong(PREF_MONEYFY_KEY_SPIN_WHEEL_TIME, 0);
    }

    public void setSpinWheelTime(long time) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(PREF_MONEYFY_KEY_SPIN_WHEEL_TIME, time);
        editor.apply();
        editor.commit();
    }

    public String getSpinWheelData(){
        // Empty default; the payload is opaque here.
        return sharedPref.getString(PREF_MONEYFY_KEY_SPIN_WHEEL_DATA, "");
    }

    public void setSpinWheelData(String time) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_SPIN_WHEEL_DATA, time);
        editor.apply();
        editor.commit();
    }

    public String getFacebookUrlBlock() {
        // String flag with default "0", the opposite default to the "1" flags above.
        return sharedPref.getString(PREF_MONEYFY_KEY_FACEBOOK_URL_BLOCK, "0");
    }

    public void setFacebookUrlBlock(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_FACEBOOK_URL_BLOCK, id);
        editor.apply();
        editor.commit();
    }

    public String getCountryCode() {
        // Empty until set; no formatting is applied.
        return sharedPref.getString(PREF_MONEYFY_KEY_COUNTRY_CODE, "");
    }

    public void setCountryCode(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_COUNTRY_CODE, id);
        editor.apply();
        editor.commit();
    }

    public String getSendMobileVerifyLinkId() {
        // Empty default; the setter stores the id as given.
        return sharedPref.getString(PREF_MONEYFY_KEY_SEND_MOBILE_VERIFY_LINK_ID, "");
    }

    public void setSendMobileVerifyLinkId(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_SEND_MOBILE_VERIFY_LINK_ID, id);
        editor.apply();
        editor.commit();
    }

    public String getUserRoleId() {
        // Role id and plan id each default to "1" independently, so setting one does not change
        // what the other returns.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_ROLE_ID, "1");
    }

    public void setUserRoleId(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_USER_ROLE_ID, id);
        editor.apply();
        editor.commit();
    }

    public String getUserRoleName() {
        // Default "Normal" until a role name is written.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_ROLE_NAME, "Normal");
    }

    public void setUserRoleName(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_USER_ROLE_NAME, id);
        editor.apply();
        editor.commit();
    }

    public String getUserPlanId() {
        // Default "1" until a plan id is written.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_PLAN_ID, "1");
    }

    public void setUserPlanId(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_USER_PLAN_ID, id);
        editor.apply();
        editor.commit();
    }

    public String getUserPlanName() {
        // Default "NormalPlan"; it is not derived from getUserPlanId, so callers keep the id and
        // name in step by writing both.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_PLAN_NAME, "NormalPlan");
    }

    public void setUserPlanName(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_USER_PLAN_NAME, id);
        editor.apply();
        editor.commit();
    }

    public String getUplineWhatsAppNo() {
        // Empty default; the number is stored exactly as given.
        return sharedPref.getString(PREF_MONEYFY_KEY_UPLINE_WHATSAPP_NUMBER, "");
    }

    public void setUplineWhatsAppNo(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_UPLINE_WHATSAPP_NUMBER, id);
        editor.apply();
        editor.commit();
    }

    public boolean getUplineContact() {
        // Default false; the value is a separate boolean from the upline name, email and phone
        // strings.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_UPLINE_CONTACT, false);
    }

    public void setUplineContact(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_UPLINE_CONTACT, val);
        editor.apply();
        editor.commit();
    }

    public boolean getDownlineContact() {
        // Default false, and independent of getUplineContact.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_DOWNLINE_CONTACT, false);
    }

    public void setDownlineContact(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_DOWNLINE_CONTACT, val);
        editor.apply();
        editor.commit();
    }

    public String getUplineName() {
        // The upline name, email and phone below are three independent strings, each "" until set.
        return sharedPref.getString(PREF_MONEYFY_KEY_UPLINE_NAME, "");
    }

    public void setUplineName(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_UPLINE_NAME, id);
        editor.apply();
        editor.commit();
    }

    public String getUplineEmail() {
        return sharedPref.getString(PREF_MONEYFY_KEY_UPLINE_EMAIL, "");
    }

    public void setUplineEmail(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_UPLINE_EMAIL, id);
        editor.apply();
        editor.commit();
    }

    public String getUplineMobile() {
        return sharedPref.getString(PREF_MONEYFY_KEY_UPLINE_PHONE, "");
    }

    public void setUplineMobile(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_UPLINE_PHONE, id);
        editor.apply();
        editor.commit();
    }

    public String getAffiletdLink1() {
        // Link 1 and link 2 are separate keys, each "" until written.
        return sharedPref.getString(PREF_MONEYFY_KEY_AFFILETED_LINK_1, "");
    }

    public void setAffiletdLink1(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_AFFILETED_LINK_1, id);
        editor.apply();
        editor.commit();
    }

    public String getAffiletdLink2() {
        return sharedPref.getString(PREF_MONEYFY_KEY_AFFILETED_LINK_2, "");
    }

    public void setAffiletdLink2(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_AFFILETED_LINK_2, id);
        editor.apply();
        editor.commit();
    }

    public boolean isNotificationUpdateRequire() {
        // Default false; the flag stays true once set until a caller writes false.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_IS_NOTIFICATION_UPDATE_REQUIRE, false);
    }

    public void setNotificationUpdateRequire(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_IS_NOTIFICATION_UPDATE_REQUIRE, val);
        editor.apply();
        editor.commit();
    }

    public int getUserRollVideoAdsCount() {
        // Int counter with default 0, written whole by the setter.
        return sharedPref.getInt(PREF_MONEYFY_KEY_USER_ROLL_VIDEO_ADS_COUNT, 0);
    }

    public void setUserRollVideoAdsCount(int id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(PREF_MONEYFY_KEY_USER_ROLL_VIDEO_ADS_COUNT, id);
        editor.apply();
        editor.commit();
    }

    public int getAdViewAdsClickCount() {
        // Int counter with default 0, separate from the video ads counter above.
        return sharedPref.getInt(PREF_MONEYFY_KEY_CLICK_ADVIEW_ADS_COUNT, 0);
    }

    public void setAdViewAdsClickCount(int id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(PREF_MONEYFY_KEY_CLICK_ADVIEW_ADS_COUNT, id);
        editor.apply();
        editor.commit();
    }

    public boolean isAppInstalledViaThisApp(String val) {
        // The caller supplies the key, and it shares this file with the fixed keys. A caller
        // string equal to one of the constant values reads that entry instead, and if that entry
        // holds a non-boolean, getBoolean throws ClassCastException. Unknown keys return false.
        return sharedPref.getBoolean(val, false);
    }

    public void setAppInstalledViaThisApp(String key, boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // Writes a boolean under the caller's key, replacing whatever was stored there, including
        // an entry of another type under the same key string.
        editor.putBoolean(key, val);
        editor.apply();
        editor.commit();
    }

    public String getUName() {
        // Empty until setUName stores a value.
        return sharedPref.getString(PREF_MONEYFY_KEY_U_NAME, "");
    }

    public void setUName(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_U_NAME, id);
        editor.apply();
        editor.commit();
    }

    public String getUMobile() {
        // Empty default; no number normalisation happens here.
        return sharedPref.getString(PREF_MONEYFY_KEY_U_MOBILE, "");
    }

    public void setUMobile(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_U_MOBILE, id);
        editor.apply();
        editor.commit();
    }

    public String getIcon() {
        // Empty default; the icon reference is stored as an opaque string.
        return sharedPref.getString(PREF_MONEYFY_KEY_ICON, "");
    }

    public void setIcon(String id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_ICON, id);
        editor.apply();
        editor.commit();
    }

    public String getUserReferenceCode() {
        // Empty until set; the setter writes the code as given.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_REFERENCE_CODE, "");
    }

    public void setUserReferenceCode(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_USER_REFERENCE_CODE, userId);
        editor.apply();
        editor.commit();
    }

    public String getEmail() {
        // Reads the EMAIL key, which is separate from the ACCOUNT_NAME key used by getEmailDevice,
        // so two different addresses can be stored at once.
        return sharedPref.getString(PREF_MONEYFY_KEY_EMAIL, "");
    }

    public void setEmail(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_EMAIL, userId);
        editor.apply();
        editor.commit();
    }

    public String getEmailDevice() {
        // Reads the ACCOUNT_NAME key, not the EMAIL key, so setEmail does not change what this
        // returns.
        return sharedPref.getString(PREF_MONEYFY_KEY_ACCOUNT_NAME, "");
    }

    public void setEmailDevice(String email) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_ACCOUNT_NAME, email);
        editor.apply();
        editor.commit();
    }

    public String getLockScreenData() {
        // The payload string is independent of the lock-screen booleans; an empty result does not
        // reset isLockScreenDataAvailable.
        return sharedPref.getString(PREF_MONEYFY_KEY_LOCK_SCREEN, "");
    }

    public void setLockScreenData(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_LOCK_SCREEN, userId);
        editor.apply();
        editor.commit();
    }

    public boolean isLockScreenDataAvailable() {
        // Default false; callers set this separately after storing data, because setLockScreenData
        // does not touch it.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_LOCK_SCREEN_DATA_AVAILABLE, false);
    }

    public void setLockScreenDataAvailable(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_LOCK_SCREEN_DATA_AVAILABLE, val);
        editor.apply();
        editor.commit();
    }

    /**
     * Writes the key that isLockScreenOn reads.
     */
    public void setLockScreenOnOff(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_LOCK_SCREEN_ON_OFF, val);
        editor.apply();
        editor.commit();
    }

    public boolean isLockScreenAPIHitAndFail() {
        // Default false, read from the key whose constant name ends in HIT_AND_SUCCESS.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_LOCK_SCREEN_API_HIT_AND_SUCCESS, false);
    }

    public void setLockScreenAPIHitAndFail(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_LOCK_SCREEN_API_HIT_AND_SUCCESS, val);
        editor.apply();
        editor.commit();
    }

    public String getLockScreenStatusAPI() {
        // String status with default "0"; it is stored verbatim, with no mapping to a boolean.
        return sharedPref.getString(PREF_MONEYFY_KEY_LOCK_SCREEN_STATUS_API, "0");
    }

    public void setLockScreenStatusAPI(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_LOCK_SCREEN_STATUS_API, userId);
        editor.apply();
        editor.commit();
    }

    public boolean isLockScreenOn() {
        // Default false, so the lock screen reads as off until setLockScreenOnOff(true) is called.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_LOCK_SCREEN_ON_OFF, false);
    }

    public boolean isLocationCapture() {
        // Default false until setLocationCapture(true) is stored.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_LOCATION_CAPTURE, false);
    }

    public void setLocationCapture(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_LOCATION_CAPTURE, val);
        editor.apply();
        editor.commit();
    }

    public String getTaskData() {
        // Cached payloads such as this one are stored whole. SharedPreferences keeps the full map
        // in memory and writes the whole file on each save, so large strings here add to the cost
        // of every setter in this class.
        return sharedPref.getString(PREF_MONEYFY_KEY_TASK_DATA, "");
    }

    public void setTaskData(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_TASK_DATA, userId);
        editor.apply();
        editor.commit();
    }

    public String getPackageListData() {
        // Empty default; the caller decides the list format.
        return sharedPref.getString(PREF_MONEYFY_KEY_PACKAGE_LIST_DATA, "");
    }

    public void setPackageListData(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_PACKAGE_LIST_DATA, userId);
        editor.apply();
        editor.commit();
    }

    public String getDashboardData() {
        // Empty until written; a stale value stays until overwritten or removed with null.
        return sharedPref.getString(PREF_MONEYFY_KEY_DASHBOARD_DATA, "");
    }

    public void setDashboardData(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_DASHBOARD_DATA, userId);
        editor.apply();
        editor.commit();
    }

    public String getFlagData() {
        // Empty default, with the same opaque-string handling as the other cached data.
        return sharedPref.getString(PREF_MONEYFY_KEY_FLAG_DATA, "");
    }

    public void setFlagData(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_FLAG_DATA, userId);
        editor.apply();
        editor.commit();
    }

    public boolean isAllTaskCompleted() {
        // Default false; it stays true once set until a caller writes false.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_All_GIVEN_TASK_COMPLETED, false);
    }

    public void setAllTaskCompleted(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_All_GIVEN_TASK_COMPLETED, val);
        editor.apply();
        editor.commit();
    }

    public boolean isSuccessApiCallButFail() {
        // Default false; it is independent of the web-pending flag below, so both can be set
        // together.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_SUCESS_API_CALL_BUT_FAIL, false);
    }

    public void setSuccessApiCallButFail(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_SUCESS_API_CALL_BUT_FAIL, val);
        editor.apply();
        editor.commit();
    }


    public boolean isSuccessApiCallButWebPending() {
        // Default false until setSuccessApiCallButWebPending(true) is stored.
        return sharedPref.getBoolean(PREF_MONEYFY_KEY_SUCESS_API_CALL_BUT_WEB_PENDING, false);
    }

    public void setSuccessApiCallButWebPending(boolean val) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MONEYFY_KEY_SUCESS_API_CALL_BUT_WEB_PENDING, val);
        editor.apply();
        editor.commit();
    }

    public int getDailyTaskDate() {
        // An int with default 0, so a fresh install compares below any positive value a caller
        // stores.
        return sharedPref.getInt(PREF_MONEYFY_KEY_DAILY_TASK_DATE, 0);
    }

    public void setDailyTaskDate(int id) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(PREF_MONEYFY_KEY_DAILY_TASK_DATE, id);
        editor.apply();
        editor.commit();
    }

    public String getDate() {
        // Returned verbatim; the default is a fixed eight-digit string rather than empty, so
        // callers that parse it never get "".
        return sharedPref.getString(PREF_MONEYFY_KEY_VIDEO_PLAY_DATE, "20180101");
    }

    public void setDate(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_VIDEO_PLAY_DATE, userId);
        editor.apply();
        editor.commit();
    }

    public String getDateLockEnable() {
        // Same fixed eight-digit default as getDate, but a separate key, so updating one leaves
        // the other unchanged.
        return sharedPref.getString(PREF_MONEYFY_KEY_DATE_LOCK_ENABLE, "20180101");
    }

    public void setDateLockEnable(String userId) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_DATE_LOCK_ENABLE, userId);
        editor.apply();
        editor.commit();
    }

    public String getUserProfileData() {
        // Empty until set; the whole profile is one string, replaced as a whole by each call to
        // the setter.
        return sharedPref.getString(PREF_MONEYFY_KEY_USER_PROFILE_DATA, "");
    }

    public void setUserProfileData(String profileData) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_MONEYFY_KEY_USER_PROFILE_DATA, profileData);
        editor.apply();
        editor.commit();
    }


    //endregion
}
