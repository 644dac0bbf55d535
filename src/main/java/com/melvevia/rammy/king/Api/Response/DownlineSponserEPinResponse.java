/*
 * Maps a team and E-pin summary through Gson into private string counts. They cover all, active
 * and deactive downline; direct members; E-pins issued, active and used; left and right side
 * totals with their active and deactive parts; and today's left and right counts. Most count
 * getters swap a null or empty value for "0", so screens can show the count straight away. The
 * status, the message and the two today counts are returned raw and can be null.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineSponserEPinResponse {

    /**
     * Private, so these values are only read through the getters and their "0" fallbacks below.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("TotalDownline")
    @Expose
    private String totalDownline;
    @SerializedName("ActiveDownline")
    @Expose
    private String activeDownline;
    @SerializedName("DeactiveDownline")
    @Expose
    private String deactiveDownline;
    @SerializedName("TotalDirect")
    @Expose
    private String totalDirect;
    @SerializedName("ActiveDirect")
    @Expose
    private String activeDirect;
    @SerializedName("DeactiveDirect")
    @Expose
    private String deactiveDirect;
    @SerializedName("TotalEpin")
    @Expose
    private String totalEpin;
    @SerializedName("ActiveEpin")
    @Expose
    private String activeEpin;
    @SerializedName("UsedEpin")
    @Expose
    private String usedEpin;
    @SerializedName("TotalLeft")
    @Expose
    private String totalLeft;
    @SerializedName("LeftActive")
    @Expose
    private String leftActive;
    @SerializedName("LeftDeactive")
    @Expose
    private String leftDeactive;
    @SerializedName("TotalRight")
    @Expose
    private String totalRight;
    @SerializedName("RightActive")
    @Expose
    private String rightActive;
    @SerializedName("RightDeactive")
    @Expose
    private String rightDeactive;
    @SerializedName("TodayLeft")
    @Expose
    private String todayLeft;
    @SerializedName("TodayRight")
    @Expose
    private String todayRight;

    /**
     * Unlike the other counts, returns null or "" unchanged when the key is missing or blank.
     */
    public String getTodayLeft() {
        return todayLeft;
    }

    public String getTodayRight() {
        return todayRight;
    }

    /**
     * Status and message have no fallback, so a missing key gives null.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null or empty becomes "0"; any other text, including non-numeric text, is passed through as
     * it is.
     */
    public String getTotalDownline() {
        if (totalDownline != null && !totalDownline.isEmpty()){
            return totalDownline;
        } else {
            return "0";
        }
    }

    public String getActiveDownline() {
        if (activeDownline != null && !activeDownline.isEmpty()){
            return activeDownline;
        } else {
            return "0";
        }
    }

    public String getDeactiveDownline() {
        if (deactiveDownline != null && !deactiveDownline.isEmpty()){
            return deactiveDownline;
        } else {
            return "0";
        }
    }

    public String getTotalDirect() {
        if (totalDirect != null && !totalDirect.isEmpty()){
            return totalDirect;
        } else {
            return "0";
        }
    }

    public String getActiveDirect() {
        if (activeDirect != null && !activeDirect.isEmpty()){
            return activeDirect;
        } else {
            return "0";
        }
    }

    public String getDeactiveDirect() {
        if (deactiveDirect != null && !deactiveDirect.isEmpty()){
            return deactiveDirect;
        } else {
            return "0";
        }
    }

    public String getTotalEpin() {
        if (totalEpin != null && !totalEpin.isEmpty()){
            return totalEpin;
        } else {
            return "0";
        }
    }

    public String getActiveEpin() {
        if (activeEpin != null && !activeEpin.isEmpty()){
            return activeEpin;
        } else {
            return "0";
        }
    }

    public String getTotalLeft() {
        if (totalLeft != null && !totalLeft.isEmpty()){
            return totalLeft;
        } else {
            return "0";
        }
    }

    public String getLeftActive() {
        if (leftActive != null && !leftActive.isEmpty()){
            return leftActive;
        } else {
            return "0";
        }
    }

    public String getLeftDeactive() {
        if (leftDeactive != null && !leftDeactive.isEmpty()){
            return leftDeactive;
        } else {
            return "0";
        }
    }

    public String getTotalRight() {
        if (totalRight != null && !totalRight.isEmpty()){
            return totalRight;
        } else {
            return "0";
        }
    }

    public String getRightActive() {
        if (rightActive != null && !rightActive.isEmpty()){
            return rightActive;
        } else {
            return "0";
        }
    }

    public String getRightDeactive() {
        if (rightDeactive != null && !rightDeactive.isEmpty()){
            return rightDeactive;
        } else {
            return "0";
        }
    }

    /**
     * Uses the same "0" fallback as the other E-pin counts, although it is declared last.
     */
    public String getUsedEpin() {
        if (usedEpin != null && !usedEpin.isEmpty()){
            return usedEpin;
        } else {
            return "0";
        }
    }
}
