/*
 * Holds one user's profile, contact and bank data, which Gson maps from the reply by field and
 * key, not by accessor. Every field carries @Expose, so the same fields are read and written
 * whether or not the Gson instance filters on that annotation. Setters exist only for gender, the
 * address parts, the nominee fields and the bank fields. Status, message, the ids, name, email,
 * mobile, dialcode, country, aadharNo, panNumber and userPhoto change only when a reply or stored
 * JSON is parsed again.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile and bank details of the logged-in user. The whole object is also kept as JSON in
 * the preferences (user_detail_response) and read back with Gson, so it holds only plain fields.
 * Values are text as sent, except Countryid, which reads 0 when the key is absent.
 */
public class UserDetailResponse {

    /**
     * Kept as a String, so a numeric status in the reply, such as 1, is read as the text "1".
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;

    /**
     * This is the only lowercase key, and Gson matches key names exactly, so a reply that spells
     * it "Message" leaves this field null.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("UserId")
    @Expose
    private String userId;

    @SerializedName("UserName")
    @Expose
    private String userName;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    /**
     * Kept apart from mobile: this class never joins the dial code to the number, so each one
     * holds only what the reply sent for it.
     */
    @SerializedName("Dialcode")
    @Expose
    private String dialcode;

    /**
     * A JSON number or a quoted number such as "91" is read into this int. Any other text makes
     * Gson parsing of the whole object fail.
     */
    @SerializedName("Countryid")
    @Expose
    private int countryid;

    @SerializedName("Country")
    @Expose
    private String country;

    @SerializedName("Gender")
    @Expose
    private String gender;

    @SerializedName("Address")
    @Expose
    private String address;

    @SerializedName("Pincode")
    @Expose
    private String pincode;

    @SerializedName("AreaName")
    @Expose
    private String areaName;

    @SerializedName("City")
    @Expose
    private String city;

    /**
     * The state is read from the key "Statenew". A plain "State" key in the reply is ignored by
     * this class.
     */
    @SerializedName("Statenew")
    @Expose
    private String statenew;

    @SerializedName("AadharNo")
    @Expose
    private String aadharNo;

    @SerializedName("PanNumber")
    @Expose
    private String panNumber;

    @SerializedName("NomineeName")
    @Expose
    private String nomineeName;

    @SerializedName("NomineeRelation")
    @Expose
    private String nomineeRelation;

    @SerializedName("UserPhoto")
    @Expose
    private String userPhoto;

    @SerializedName("AccountHolderName")
    @Expose
    private String accountHolderName;

    @SerializedName("AccountNo")
    @Expose
    private String accountNo;

    @SerializedName("BankName")
    @Expose
    private String bankName;

    /**
     * Gson binds the field to the key "IFSCCode" through the annotation, so the lowercase-i
     * accessor names below have no effect on the JSON.
     */
    @SerializedName("IFSCCode")
    @Expose
    private String iFSCCode;

    @SerializedName("BranchName")
    @Expose
    private String branchName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDialcode() {
        return dialcode;
    }

    public int getCountryid() {
        return countryid;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Setters change only this in-memory object. A JSON copy already kept in the preferences holds
     * the old values until this object is serialised again.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStatenew() {
        return statenew;
    }

    public void setStatenew(String statenew) {
        this.statenew = statenew;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeRelation() {
        return nomineeRelation;
    }

    public void setNomineeRelation(String nomineeRelation) {
        this.nomineeRelation = nomineeRelation;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getiFSCCode() {
        return iFSCCode;
    }

    public void setiFSCCode(String iFSCCode) {
        this.iFSCCode = iFSCCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
