/*
 * Maps the cart view reply through Gson: status and message, the number of cart products, the cart
 * rows, the delivery addresses and the money figures. The figures split the order into product
 * price and shipping, and the total into a wallet part and a payment gateway part. Every field has
 * a getter and a setter, so code can change a parsed reply. Nothing here recomputes one figure
 * when another changes.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.CartAddress;
import com.melvevia.rammy.king.Api.Object.CartDetail;

import java.io.Serializable;
import java.util.List;

public class CartDetailResponse implements Serializable {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Primitive, so an absent key leaves 0 rather than null.
     */
    @SerializedName("TotalCartProduct")
    @Expose
    public int totalCartProduct;

    @SerializedName("CartDetails")
    @Expose
    public List<CartDetail> cartDetails = null;

    @SerializedName("Address")
    @Expose
    public List<CartAddress> address = null;

    /**
     * The amounts are primitive doubles, so a missing key reads 0.0. Being binary floating point,
     * values such as 0.1 are not held exactly.
     */
    @SerializedName("TotalProductPrice")
    @Expose
    public double totalProductPrice;

    @SerializedName("ShippingCharges")
    @Expose
    public double shippingCharges;

    @SerializedName("TotalAmount")
    @Expose
    public double totalAmount;

    @SerializedName("PaybleAmountFromWallet")
    @Expose
    public double paybleAmountFromWallet;

    @SerializedName("PaymentgatewayAmount")
    @Expose
    public double paymentgatewayAmount;

    /**
     * Gson builds the object through this no-argument constructor, so the field initialisers, such
     * as the null lists, run before the JSON values are set.
     */
    public CartDetailResponse() {
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCartProduct() {
        return totalCartProduct;
    }

    public void setTotalCartProduct(int totalCartProduct) {
        this.totalCartProduct = totalCartProduct;
    }

    public List<CartDetail> getCartDetails() {
        return cartDetails;
    }

    public void setCartDetails(List<CartDetail> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public List<CartAddress> getAddress() {
        return address;
    }

    public void setAddress(List<CartAddress> address) {
        this.address = address;
    }

    public double getTotalProductPrice() {
        return totalProductPrice;
    }

    public void setTotalProductPrice(double totalProductPrice) {
        this.totalProductPrice = totalProductPrice;
    }

    public double getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(double shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets only this field. shippingCharges, totalProductPrice and the two payment parts are left
     * as they were.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getPaybleAmountFromWallet() {
        return paybleAmountFromWallet;
    }

    public void setPaybleAmountFromWallet(double paybleAmountFromWallet) {
        this.paybleAmountFromWallet = paybleAmountFromWallet;
    }

    public double getPaymentgatewayAmount() {
        return paymentgatewayAmount;
    }

    public void setPaymentgatewayAmount(double paymentgatewayAmount) {
        this.paymentgatewayAmount = paymentgatewayAmount;
    }
}
