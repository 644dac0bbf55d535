/*
 * Holds one plan offer as amount, description and validity strings, all set by the constructor.
 * The message field has no constructor argument and stays null unless it is assigned.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import java.io.Serializable;

public class PlanType implements Serializable {
public String rs;
public String desc;

    public String getRs() {
        return rs;
    }

    public String getDesc() {
        return desc;
    }

    public String getValidity() {
        return validity;
    }

    public String getMessage() {
        return message;
    }

    public String validity;
public String message;

    public PlanType(String rs, String desc, String validity) {
        this.rs = rs;
        this.desc = desc;
        this.validity = validity;
    }
}
