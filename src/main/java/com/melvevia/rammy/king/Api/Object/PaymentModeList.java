/*
 * Holds one payment mode in package-private fields read only through getters, with no setters or
 * annotations; charges arrive as text, while the id and Column1 are ints.
 */
package com.melvevia.rammy.king.Api.Object;

public class PaymentModeList {
    int Column1;
    String msg;
    int Id;
    String name;
    String Charges;
    String IMG;

    public int getColumn1() {
        return Column1;
    }

    public String getMsg() {
        return msg;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public String getCharges() {
        return Charges;
    }

    public String getIMG() {
        return IMG;
    }
}
