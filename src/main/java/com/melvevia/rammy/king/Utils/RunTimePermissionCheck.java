package com.melvevia.rammy.king.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the phone permission and reads the answer back. The request goes out under
 * DeviceId.REQUEST_READ_PHONE_STATE; the activity passes its onRequestPermissionsResult
 * arguments on to one of the two onRequestPermissionsResult methods here.
 */
public class RunTimePermissionCheck {

    /**
     * READ_PHONE_STATE gives the device id at login. CAMERA and WRITE_EXTERNAL_STORAGE are asked
     * with it because AddFundStatusActivity shares its receipt directly only when all three are
     * granted. Permissions already granted are not asked again.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void checkPhonePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, DeviceId.REQUEST_READ_PHONE_STATE);
    }

    /**
     * Hands the device id to callBack once READ_PHONE_STATE is granted. Nothing is called when it
     * is refused or the result belongs to another request.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, RequestSucess callBack) {
        if (requestCode == DeviceId.REQUEST_READ_PHONE_STATE && isGranted(permissions, grantResults, Manifest.permission.READ_PHONE_STATE)) {
            callBack.sucess(DeviceId.INSTANCE.getDeviceId(activity));
        }
    }

    /**
     * Tells callBack whether every permission asked was granted. Results of other requests are
     * ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PhonePermissionCallback callBack) {
        if (requestCode != DeviceId.REQUEST_READ_PHONE_STATE) {
            return;
        }
        boolean allGranted = grantResults != null && grantResults.length > 0;
        for (int i = 0; allGranted && i < grantResults.length; i++) {
            allGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        callBack.onPhonePermionGrand(allGranted);
    }

    private boolean isGranted(String[] permissions, int[] grantResults, String permission) {
        for (int i = 0; permissions != null && grantResults != null && i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    public interface RequestSucess {
        void sucess(String androidId);
    }

    public interface PhonePermissionCallback {
        void onPhonePermionGrand(boolean result);
    }
}
