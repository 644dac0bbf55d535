/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Recharge area: plans, R-offers, DTH plans and customers, bill fetch, the wallet split,
 * recharges and bill payments paid from the member's wallets, and the recharge report. The
 * operators are those of RechargeCatalogApi (data/recharge-catalog.json); the rest is seeded from
 * data/recharge.json.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Answers the recharge calls from seeded data and state kept in memory per server; the constructor
 * replays the seeded history into recharges, and every handler finds operators by OPID across the
 * catalog's lists. No operator or payment gateway is reached. A recharge is "Success" unless its
 * operator is in pendingOperators, and any non-zero gateway part is refused. So
 * CalculateRechargeAmount splits the amount over the wallets in WALLETS order, and Recharge needs
 * wallet parts that add up to the amount. Paying posts debit rows to the member's ledger, adds to
 * the matching seeded bill's paid amount and raises a seeded DTH customer's balance.
 */
public class RechargeApi {

    /** data/recharge.json. */
    static class Data {
        /** Operators whose recharges stay "Pending" (the operator confirms later). */
        List<Integer> pendingOperators;
        List<PlanSet> plans;
        List<DthPlanSet> dthPlans;
        List<ROffers> rOffers;
        List<Bill> bills;
        List<DthCustomer> dthCustomers;
        List<Past> history;
    }

    /** The plans of one operator in one circle, by plan type (one tab each). */
    static class PlanSet {
        int operator, circle;
        Map<String, List<Map<String, String>>> records;
    }

    /** Under the names of the app's DthPlans. */
    static class DthPlanSet {
        int operator;
        List<Map<String, Object>> plans;
    }

    /** Under the names of the app's PlanType (rs, desc). */
    static class ROffers {
        int operator;
        String mobile;
        List<Map<String, String>> records;
    }

    /** A bill due; optional1 (when set) must match what the member types in the operator's first display field. */
    public static class Bill {
        public int operator;
        public String number, optional1, CustomerName, DueDate, BillDate, BillPeriod;
        public BigDecimal DueAmt, paid = BigDecimal.ZERO;
    }

    public static class DthCustomer {
        public int operator;
        public String customerId, customerName, status, planname, lastrechargeamount, lastrechargedate;
        public BigDecimal MonthlyRecharge, Balance;
    }

    /** A seeded recharge, daysAgo days before the start. */
    static class Past {
        String userId, number, status;
        int operator, daysAgo;
        BigDecimal amount;
    }

    /** A recharge or bill payment as recorded; fromWallets: wallet name to the amount taken from it. */
    public static class Recharge {
        public int id, operator;
        public String userId, number, type, status, transactionId, liveId, date, message;
        public BigDecimal amount, balanceAfter;
        public List<String> displayValues = new ArrayList<>();
        public Map<String, BigDecimal> fromWallets = new LinkedHashMap<>();
    }

    /** The wallets a recharge is paid from, in the order they are used, with the names of CalculateRechargeAmount's reply. */
    static final String[][] WALLETS = {
            {Member.RAMMYKING, "AmountFromMoneyFyWallet", "RechargeAmountMoneyfyWallet"},
            {Member.DMR, "AmountFromDMRWallet", "RechargeAmountDMRWallet"},
            {Member.EPIN, "AmountFromepinwallet", "RechargeAmountepinwallet"}};
    static final int PAGE_SIZE = 10;

    /** The recharges so far, oldest first. Handlers run one at a time. */
    public final List<Recharge> recharges = new ArrayList<>();
    private final Data data;
    private final RechargeCatalogApi.Data catalog;

    private static final Map<StandInServer, RechargeApi> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private RechargeApi(StandInServer server, Data data, RechargeCatalogApi.Data catalog) {
        this.data = data;
        this.catalog = catalog;
        data.history.sort((a, b) -> b.daysAgo - a.daysAgo);
        for (Past past : data.history) {
            Member member = server.member(past.userId);
            Recharge r = record(member, operator(past.operator), past.number, past.amount, past.status);
            r.date = new SimpleDateFormat(StandInServer.DATE).format(new Date(System.currentTimeMillis() - past.daysAgo * 86_400_000L));
            r.balanceAfter = total(member);
        }
    }

    /** The recharge state of a server. */
    public static RechargeApi of(StandInServer server) {
        return STATES.get(server);
    }

    public static void register(StandInServer server) {
        RechargeApi state = new RechargeApi(server, server.load("recharge.json", Data.class),
                server.load("recharge-catalog.json", RechargeCatalogApi.Data.class));
        STATES.put(server, state);
        server.on("ViewPlan", state::plans);
        server.on("ViewROffer", state::rOffers);
        server.on("ViewDTHPlan", state::dthPlans);
        server.on("GetDTHCustomerInfo", state::dthCustomer);
        server.on("BillFetch", state::fetchBill);
        server.on("CalculateRechargeAmount", state::split);
        server.on("Recharge", state::recharge);
        server.on("getRechargeReport", state::report);
    }

    // ---- plans and offers ----

    /** ViewPlan(Operator, Zone): the plan types of the operator in the circle, each a list of rs, desc, validity. */
    Object plans(Request request) {
        for (PlanSet set : data.plans) {
            if (String.valueOf(set.operator).equals(request.param("Operator")) && String.valueOf(set.circle).equals(request.param("Zone"))) {
                Map<String, Object> reply = StandInServer.ok("");
                reply.put("records", set.records);
                return reply;
            }
        }
        return StandInServer.fail("No plans for this operator in this circle.");
    }

    /** ViewROffer(Operator, Mobile): the offers for that number; a refusal carries its message in records, where the app reads it. */
    Object rOffers(Request request) {
        RechargeCatalogApi.Operator op = operator(request.param("Operator"));
        for (ROffers offers : data.rOffers) {
            if (op != null && offers.operator == op.OPID && offers.mobile.equals(request.param("Mobile"))) {
                Map<String, Object> reply = StandInServer.ok("");
                reply.put("tel", offers.mobile);
                reply.put("operator", op.OPNAME);
                reply.put("records", offers.records);
                return reply;
            }
        }
        Map<String, Object> reply = StandInServer.fail("No offer for " + request.param("Mobile") + ".");
        reply.put("records", Collections.singletonList(Collections.singletonMap("message", reply.get("message"))));
        return reply;
    }

    /** ViewDTHPlan(Operator, Zone): the operator's DTH plans, named after it. */
    Object dthPlans(Request request) {
        RechargeCatalogApi.Operator op = operator(request.param("Operator"));
        for (DthPlanSet set : data.dthPlans) {
            if (op != null && set.operator == op.OPID) {
                List<Map<String, Object>> plans = new ArrayList<>();
                for (Map<String, Object> plan : set.plans) {
                    Map<String, Object> copy = new LinkedHashMap<>();
                    copy.put("OpName", op.OPNAME);
                    copy.putAll(plan);
                    plans.add(copy);
                }
                Map<String, Object> reply = StandInServer.ok("");
                reply.put("response", plans);
                return reply;
            }
        }
        return StandInServer.fail("No DTH plans for this operator.");
    }

    /** GetDTHCustomerInfo(opertor, CustomerId): the customer's plan and balance; the next recharge falls when the balance runs out. */
    Object dthCustomer(Request request) {
        DthCustomer c = dthCustomer(operator(request.param("opertor")), request.param("CustomerId"));
        if (c == null) {
            return StandInServer.fail("No customer " + request.param("CustomerId") + " with this operator.");
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("customerName", c.customerName);
        reply.put("status", c.status);
        reply.put("planname", c.planname);
        reply.put("MonthlyRecharge", StandInServer.amount(c.MonthlyRecharge));
        reply.put("Balance", StandInServer.amount(c.Balance));
        long days = c.Balance.multiply(BigDecimal.valueOf(30)).divide(c.MonthlyRecharge, 0, RoundingMode.DOWN).longValue();
        reply.put("NextRechargeDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + days * 86_400_000L)));
        reply.put("lastrechargeamount", c.lastrechargeamount);
        reply.put("lastrechargedate", c.lastrechargedate);
        return reply;
    }

    // ---- bills ----

    /** BillFetch(MobileNo, OPID, optional1..4): the unpaid part of the bill for that number. FetchBillResponse reads MSG. */
    Object fetchBill(Request request) {
        RechargeCatalogApi.Operator op = operator(request.param("OPID"));
        Map<String, Object> reply;
        if (op == null || op.ViewBill_Status == null || op.ViewBill_Status != 1) {
            reply = StandInServer.fail("This operator has no bill fetch.");
        } else {
            Bill bill = bill(op, request.param("MobileNo"), request.param("optional1"));
            if (bill == null) {
                reply = StandInServer.fail("No bill found for " + request.param("MobileNo") + ".");
            } else if (bill.DueAmt.compareTo(bill.paid) <= 0) {
                reply = StandInServer.fail("The bill for " + bill.number + " is already paid.");
            } else {
                reply = StandInServer.ok("");
                reply.put("MSG", "Bill fetched.");
                reply.put("CustomerName", bill.CustomerName);
                reply.put("DueAmt", StandInServer.amount(bill.DueAmt.subtract(bill.paid)));
                reply.put("DueDate", bill.DueDate);
                reply.put("BillDate", bill.BillDate);
                reply.put("BillPeriod", bill.BillPeriod);
                reply.put("MOBILE", bill.number);
                reply.put("OPID", String.valueOf(op.OPID));
                reply.put("STATUS", "Unpaid");
                reply.put("RPID", "BF" + op.OPID + bill.number);
                reply.put("AGENTID", request.member.userId);
                return reply;
            }
        }
        reply.put("MSG", reply.get("message"));
        return reply;
    }

    // ---- paying ----

    /** CalculateRechargeAmount(Amount, Type): how the amount is taken from the wallets, in WALLETS order. Its status is a number. */
    Object split(Request request) {
        BigDecimal amount = rupees(request.param("Amount"));
        String refusal = amount == null ? "Enter a valid amount in whole rupees." : null;
        if (refusal == null && !operatorTypeExists(request.param("Type"))) {
            refusal = "Unknown recharge type.";
        }
        if (refusal == null && total(request.member).compareTo(amount) < 0) {
            refusal = insufficient(request.member, amount);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (refusal != null) {
            reply.put("RESPONSESTATUS", 0);
            reply.put("message", refusal);
            return reply;
        }
        Map<String, String> split = new LinkedHashMap<>();
        BigDecimal left = amount;
        for (String[] wallet : WALLETS) {
            BigDecimal take = left.min(request.member.balance(wallet[0]).max(BigDecimal.ZERO));
            split.put(wallet[1], StandInServer.amount(take));
            left = left.subtract(take);
        }
        split.put("AmountFromPaymentGateway", StandInServer.amount(BigDecimal.ZERO));
        reply.put("RESPONSESTATUS", 1);
        reply.put("message", "");
        reply.put("Data", split);
        return reply;
    }

    /**
     * Recharge(RechargeMobile, RechargeAmount, OperatorId, RechargeType, DispalyValue1-4, the
     * amount from each wallet, NewSessionKey, AppKey): checks the number against the operator, the
     * display values it asks for and the wallet amounts against the balances, takes them from the
     * wallets and records the recharge. A bill payment pays the bill; a DTH recharge tops up the
     * customer's balance. NewSessionKey and AppKey come only by push and are taken as sent.
     */
    Object recharge(Request request) {
        Member m = request.member;
        RechargeCatalogApi.Operator op = operator(request.param("OperatorId"));
        String number = request.param("RechargeMobile").trim();
        BigDecimal amount = rupees(request.param("RechargeAmount"));
        if (op == null) {
            return StandInServer.fail("Unknown operator.");
        }
        String numberError = checkNumber(op, number);
        if (numberError != null) {
            return StandInServer.fail(numberError);
        }
        if (amount == null) {
            return StandInServer.fail("Enter a valid amount in whole rupees.");
        }
        String[] labels = {op.Displayalue1, op.Displayalue2, op.Displayalue3, op.Displayalue4};
        List<String> values = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String value = request.param("DispalyValue" + (i + 1)).trim();
            if (labels[i] != null && !labels[i].isEmpty() && value.isEmpty()) {
                return StandInServer.fail("Enter the " + labels[i] + ".");
            }
            values.add(value);
        }
        BigDecimal gateway = rupeesOrZero(request.param("RechargeAmountPaymentGateway"));
        if (gateway == null || gateway.signum() != 0) {
            return StandInServer.fail("The payment gateway part was not paid.");
        }
        Map<String, BigDecimal> parts = new LinkedHashMap<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (String[] wallet : WALLETS) {
            BigDecimal part = rupeesOrZero(request.param(wallet[2]));
            if (part == null || part.signum() < 0) {
                return StandInServer.fail("Invalid wallet amount.");
            }
            parts.put(wallet[0], part);
            sum = sum.add(part);
        }
        if (sum.compareTo(amount) != 0) {
            return StandInServer.fail("The wallet amounts do not add up to the recharge amount.");
        }
        for (Map.Entry<String, BigDecimal> part : parts.entrySet()) {
            if (m.balance(part.getKey()).compareTo(part.getValue()) < 0) {
                return StandInServer.fail(insufficient(m, amount));
            }
        }
        Bill bill = op.ViewBill_Status != null && op.ViewBill_Status == 1 ? bill(op, number, values.get(0)) : null;
        if (bill != null && "0".equals(op.PartialPay) && bill.DueAmt.subtract(bill.paid).compareTo(amount) != 0) {
            return StandInServer.fail("Pay the full bill amount of " + StandInServer.amount(bill.DueAmt.subtract(bill.paid)) + ".");
        }
        String status = data.pendingOperators.contains(op.OPID) ? "Pending" : "Success";
        Recharge r = record(m, op, number, amount, status);
        r.displayValues = values;
        for (Map.Entry<String, BigDecimal> part : parts.entrySet()) {
            if (part.getValue().signum() > 0) {
                m.post(part.getKey(), BigDecimal.ZERO, part.getValue(), null, r.type + " " + op.OPNAME + " " + number + " (" + r.transactionId + ")");
                r.fromWallets.put(part.getKey(), part.getValue());
            }
        }
        r.balanceAfter = total(m);
        if (bill != null) {
            bill.paid = bill.paid.add(amount);
        }
        DthCustomer customer = dthCustomer(op, number);
        if (customer != null) {
            customer.Balance = customer.Balance.add(amount);
            customer.lastrechargeamount = StandInServer.amount(amount);
            customer.lastrechargedate = r.date;
            customer.status = "Active";
        }
        Map<String, Object> reply = StandInServer.ok(r.message);
        reply.put("Message", r.message);
        reply.put("RechargeStatus", r.status);
        reply.put("TransactionId", r.transactionId);
        reply.put("DateTime", r.date);
        return reply;
    }

    // ---- report ----

    /** getRechargeReport(RechargeMobile, FromDate, ToDate "dd-MMM-yyyy", pageindex): the member's recharges, newest first, PAGE_SIZE a page. */
    Object report(Request request) {
        Date from = day(request.param("FromDate")), to = day(request.param("ToDate"));
        if (from == null || to == null) {
            return StandInServer.fail("Invalid date.");
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("pageindex")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        String mobile = request.param("RechargeMobile").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            Recharge r = recharges.get(i);
            long at = time(r.date);
            if (r.userId.equals(request.member.userId) && r.number.contains(mobile)
                    && at >= from.getTime() && at < to.getTime() + 86_400_000L) {
                rows.add(row(request.member, r));
            }
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("TotalRecord", String.valueOf(rows.size()));
        reply.put("RechargeReport", rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE)));
        return reply;
    }

    /** A row under the names of the app's RechargeReport; the logo stays a path under webUrl (the app puts webUrl before it). */
    private Map<String, Object> row(Member m, Recharge r) {
        RechargeCatalogApi.Operator op = operator(r.operator);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ReqId", r.id);
        row.put("UserMobile", m.mobile);
        row.put("Username", m.name);
        row.put("RechargeMobile", r.number);
        row.put("RechargeAmount", r.amount.intValueExact());
        row.put("disputestatus", 0);
        row.put("balanceamount", r.balanceAfter.doubleValue());
        row.put("TransactionId", r.transactionId);
        row.put("Status", r.status);
        row.put("Message", r.message);
        row.put("Entrydate", r.date);
        row.put("LiveID", r.liveId);
        row.put("OperatorId", r.operator);
        row.put("Operator", op.OPNAME);
        row.put("OperatorLogo", op.Operatorimage);
        row.put("OperatorType", r.type);
        return row;
    }

    // ---- state helpers ----

    private Recharge record(Member m, RechargeCatalogApi.Operator op, String number, BigDecimal amount, String status) {
        Recharge r = new Recharge();
        r.id = recharges.size() + 1;
        r.userId = m.userId;
        r.operator = op.OPID;
        r.type = typeOf(op);
        r.number = number;
        r.amount = amount;
        r.status = status;
        r.date = StandInServer.now();
        r.transactionId = String.format("RK%08d", 70000 + r.id);
        r.liveId = "Success".equals(status) ? String.format("OP%06d", 500000 + r.id) : "";
        r.message = "Success".equals(status) ? r.type + " of " + StandInServer.amount(amount) + " done."
                : "Pending".equals(status) ? "The operator has not confirmed the recharge yet."
                : "The operator refused the recharge; the amount went back to your wallets.";
        recharges.add(r);
        return r;
    }

    RechargeCatalogApi.Operator operator(String id) {
        try {
            return operator(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    RechargeCatalogApi.Operator operator(int id) {
        for (List<RechargeCatalogApi.Operator> list : lists()) {
            for (RechargeCatalogApi.Operator op : list) {
                if (op.OPID == id) {
                    return op;
                }
            }
        }
        return null;
    }

    private List<List<RechargeCatalogApi.Operator>> lists() {
        List<List<RechargeCatalogApi.Operator>> lists = new ArrayList<>();
        for (List<RechargeCatalogApi.Operator> list : new List[]{catalog.prepaidOperator, catalog.postpaidOperator,
                catalog.dthOperator, catalog.landlineOperator, catalog.broadbandOperator, catalog.electricityOperator,
                catalog.gasOperator, catalog.waterOperator}) {
            lists.add(list == null ? Collections.emptyList() : list);
        }
        return lists;
    }

    /** The type the app names the operator's list by ("Prepaid", "DTH", ...). */
    private String typeOf(RechargeCatalogApi.Operator op) {
        String[] names = {"Prepaid", "Postpaid", "DTH", "Landline", "Broadband", "Electricity", "Gas", "Water"};
        List<List<RechargeCatalogApi.Operator>> lists = lists();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).contains(op)) {
                return names[i];
            }
        }
        return "";
    }

    private boolean operatorTypeExists(String type) {
        for (List<RechargeCatalogApi.Operator> list : lists()) {
            for (RechargeCatalogApi.Operator op : list) {
                if (String.valueOf(op.OPTYPE).equals(type.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The operator's rules for the number, as the app checks them; null when it passes. */
    private static String checkNumber(RechargeCatalogApi.Operator op, String number) {
        String label = op.AccountDisplay == null || op.AccountDisplay.isEmpty() ? "Number" : op.AccountDisplay;
        int min = op.MinLength == null ? 0 : op.MinLength, max = op.MaxLength == null ? 0 : op.MaxLength;
        if (number.isEmpty() || (min > 0 && number.length() < min) || (max > 0 && number.length() > max)) {
            return "Invalid " + label + ".";
        }
        if (op.StartsWith != null && !op.StartsWith.isEmpty() && !op.StartsWith.equals("0")
                && !java.util.Arrays.asList(op.StartsWith.split(",")).contains(number.substring(0, 1))) {
            return label + " should start with " + op.StartsWith + ".";
        }
        if (op.AccountInputType != null && op.AccountInputType == 1 && !number.matches("[0-9]+")) {
            return "Invalid " + label + ".";
        }
        return null;
    }

    private Bill bill(RechargeCatalogApi.Operator op, String number, String optional1) {
        for (Bill bill : data.bills) {
            if (bill.operator == op.OPID && bill.number.equalsIgnoreCase(number.trim())
                    && (bill.optional1 == null || bill.optional1.equalsIgnoreCase(optional1.trim()))) {
                return bill;
            }
        }
        return null;
    }

    private DthCustomer dthCustomer(RechargeCatalogApi.Operator op, String customerId) {
        for (DthCustomer c : data.dthCustomers) {
            if (op != null && c.operator == op.OPID && c.customerId.equals(customerId.trim())) {
                return c;
            }
        }
        return null;
    }

    /** What the member's recharge wallets hold together. */
    static BigDecimal total(Member m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String[] wallet : WALLETS) {
            sum = sum.add(m.balance(wallet[0]).max(BigDecimal.ZERO));
        }
        return sum;
    }

    private static String insufficient(Member m, BigDecimal amount) {
        return "Insufficient balance: your wallets hold " + StandInServer.amount(total(m)) + ", the recharge needs "
                + StandInServer.amount(amount) + ".";
    }

    /** A positive amount in whole rupees ("299" or "299.00"), else null. */
    private static BigDecimal rupees(String text) {
        BigDecimal value = rupeesOrZero(text);
        return value == null || value.signum() <= 0 || value.stripTrailingZeros().scale() > 0 ? null : value;
    }

    /** "" is zero; text that is no number gives null. */
    private static BigDecimal rupeesOrZero(String text) {
        try {
            return text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "dd-MMM-yyyy" as RechargeReportActivity sends it (its "dd MMM yyyy" with dashes). */
    private static Date day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat(StandInServer.DATE).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
