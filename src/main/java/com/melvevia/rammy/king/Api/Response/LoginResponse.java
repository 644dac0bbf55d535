/*
 * Maps the login reply: status, message, OTP, session ids, the user's id, name, mail and mobile,
 * existence and device flags, support contacts, role and three wallet values. Every field is a
 * String bound through @SerializedName and has a getter and a setter. That lets callers both read
 * a parsed reply and fill in or change an instance by hand. Getter names follow the lower-case
 * field names, hence getoTP, getuName and getdMRwallet.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("OTP")
    @Expose
    private String oTP;

    /**
     * Two session values are carried: "SessionID" here and "NewSessionId" below. Nothing in this
     * class links them, so callers decide which one to keep.
     */
    @SerializedName("SessionID")
    @Expose
    private String sessionID;

    @SerializedName("UserID")
    @Expose
    private String userID;

    @SerializedName("UName")
    @Expose
    private String uName;

    @SerializedName("UMail")
    @Expose
    private String uMail;

    @SerializedName("UMobile")
    @Expose
    private String uMobile;

    /**
     * IsExist and DeviceStatus are flags sent as text. Callers must compare them as strings, and a
     * missing key gives null rather than false.
     */
    @SerializedName("IsExist")
    @Expose
    private String isExist;

    @SerializedName("DeviceStatus")
    @Expose
    private String deviceStatus;

    @SerializedName("Key")
    @Expose
    private String key;

    @SerializedName("supportEmail")
    @Expose
    private String supportEmail;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("supportNumber")
    @Expose
    private String supportNumber;

    @SerializedName("role")
    @Expose
    private String role;

    /**
     * All three wallet balances are kept as strings exactly as sent. Any arithmetic needs parsing
     * first and must handle null when a key is absent.
     */
    @SerializedName("Mainwallet")
    @Expose
    private String mainwallet;

    @SerializedName("Taskwallet")
    @Expose
    private String taskwallet;

    @SerializedName("DMRwallet")
    @Expose
    private String dMRwallet;

    @SerializedName("NewSessionId")
    @Expose
    private String newSessionId;

    /**
     * The setters below do no checking; each one simply overwrites its field. A reply changed by
     * hand is therefore indistinguishable from one the server sent.
     */
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getoTP() {
        return oTP;
    }

    public void setoTP(String oTP) {
        this.oTP = oTP;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuMail() {
        return uMail;
    }

    public void setuMail(String uMail) {
        this.uMail = uMail;
    }

    public String getuMobile() {
        return uMobile;
    }

    public void setuMobile(String uMobile) {
        this.uMobile = uMobile;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public void setSupportNumber(String supportNumber) {
        this.supportNumber = supportNumber;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMainwallet() {
        return mainwallet;
    }

    public void setMainwallet(String mainwallet) {
        this.mainwallet = mainwallet;
    }

    public String getTaskwallet() {
        return taskwallet;
    }

    public void setTaskwallet(String taskwallet) {
        this.taskwallet = taskwallet;
    }

    public String getdMRwallet() {
        return dMRwallet;
    }

    public void setdMRwallet(String dMRwallet) {
        this.dMRwallet = dMRwallet;
    }

    public String getNewSessionId() {
        return newSessionId;
    }

    public void setNewSessionId(String newSessionId) {
        this.newSessionId = newSessionId;
    }
}
