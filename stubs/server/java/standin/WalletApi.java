/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Wallet area: e-wallet and payout-wallet deposit requests, transfers to members and
 * between wallets, package upgrade and id activation, the e-wallet and top-up ledgers, and
 * withdrawals. Fund orders (add fund online) are in FundApi.
 */
package standin;

import java.math.BigDecimal;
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

public class WalletApi {

    /** data/wallet.json (the fund part is read by FundApi). Bank and Plan fields carry the app's JSON names. */
    static class Data {
        List<Bank> companyBankAccounts;
        List<Plan> plans;
        List<WalletRequest> requests;
    }

    static class Bank {
        int id;
        String AccountNo, AccountHolderName, BankName, IFSCCode, BranchName;
    }

    static class Plan {
        int Id, PlanAmount, BuisnessVolume, Status;
        String PlanName;
    }

    /** A deposit request (kind "E" e-wallet, "P" payout wallet) or a withdrawal (kind "W"). */
    public static class WalletRequest {
        public int id, bankId;
        public String kind, userId, mode, transactionId, remark, date, status, approveDate, requestType;
        public BigDecimal amount;
    }

    private static final Map<StandInServer, Data> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** The requests the stand-in holds: the seeds and those the app sent. */
    public static List<WalletRequest> requests(StandInServer server) {
        return STATE.get(server).requests;
    }

    public static void register(StandInServer server) {
        Data data = server.load("wallet.json", Data.class);
        for (int i = 0; i < data.requests.size(); i++) {
            data.requests.get(i).id = i + 1;
        }
        STATE.put(server, data);
        server.on("GetCompanyBankAccountList", request -> list("BankAccount", data.companyBankAccounts));
        server.onToken("getListPlan", request -> list("Plan", data.plans));
        server.on("EPInWalletRequest", request -> deposit(data, request, "E"));
        server.on("payoutWalletRequest", request -> deposit(data, request, "P"));
        server.on("EPinRequestReport", request -> report(data, request, "E", "EPinRequestReport"));
        server.on("PayoutRequestReport", request -> report(data, request, "P", "EPinRequestReport"));
        server.on("WithdrawlRequestAdd", request -> withdraw(data, request));
        server.on("WithdrawlRequestReport", request -> report(data, request, "W", "withdrwlRequestList"));
        server.on("GetUplineDetail", request -> memberDetail(server, data, request));
        server.on("EPinTransfer", request -> transfer(server, request));
        server.on("WalletToWalletTrasnfer", request -> walletToWallet(request));
        server.on("UpgradeMOneyfyUser", request -> upgrade(server, data, request));
        server.on("ActivateMOneyfyUser", request -> activate(server, data, request));
        server.on("getEpinLedgerReport", request -> ledger(request, Member.EPIN));
        server.on("gettopupLedgerReport", request -> ledger(request, Member.SHOP));
        // The fund orders of FundApi belong to this area: they register here, not in the core.
        FundApi.register(server);
    }

    static Object list(String key, List<?> rows) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put(key, rows);
        return reply;
    }

    // ---- requests ----

    /** EPInWalletRequest / payoutWalletRequest: a deposit the member made into a company account, to be approved. */
    static Object deposit(Data data, Request request, String kind) {
        Bank bank = bank(data, request.param("Id"));
        BigDecimal amount = positive(request.param("amount"));
        if (bank == null) {
            return StandInServer.fail("Select the bank account you deposited into.");
        }
        if (request.param("paymentMode").trim().isEmpty() || request.param("Transactionid").trim().isEmpty()) {
            return StandInServer.fail("Enter the deposit mode and transaction id.");
        }
        if (amount == null) {
            return StandInServer.fail("Enter a valid amount.");
        }
        WalletRequest r = record(data, request.member, kind, amount);
        r.bankId = bank.id;
        r.mode = request.param("paymentMode");
        r.transactionId = request.param("Transactionid");
        r.remark = request.param("Remark");
        return StandInServer.ok("Your request has been submitted and is pending approval.");
    }

    /** WithdrawlRequestAdd: Requesttype "P" takes the amount from the main wallet, "U" from the task wallet. */
    static Object withdraw(Data data, Request request) {
        String type = request.param("Requesttype");
        String wallet = "P".equals(type) ? Member.MAIN : "U".equals(type) ? Member.TASK : null;
        BigDecimal amount = positive(request.param("amount"));
        if (wallet == null) {
            return StandInServer.fail("Choose the wallet to withdraw from.");
        }
        if (amount == null) {
            return StandInServer.fail("Enter a valid amount.");
        }
        if (request.member.balance(wallet).compareTo(amount) < 0) {
            return StandInServer.fail("Insufficient balance.");
        }
        WalletRequest r = record(data, request.member, "W", amount);
        r.requestType = type;
        request.member.post(wallet, BigDecimal.ZERO, amount, null, "Withdrawal request " + r.id);
        return StandInServer.ok("Your withdrawal request has been submitted.");
    }

    private static WalletRequest record(Data data, Member member, String kind, BigDecimal amount) {
        WalletRequest r = new WalletRequest();
        r.id = data.requests.size() + 1;
        r.kind = kind;
        r.userId = member.userId;
        r.amount = amount;
        r.date = StandInServer.now();
        r.status = "Pending";
        data.requests.add(r);
        return r;
    }

    /** The member's requests of one kind made in the FromDate..ToDate range, newest first, under key. */
    static Object report(Data data, Request request, String kind, String key) {
        Date[] range = range(request);
        if (range == null) {
            return StandInServer.fail("Select a valid date range.");
        }
        Member m = request.member;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (WalletRequest r : data.requests) {
            if (kind.equals(r.kind) && m.userId.equals(r.userId) && within(r.date, range)) {
                Bank bank = bank(data, String.valueOf(r.bankId));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", r.id);
                row.put("UserId", m.userId);
                row.put("UserName", m.name);
                row.put("Amount", StandInServer.amount(r.amount));
                row.put("requestedamount", StandInServer.amount(r.amount));
                row.put("PaymentMode", r.mode);
                // The id of the member's own deposit goes out as the online one, which both report lists show.
                row.put("W".equals(kind) ? "TransactionId" : "OnlineTransactionId", r.transactionId);
                row.put("Narration", r.remark);
                row.put("Status", r.status);
                row.put("MentionBy", m.userId);
                row.put("MentionDate", r.date);
                row.put("ApproveDate", r.approveDate);
                row.put("RequestType", r.requestType);
                if (bank != null) {
                    row.put("DepositBankID", bank.id);
                    row.put("accno2", bank.AccountNo + " (" + bank.BankName + ")");
                } else if ("W".equals(kind) && m.bank.get("AccountNo") != null) {
                    row.put("accno2", m.bank.get("AccountNo") + " (" + m.bank.get("BankName") + ")");
                }
                rows.add(0, row);
            }
        }
        Map<String, Object> reply = StandInServer.ok(rows.isEmpty() ? "No record found." : "");
        reply.put(key, rows);
        return reply;
    }

    // ---- members and transfers ----

    /** GetUplineDetail: the name, package amount and active status of the member with the typed user id. */
    static Object memberDetail(StandInServer server, Data data, Request request) {
        Member t = byUserId(server, request.param("Uplineid"));
        if (t == null) {
            return StandInServer.fail("Invalid user id.");
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("UserId", t.userId);
        reply.put("UserName", t.name);
        reply.put("Package", String.valueOf(t.active ? packageAmount(data, t) : 0));
        reply.put("Status", t.active ? "1" : "0");
        return reply;
    }

    /** EPinTransfer: moves Amount from the caller's e-wallet to TransferUserId's. */
    static Object transfer(StandInServer server, Request request) {
        Member from = request.member, to = byUserId(server, request.param("TransferUserId"));
        BigDecimal amount = positive(request.param("Amount"));
        if (to == null || to == from) {
            return StandInServer.fail("Invalid receiver user id.");
        }
        if (amount == null) {
            return StandInServer.fail("Enter a valid amount.");
        }
        if (from.balance(Member.EPIN).compareTo(amount) < 0) {
            return StandInServer.fail("Sorry, You have insufficient E Wallet balance");
        }
        from.post(Member.EPIN, BigDecimal.ZERO, amount, null, "E Wallet transfer to " + to.userId);
        to.post(Member.EPIN, amount, BigDecimal.ZERO, null, "E Wallet transfer from " + from.userId);
        return StandInServer.ok("E Wallet transferred to " + to.name + ".");
    }

    /** WalletToWalletTrasnfer: WalletType "E" moves Amount from the e-wallet to the payout wallet, "P" back. */
    static Object walletToWallet(Request request) {
        String from = wallet(request.param("WalletType"));
        BigDecimal amount = positive(request.param("Amount"));
        if (from == null) {
            return StandInServer.fail("Choose the wallet to transfer from.");
        }
        if (amount == null) {
            return StandInServer.fail("Enter a valid amount.");
        }
        if (request.member.balance(from).compareTo(amount) < 0) {
            return StandInServer.fail("Insufficient balance.");
        }
        String to = Member.EPIN.equals(from) ? Member.DMR : Member.EPIN;
        request.member.post(from, BigDecimal.ZERO, amount, null, "Wallet transfer to " + name(to));
        request.member.post(to, amount, BigDecimal.ZERO, null, "Wallet transfer from " + name(from));
        return StandInServer.ok("Amount transferred to your " + name(to) + ".");
    }

    /** UpgradeMOneyfyUser: an active member moves to a dearer plan; the caller pays the difference from WalletType. */
    static Object upgrade(StandInServer server, Data data, Request request) {
        String wallet = wallet(request.param("WalletType"));
        Member t = byUserId(server, request.param("activateUserid"));
        Plan plan = null;
        for (Plan p : data.plans) {
            if (String.valueOf(p.Id).equals(request.param("CurrentPlainId"))) {
                plan = p;
            }
        }
        if (wallet == null) {
            return StandInServer.fail("Choose the wallet to pay from.");
        }
        if (t == null || !t.active) {
            return StandInServer.fail(t == null ? "Invalid user id." : "Deactive User Id.");
        }
        if (plan == null) {
            return StandInServer.fail("Please Select Plan");
        }
        BigDecimal price = BigDecimal.valueOf(plan.PlanAmount - packageAmount(data, t));
        if (price.signum() <= 0) {
            return StandInServer.fail("Choose a plan above the current package.");
        }
        if (request.member.balance(wallet).compareTo(price) < 0) {
            return StandInServer.fail("Insufficient balance.");
        }
        request.member.post(wallet, BigDecimal.ZERO, price, null, "Upgrade of " + t.userId + " to " + plan.PlanName);
        t.packageName = plan.PlanName;
        return StandInServer.ok(t.userId + " upgraded to " + plan.PlanName + ".");
    }

    /** ActivateMOneyfyUser: an inactive member gets the plan of PackageAmount; the caller pays it from WalletType. */
    static Object activate(StandInServer server, Data data, Request request) {
        String wallet = wallet(request.param("WalletType"));
        Member t = byUserId(server, request.param("activateUserid"));
        Plan plan = null;
        for (Plan p : data.plans) {
            if (String.valueOf(p.PlanAmount).equals(request.param("PackageAmount"))) {
                plan = p;
            }
        }
        if (wallet == null) {
            return StandInServer.fail("Choose the wallet to pay from.");
        }
        if (t == null || t.active) {
            return StandInServer.fail(t == null ? "Invalid user id." : "This user id is already active.");
        }
        if (plan == null) {
            return StandInServer.fail("Please Select Plan");
        }
        BigDecimal price = BigDecimal.valueOf(plan.PlanAmount);
        if (request.member.balance(wallet).compareTo(price) < 0) {
            return StandInServer.fail("Insufficient balance.");
        }
        request.member.post(wallet, BigDecimal.ZERO, price, null, "Activation of " + t.userId + " with " + plan.PlanName);
        t.active = true;
        t.packageName = plan.PlanName;
        return StandInServer.ok(t.userId + " activated with " + plan.PlanName + ".");
    }

    // ---- ledgers ----

    /** The rows of one wallet in the FromDate..ToDate range, newest first, with running balances and the range's totals. */
    static Object ledger(Request request, String wallet) {
        Date[] range = range(request);
        if (range == null) {
            return StandInServer.fail("Select a valid date range.");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO, credit = BigDecimal.ZERO, debit = BigDecimal.ZERO;
        List<Member.Entry> ledger = request.member.ledger;
        for (int i = 0; i < ledger.size(); i++) {
            Member.Entry e = ledger.get(i);
            if (!wallet.equals(e.wallet)) {
                continue;
            }
            BigDecimal old = balance;
            balance = balance.add(e.credit).subtract(e.debit);
            if (within(e.date, range)) {
                credit = credit.add(e.credit);
                debit = debit.add(e.debit);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TransactionID", "T" + (i + 1));
                row.put("TransactionType", e.credit.signum() > 0 ? "Credit" : "Debit");
                row.put("MentionDate", e.date);
                row.put("crAmount", e.credit);
                row.put("DrAmount", e.debit);
                row.put("oldbalance", old);
                row.put("CurrentBalance", balance);
                row.put("remark", e.remark);
                rows.add(0, row);
            }
        }
        Map<String, Object> reply = StandInServer.ok(rows.isEmpty() ? "No record found." : "");
        reply.put("Totalcredit", StandInServer.amount(credit));
        reply.put("Totaldebit", StandInServer.amount(debit));
        reply.put("EpinledgertransactionReport", rows);
        return reply;
    }

    // ---- helpers ----

    /** "E" the e-wallet, "P" the payout wallet, anything else null. */
    static String wallet(String type) {
        return "E".equals(type) ? Member.EPIN : "P".equals(type) ? Member.DMR : null;
    }

    private static String name(String wallet) {
        return Member.EPIN.equals(wallet) ? "E Wallet" : "Payout Wallet";
    }

    /** An amount above 0 with at most two decimals, or null. */
    static BigDecimal positive(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Member byUserId(StandInServer server, String userId) {
        Member m = server.member(userId.trim());
        return m != null && m.userId.equalsIgnoreCase(userId.trim()) ? m : null;
    }

    private static Bank bank(Data data, String id) {
        for (Bank b : data.companyBankAccounts) {
            if (String.valueOf(b.id).equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** The plan amount of the member's package, 0 when it has none. */
    private static int packageAmount(Data data, Member m) {
        for (Plan p : data.plans) {
            if (p.PlanName.equals(m.packageName)) {
                return p.PlanAmount;
            }
        }
        return 0;
    }

    /** FromDate and ToDate as the app sends them ("dd MMM yyyy"): [start of the first day, start of the day after the last]. */
    static Date[] range(Request request) {
        try {
            Date from = day(request.param("FromDate")), to = day(request.param("ToDate"));
            return new Date[]{from, new Date(to.getTime() + 24 * 60 * 60 * 1000L)};
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date day(String text) throws ParseException {
        try {
            return new SimpleDateFormat("dd MMM yyyy").parse(text);
        } catch (ParseException e) {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(text);
        }
    }

    static boolean within(String date, Date[] range) {
        try {
            Date d = new SimpleDateFormat(StandInServer.DATE).parse(date);
            return !d.before(range[0]) && d.before(range[1]);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
