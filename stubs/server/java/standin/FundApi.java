/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service and reaches no payment service. Fund area: adding money online to the e-wallet or the
 * payout wallet. Each fund order is recorded; a wallet is credited only for an order whose payment
 * was confirmed, and nothing in the stand-in confirms a payment, so the final calls answer "not
 * paid".
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FundApi {

    /** The fund part of data/wallet.json. PaymentMode, paytm and razorpay fields carry the app's JSON names. */
    static class Data {
        List<PaymentMode> paymentModes;
        int EpinwalletPaymentGetway, PayoutwalletPaymentGetway;
        Map<String, String> paytm, razorpay;
    }

    static class PaymentMode {
        int Id;
        String name, Charges, IMG;
    }

    /** One add-fund order, through "paytm" (Addfund) or "razorpay" (AddfundRazor). */
    public static class FundOrder {
        public String orderNo, newOrderNo, transactionId, userId, wallet, gateway, date;
        public BigDecimal amount;
        /** True once a payment for the order is confirmed. No payment service is reached here, so the stand-in never sets it. */
        public boolean paid;
        public boolean credited;
    }

    private static final Map<StandInServer, List<FundOrder>> ORDERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The fund orders recorded so far, oldest first. */
    public static List<FundOrder> orders(StandInServer server) {
        return ORDERS.get(server);
    }

    public static void register(StandInServer server) {
        Data data = server.load("wallet.json", Data.class);
        List<FundOrder> orders = new ArrayList<>();
        ORDERS.put(server, orders);
        server.on("GetPaymentmodeList", request -> modes(server, data));
        server.on("Addfund", request -> order(orders, request, "paytm", reply -> {
            FundOrder o = orders.get(orders.size() - 1);
            reply.put("OrderNo", o.orderNo);
            reply.put("NewOrderNo", o.newOrderNo);
            reply.put("TransactionId", o.transactionId);
            reply.putAll(data.paytm);
            reply.put("Paymentgetway", "YES");
        }));
        server.on("AddfundRazor", request -> order(orders, request, "razorpay", reply -> {
            FundOrder o = orders.get(orders.size() - 1);
            reply.putAll(data.razorpay);
            reply.put("order_id", o.orderNo);
            reply.put("amount", o.amount.movePointRight(2).intValue());
            reply.put("Prefill_name", request.member.name);
            reply.put("Prefill_contact", request.member.mobile);
            reply.put("Prefill_email", request.member.email);
        }));
        server.on("finalAddfund", request -> settle(orders, request.member, "paytm", request.param("OrderNo")));
        server.on("FinalFundaddRazor", request -> settle(orders, request.member, "razorpay", request.param("OrderID")));
    }

    /** GetPaymentmodeList: the modes, and per wallet the gateway its orders go through (1 Paytm, 2 Razorpay). */
    static Object modes(StandInServer server, Data data) {
        List<PaymentMode> modes = new ArrayList<>();
        for (PaymentMode m : data.paymentModes) {
            PaymentMode copy = new PaymentMode();
            copy.Id = m.Id;
            copy.name = m.name;
            copy.Charges = m.Charges;
            copy.IMG = server.baseUrl() + m.IMG;
            modes.add(copy);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Detail", modes);
        reply.put("EpinwalletPaymentGetway", data.EpinwalletPaymentGetway);
        reply.put("PayoutwalletPaymentGetway", data.PayoutwalletPaymentGetway);
        return reply;
    }

    interface Fill {
        void fill(Map<String, Object> reply);
    }

    /** Addfund / AddfundRazor: records an unpaid order of amount for WalletType ("E" or "P"). */
    static Object order(List<FundOrder> orders, Request request, String gateway, Fill fill) {
        String wallet = WalletApi.wallet(request.param("WalletType"));
        BigDecimal amount = WalletApi.positive(request.param("amount"));
        if (wallet == null) {
            return StandInServer.fail("Choose the wallet to add fund to.");
        }
        if (amount == null) {
            return StandInServer.fail("Enter a valid amount.");
        }
        FundOrder o = new FundOrder();
        int n = orders.size() + 1;
        o.orderNo = ("paytm".equals(gateway) ? "FO" : "order_standin") + String.format("%05d", n);
        o.newOrderNo = o.orderNo + "-1";
        o.transactionId = "FT" + String.format("%05d", n);
        o.userId = request.member.userId;
        o.wallet = wallet;
        o.gateway = gateway;
        o.amount = amount;
        o.date = StandInServer.now();
        orders.add(o);
        Map<String, Object> reply = StandInServer.ok("Order created.");
        fill.fill(reply);
        return reply;
    }

    /** finalAddfund / FinalFundaddRazor: credits the order's wallet once, and only if its payment was confirmed. */
    static Object settle(List<FundOrder> orders, Member member, String gateway, String orderNo) {
        FundOrder o = null;
        for (FundOrder f : orders) {
            if (f.orderNo.equals(orderNo) && f.gateway.equals(gateway) && f.userId.equals(member.userId)) {
                o = f;
            }
        }
        if (o == null) {
            return StandInServer.fail("Unknown order.");
        }
        if (!o.paid) {
            return StandInServer.fail("Payment not received for order " + o.orderNo + ".");
        }
        if (o.credited) {
            return StandInServer.fail("Order " + o.orderNo + " is already credited.");
        }
        member.post(o.wallet, o.amount, BigDecimal.ZERO, null, "Fund added, order " + o.orderNo);
        o.credited = true;
        Map<String, Object> reply = StandInServer.ok("Fund added successfully.");
        reply.put("OrderNo", o.orderNo);
        reply.put("TransactionID", o.transactionId);
        reply.put("TotalAmount", StandInServer.amount(o.amount));
        reply.put("Orderdate", StandInServer.now());
        reply.put("Newbalance", StandInServer.amount(member.balance(o.wallet)));
        return reply;
    }
}
