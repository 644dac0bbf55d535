package com.melvevia.rammy.king.Recharge.ApiUtil;

/**
 * One phone contact for the number suggestions in ContactListAdapter. number must not be null,
 * since the filter lower-cases it; image is the contact's photo URI as text, or null.
 */
public class ContactNumber {
    private final String name;
    private final String number;
    private final String image;

    public ContactNumber(String name, String number, String image) {
        this.name = name;
        this.number = number;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }
}
