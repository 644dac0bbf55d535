/*
 * Reads device and SIM identifiers through the telephony and settings services. getDeviceId
 * chooses its source by SDK level: Q and later use the DRM-based id from getUniqueID, which falls
 * back to androidId; O through P read the IMEI; older levels use the legacy device id.
 * getMobileNumber, getNetworkProvider and getIMEI first check READ_PHONE_STATE. If it is missing,
 * they ask for it on the caller's Activity and return an empty result, so the caller has to call
 * again once the permission result arrives.
 */
package com.melvevia.rammy.king.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * A single-element enum gives one shared INSTANCE. Its methods keep no state between calls.
 */
public enum  DeviceId {
    INSTANCE;

    /**
     * getIMEI requests the permission with REQUEST_READ_PHONE_STATE, and the other two methods use
     * REQUEST_PERMISSIONS. The Activity's permission-result callback gets one of these codes back,
     * which tells it which request answered.
     */
    public final static int REQUEST_READ_PHONE_STATE = 10;
    public final static int REQUEST_PERMISSIONS = 20;

    /**
     * This is static, so it works without INSTANCE. getUniqueID also uses it as its fallback.
     */
    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * If any step throws, the catch keeps the starting empty string as the result. The same
     * happens when no branch assigns a value.
     */
    public String getDeviceId(Context context) {
        final TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        String deviceId = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Spaces and dashes are removed, and the first 15 characters are kept. For
                // example, "AB-CD EF-1234567890XYZ" becomes "ABCDEF1234567890XYZ" and then
                // "ABCDEF123456789". If the cleaned id is shorter than 15 characters, substring
                // throws, and the result is "".
                deviceId = getUniqueID(context).replaceAll(" ", "").replaceAll("-", "").substring(0, 15);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // Each listed phone type reads getImei. A phone type that is not listed leaves the
                // result empty.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                    deviceId = telephonyManager.getImei();
                } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    deviceId = telephonyManager.getImei();
                } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_SIP) {
                    deviceId = telephonyManager.getImei();
                } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    deviceId = telephonyManager.getImei();
                }
            } else {
                // Below O, the legacy getDeviceId call is used.
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }

        return deviceId;
    }

    /**
     * This opens a MediaDrm for WIDEVINE_UUID, reads the device-unique-id property and encodes it
     * with java.util.Base64. If the DRM cannot be created or read, the Android ID is returned
     * instead. The finally block releases the MediaDrm on both paths.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    String getUniqueID(Context context) {
        final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
        String widevineUniqueID = "";
        MediaDrm wvDrm = null;
        try {
            wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            widevineUniqueID = java.util.Base64.getEncoder().encodeToString(widevineId);
        } catch (Exception e) {
            widevineUniqueID = androidId(context);
        } finally {
            if (wvDrm != null) {
                wvDrm.release();
            }
        }
        return widevineUniqueID;
    }

    public ArrayList<String> getMobileNumber(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        Activity activity = (Activity) context;
        ArrayList<String> mobileNumberList = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSIONS);
        } else {
            final TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    SubscriptionManager localSubscriptionManager = SubscriptionManager.from(context);
                    @SuppressLint("MissingPermission") List<SubscriptionInfo> simsList = localSubscriptionManager.getActiveSubscriptionInfoList();
                    for (SubscriptionInfo subscriptionInfo : simsList)
                        mobileNumberList.add(subscriptionInfo.getNumber());
                } else {
                    if (telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number().length() > 0) {
                        mobileNumberList.add(telephonyManager.getLine1Number());
                    }
                }
            } catch (Exception e) {
            }
        }

        return mobileNumberList;
    }

    /**
     * This follows the same permission and SDK split as getMobileNumber, but it collects carrier
     * names per subscription, or the single network operator name on older levels.
     */
    public ArrayList<String> getNetworkProvider(Context context) {

        ArrayList<String> networkProviderList = new ArrayList<>();
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        Activity activity = (Activity) context;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSIONS);
        } else {
            final TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    SubscriptionManager localSubscriptionManager = SubscriptionManager.from(context);
                    @SuppressLint("MissingPermission") List<SubscriptionInfo> simsList = localSubscriptionManager.getActiveSubscriptionInfoList();
                    for (SubscriptionInfo subscriptionInfo : simsList)
                        networkProviderList.add(subscriptionInfo.getCarrierName().toString());
                } else {
                    String networkOperator = telephonyManager.getNetworkOperatorName();
                    if (networkOperator != null && !networkOperator.isEmpty())
                        networkProviderList.add(networkOperator);
                }
            } catch (Exception e) {
            }
        }
        return networkProviderList;
    }

    /**
     * This always uses the legacy getDeviceId, whatever the SDK level. A SecurityException leaves
     * the result empty.
     */
    public String getIMEI(Context context) {

        String imeiNumber = "";
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        Activity activity = (Activity) context;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            final TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            try {
                imeiNumber = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
            }
        }
        return imeiNumber;
    }
}
