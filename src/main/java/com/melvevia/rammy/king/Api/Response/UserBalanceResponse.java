/*
 * Holds one balance-and-status reply that Gson fills from the JSON keys named in each
 * @SerializedName; @Expose matters only when Gson is built to exclude unannotated fields. Most
 * amount getters pass the raw string through formatedAmount, so the caller gets "0" for a missing
 * value and no all-zero fraction. The verification and active-status getters substitute "0" for
 * null or empty values. The remaining getters return the field exactly as received, which may be
 * null. Setters store raw strings, so formatting happens on every read rather than on write.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserBalanceResponse {
    @Expose
    @SerializedName("activeStatus")
    private String activeStatus;
    /**
     * Filled from the key "RESPONSESTATUS", which differs from the Java field name.
     */
    @Expose
    @SerializedName("RESPONSESTATUS")
    private String status;
    @Expose
    @SerializedName("IsmobileVerify")
    private String ismobileVerify;
    @Expose
    @SerializedName("IsEmailVerify")
    private String isEmailVerify;
    @Expose
    @SerializedName("TotalIncome")
    private String totalIncome;
    @Expose
    @SerializedName("TotalGurantedFund")
    private String totalGurantedFund;
    @Expose
    @SerializedName("starincome")
    private String starincome;
    @Expose
    @SerializedName("fivestarincome")
    private String fivestarincome;
    @Expose
    @SerializedName("franchiseeincome")
    private String franchiseeincome;
    @Expose
    @SerializedName("Levelincome")
    private String Levelincome;
    @Expose
    @SerializedName("LevelRewardIncome")
    private String LevelRewardIncome;
    @Expose
    @SerializedName("epinwallet")
    private String epinwallet;
    /**
     * Read through getMoneyfywallet, which has no matching setter.
     */
    @Expose
    @SerializedName("rammykingwallet")
    private String rammykingwallet;
    @Expose
    @SerializedName("mainwallet")
    private String mainwallet;
    @Expose
    @SerializedName("taskwallet")
    private String taskwallet;
    @Expose
    @SerializedName("shopwallet")
    private String shopwallet;
    @Expose
    @SerializedName("dmrwallet")
    private String dmrwallet;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("UserId")
    private String userId;
    @Expose
    @SerializedName("LeftRefrrallink")
    private String leftRefrrallink;
    @Expose
    @SerializedName("RightRefrrallink")
    private String rightRefrrallink;
    @Expose
    @SerializedName("Rechargecommission")
    private String rechargecommission;
    @Expose
    @SerializedName("Taskcommission")
    private String taskcommission;
    @Expose
    @SerializedName("Shopcommission")
    private String shopcommission;
    @Expose
    @SerializedName("MyLevel")
    private String myLevel;
    @Expose
    @SerializedName("CurrentLevel")
    private String currentLevel;
    @Expose
    @SerializedName("Version")
    private String version;
    @Expose
    @SerializedName("Package")
    private String Package;

    public String getPackage() {
        return Package;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMainwallet() {
        return formatedAmount(mainwallet);
    }

    public void setMainwallet(String mainwallet) {
        this.mainwallet = mainwallet;
    }

    public String getTaskwallet() {
        return formatedAmount(taskwallet);
    }

    public void setTaskwallet(String taskwallet) {
        this.taskwallet = taskwallet;
    }

    public String getDmrwallet() {
        return formatedAmount(dmrwallet);
    }

    public void setDmrwallet(String dmrwallet) {
        this.dmrwallet = dmrwallet;
    }

    /**
     * Returns the raw value, with no formatting and no "0" default, so it can be null when the key
     * is absent.
     */
    public String getShopwallet() {
        return shopwallet;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A missing or empty key yields "0", so callers comparing against a status string never
     * receive null.
     */
    public String getActiveStatus() {
        if(activeStatus==null || activeStatus.isEmpty()) {
            return "0";
        }
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getIsmobileVerify() {
        // Same rule as getActiveStatus: null or empty becomes "0", otherwise the value is returned
        // unchanged.
        return ismobileVerify != null && !ismobileVerify.isEmpty() ? ismobileVerify : "0";
    }


    public String getIsEmailVerify() {
        return isEmailVerify != null && !isEmailVerify.isEmpty() ? isEmailVerify : "0";
    }

    public String getTotalGurantedFund() {
        return formatedAmount(totalGurantedFund);
    }

    public void setTotalGurantedFund(String totalGurantedFund) {
        this.totalGurantedFund = totalGurantedFund;
    }

    public String getTotalIncome() {
        return formatedAmount(totalIncome);
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getRechargecommission() {
        return formatedAmount(rechargecommission);
    }

    public void setRechargecommission(String rechargecommission) {
        this.rechargecommission = rechargecommission;
    }

    public String getLevelincome() {
        return formatedAmount(Levelincome);
    }


    public String getLevelRewardIncome() {
        return formatedAmount(LevelRewardIncome);
    }

    public String getFivestarincome() {
        return formatedAmount(fivestarincome);
    }


    public String getStarincome() {
        return formatedAmount(starincome);
    }

    public String getFranchiseeincome() {
        return formatedAmount(franchiseeincome);
    }

    public String getShopcommission() {
        return formatedAmount(shopcommission);
    }

    public void setShopcommission(String shopcommission) {
        this.shopcommission = shopcommission;
    }

    public String getTaskcommission() {
        return formatedAmount(taskcommission);
    }

    public void setTaskcommission(String taskcommission) {
        this.taskcommission = taskcommission;
    }

    public String getMyLevel() {
        return myLevel;
    }

    public void setMyLevel(String myLevel) {
        this.myLevel = myLevel;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getLeftRefrrallink() {
        return leftRefrrallink;
    }

    public String getRightRefrrallink() {
        return rightRefrrallink;
    }

    public String getEpinwallet() {
        return formatedAmount(epinwallet);
    }

    /**
     * Reads the rammykingwallet field through formatedAmount; the getter name differs from the
     * field name.
     */
    public String getMoneyfywallet() {
        return formatedAmount(rammykingwallet);
    }

    // Strips an all-zero fractional part (".0" to ".0000"); null or empty becomes "0".
    public String formatedAmount(String amount) {
        // This guard runs before any string method, so indexOf and substring below never see null.
        if (amount == null || amount.isEmpty()) return "0";
        if (amount.contains(".")) {
            // Takes everything from the first dot to the end, so "150.00" gives ".00". A match
            // below requires that remainder to be exactly a dot and zeros, which means the dot
            // occurs only once.
            String string = amount.substring(amount.indexOf("."));
            if (string.equalsIgnoreCase(".0")) {
                // Because the dot is unique, replace removes only the tail, e.g. "10.0" becomes
                // "10".
                return amount.replace(".0", "");
            } else if (string.equalsIgnoreCase(".00")) {
                return amount.replace(".00", "");
            } else if (string.equalsIgnoreCase(".000")) {
                return amount.replace(".000", "");
            } else if (string.equalsIgnoreCase(".0000")) {
                return amount.replace(".0000", "");
            }

            // Nonzero fractions such as "150.50" (remainder ".50") and five or more zeros such as
            // "3.00000" fall through unchanged.
            return amount;
        }
        // Whole numbers like "250" and signed values like "-5" are returned as given.
        return amount;
    }
}
