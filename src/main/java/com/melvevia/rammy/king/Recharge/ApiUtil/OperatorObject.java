/*
 * Describes one operator: its id, name, type, display labels, image, bill flags and the input
 * rules for the account number. Most getters return their field as stored, but the account label
 * and the two length getters apply defaults, so screens can read them without null checks.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import java.io.Serializable;

public class OperatorObject implements Serializable {
    public Integer getOPID() {


        return OPID;
    }

    public String getOPNAME() {
        return OPNAME;
    }

    public Integer getOPTYPE() {
        return OPTYPE;
    }

    public String getDisplayalue1() {
        return Displayalue1;
    }

    public String getDisplayalue2() {
        return Displayalue2;
    }

    public String getDisplayalue3() {
        return Displayalue3;
    }

    public String getDisplayalue4() {
        return Displayalue4;
    }

    /**
     * Falls back to the label "Number" when the field is null or empty. For example, an
     * AccountDisplay of "" returns "Number", and "Consumer ID" is returned unchanged.
     */
    public String getAccountDisplay() {
        return AccountDisplay==null||AccountDisplay.isEmpty()?"Number":AccountDisplay;
    }

    public String getDisplaynote() {
        return displaynote;
    }

    public String getOperatorimage() {
        return Operatorimage;
    }

    public Integer getBBPS_Status() {
        return BBPS_Status;
    }

    public Integer getViewBill_Status() {
        return ViewBill_Status;
    }

    public String getPartialPay() {
        return PartialPay;
    }

    /**
     * A missing MinLength reads as 0, and getMaxLength does the same for MaxLength. A returned 0
     * therefore cannot be told apart from an explicit zero.
     */
    public Integer getMinLength() {
        return MinLength!=null?MinLength:0;
    }

    public Integer getMaxLength() {
        return MaxLength!=null?MaxLength:0;
    }

    public Integer getAccountInputType() {
        return AccountInputType;
    }

    public String getStartsWith() {
        return StartsWith;
    }

    /**
     * Except for MinLength and MaxLength, the boxed Integer fields are returned as they are and
     * may be null.
     */
    public Integer OPID;
    public String OPNAME;
    public Integer OPTYPE;
    public String Displayalue1;
    public String Displayalue2;
    public String Displayalue3;
    public String Displayalue4;
    public String AccountDisplay;
    public String displaynote;
    public String Operatorimage;
    public Integer BBPS_Status;
    public String PartialPay;
    public Integer ViewBill_Status;
    public Integer MinLength;
    public Integer MaxLength;
    public Integer AccountInputType;
    public String StartsWith;



}
