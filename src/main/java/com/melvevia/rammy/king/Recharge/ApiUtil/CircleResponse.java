/*
 * Wraps a status string, a message and a list of CircleData entries. The list starts as null and
 * stays null unless something assigns it.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import java.util.List;

public class CircleResponse {
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<CircleData> getCircle() {
        return Circle;
    }

    public String RESPONSESTATUS;
    public String message;
    public List<CircleData> Circle = null;
}
