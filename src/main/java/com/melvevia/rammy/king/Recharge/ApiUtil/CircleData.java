/*
 * Holds one circle entry as public fields that are read back through plain getters. Nothing here
 * validates or defaults them, so any field that was never set stays null.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

public class CircleData {
    public Integer CircleID;
    public String Circlecode;
    public String Circlename;
    public String msg;

    public String getColumn1() {
        return Column1;
    }

    public String Column1;

    public String getMsg() {
        return msg;
    }

    public String getCirclename() {
        return Circlename;
    }

    public String getCirclecode() {
        return Circlecode;
    }

    public Integer getCircleID() {
        return CircleID;
    }
}
